/*
 * Shows the app logo and the classic header image. A copy saved in the files directory is reused
 * when its stored URL still matches; otherwise a download starts and its result goes to the
 * caller's listener. Main and backup homes use separate URL keys and file names. The boolean
 * result tells whether the image was shown immediately.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class AppImageUtils {
    public static String getLocalLogoPath(Context context) {
        return AppData.getInstance().isBackupHome() ? "app_logo_backup" : "app_logo";
    }

    public static boolean displayAppLogo(Context context, ImageView logoImage, TextView appNameText, ImageLoadingListener listener) {
        String logoPath = TemplateManager.getLogoPath(context);
        // With no logo URL, the app name text is shown instead and false is returned without
        // loading anything.
        if (TextUtils.isEmpty(logoPath)) {
            logoImage.setVisibility(View.GONE);
            appNameText.setVisibility(View.VISIBLE);
            return false;
        }
        return displayCached(context, logoPath, AppData.getInstance().isBackupHome() ? "appicon_backup_http_path"
                : "appicon_http_path", getLocalLogoPath(context), logoImage, listener);
    }

    public static boolean isShowClassicalHead(Context context, ImageView imageView, ImageLoadingListener listener) {
        String headPath = TemplateManager.getClassicThemeHead(context);
        // With no header URL, nothing changes and false is returned.
        if (TextUtils.isEmpty(headPath)) {
            return false;
        }
        boolean isBackup = AppData.getInstance().isBackupHome();
        return displayCached(context, headPath, isBackup ? "classical_special_backup" : "classical_special",
                isBackup ? "classical_special_head_backup" : "classical_special_head", imageView, listener);
    }

    private static boolean displayCached(Context context, String url, String urlKey, String fileName, ImageView imageView,
                                         ImageLoadingListener listener) {
        File file = new File(context.getFilesDir(), fileName);
        // Both conditions must hold: the stored URL equals the current one and the file exists.
        // For a new URL the cached file is ignored, and loadImage hands the result to the listener
        // without setting the view here.
        if (url.equals(XmlUtils.getInstance(context).getKeyStringValue(urlKey, "")) && file.exists()) {
            // decodeFile returns null for an unreadable file, which leaves the view blank while
            // the method still returns true.
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            return true;
        }
        ImageLoader.getInstance().loadImage(url, listener);
        return false;
    }
}
