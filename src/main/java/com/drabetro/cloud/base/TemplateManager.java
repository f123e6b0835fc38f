/*
 * Reads display switches from the Global block of the splash start config, taking the backup
 * home's copy while AppData reports the backup home as active. Each call fetches the entity anew.
 * An int flag counts as on only when it equals 1; 0 or any other value means off.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.SplashStartEntity;

public class TemplateManager {
    /**
     * Package-private; callers outside this package use the public flag getters.
     */
    static SplashStartEntity.Config.Global getGlobal(Context context) {
        AppData appData = AppData.getInstance();
        SplashStartEntity entity = appData.isBackupHome() ? appData.getBackupSplashStartEntity(context)
                : appData.getSplashStartEntity(context);
        return entity.getConfig().getGlobal();
    }

    public static String getLogoPath(Context context) {
        return getGlobal(context).getLogo();
    }

    public static String getClassicThemeHead(Context context) {
        return getGlobal(context).getClassic_head();
    }

    public static boolean isHeaderBgWhite(Context context) {
        return getGlobal(context).getHeader_white() == 1;
    }

    public static boolean isGreyTheme(Context context) {
        return getGlobal(context).getGrey() == 1;
    }

    public static boolean isRedTheme(Context context) {
        return getGlobal(context).getRed() == 1;
    }

    public static boolean isMealCardOpen(Context context) {
        return getGlobal(context).getMeal_card() == 1;
    }

    public static boolean isClassicBottomEnable(Context context) {
        return getGlobal(context).getClassic_bottom() == 1;
    }
}
