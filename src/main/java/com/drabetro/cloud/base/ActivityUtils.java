/*
 * Helpers that resolve the theme colour, open a top-entry link, and prompt for an app update when
 * the template reports a newer version.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;

import com.cj.yun.zhushan.R;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.ThemeStyleEntity;
import com.drabetro.cloud.entities.TopNavListEntity;

public class ActivityUtils {
    public static int getThemeColor(Context context) {
        // A theme the user saved takes priority over the template's theme colour. Color.parseColor
        // throws IllegalArgumentException for text it cannot parse.
        ThemeStyleEntity theme = SharePreferenceHelper.getCurrentTheme(context);
        return Color.parseColor(theme != null ? theme.getColor() : TemplateManager.getGlobal(context).getTheme_color());
    }

    public static void topEntranceClickJump(Context context, TopNavListEntity.TopNavEntity entity) {
        // The entry URL goes to the system as is. If no app can handle it, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getUrl())));
    }

    public static void createUpdateDialog(final Activity activity) {
        final SplashStartEntity.Config.Global global = TemplateManager.getGlobal(activity);
        long versionCode;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any positive server version triggers the
            // prompt.
            versionCode = 0;
        }
        // Prompts only when the server version is newer: server 12 against installed 11 shows the
        // dialog, while 11 against 11 does not.
        if (global.getVersion_code() <= versionCode) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(R.string.update_message)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Update opens the download URL in a viewer, and Cancel only closes the
                        // dialog.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(global.getDownload_url())));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
