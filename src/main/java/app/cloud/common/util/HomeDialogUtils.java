/*
 * Builds the home screen's dialogs on a HomeBaseActivity: a rating prompt, a notification-settings
 * prompt, a theme picker and a start-up consent prompt. Each one comes from builder, so dismissing
 * any of them calls the activity's onDialogDismiss. Answers are stored through
 * SharePreferenceHelper or XmlUtils. The consent path passes control to the activity's
 * requestPhoneStatePermission, at once when consent was stored earlier, otherwise after Agree.
 */
package app.cloud.common.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.cj.yun.zhushan.R;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.HomeBaseActivity;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.ThemeSettingStatusEntity;
import com.drabetro.cloud.entities.ThemeStyleEntity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeDialogUtils {
    /**
     * Every dialog below starts from this builder, so each dismissal reaches
     * activity.onDialogDismiss.
     */
    private static AlertDialog.Builder builder(final HomeBaseActivity activity) {
        return new AlertDialog.Builder(activity).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.onDialogDismiss();
            }
        });
    }

    public static void showRateDialog(final HomeBaseActivity activity) {
        // One listener serves both buttons, and which tells them apart.
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts from the stored version code, element 1 of the saved pair. Later
                // therefore keeps that value unchanged while still refreshing the time.
                long versionCode = SharePreferenceHelper.getLastRateTimeAndVersionCode(activity)[1];
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        // Rate records the installed versionCode, or 0 when the package cannot be
                        // found, and then opens the store page through a market: URI.
                        versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        versionCode = 0;
                    }
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                }
                // Both answers store the current time, but only Rate changes the version part.
                SharePreferenceHelper.setLastRateTimeAndVersionCode(activity, System.currentTimeMillis(), versionCode);
            }
        };
        builder(activity).setMessage(R.string.rate_message).setPositiveButton(R.string.rate, answer)
                .setNegativeButton(R.string.later, answer).show();
    }

    /**
     * The positive button opens the system notification settings for this package, and Cancel only
     * dismisses.
     */
    public static void showPushDialog(final HomeBaseActivity activity) {
        builder(activity).setMessage(R.string.push_message)
                .setPositiveButton(R.string.open_notification, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Item i of the list is themes.get(i), so the tapped index maps straight back to its theme.
     */
    public static void showThemeDialog(final HomeBaseActivity activity, final List<ThemeStyleEntity> themes) {
        String[] names = new String[themes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = themes.get(i).getName();
        }
        builder(activity).setTitle(R.string.theme_title).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen theme is saved first, and then a ThemeSettingStatusEntity is posted
                // on the default EventBus for any subscribers.
                SharePreferenceHelper.setCurrentTheme(activity, themes.get(which));
                EventBus.getDefault().post(new ThemeSettingStatusEntity());
            }
        }).show();
    }

    public static void showStartDialog(final HomeBaseActivity activity) {
        final XmlUtils xmlUtils = XmlUtils.getInstance(activity);
        // Once the agreed flag is stored, later launches skip the dialog and go straight to the
        // permission request.
        if (xmlUtils.getKeyBooleanValue("start_dialog_agreed", false)) {
            activity.requestPhoneStatePermission();
            return;
        }
        // Not cancelable, so back presses and outside taps cannot close it; only the buttons can.
        final AlertDialog dialog = builder(activity).setMessage(R.string.start_message).setCancelable(false)
                .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved before the request, so later launches skip the dialog
                        // even if the permission is then refused.
                        xmlUtils.saveKey("start_dialog_agreed", true);
                        activity.requestPhoneStatePermission();
                    }
                })
                .setNegativeButton(R.string.decline, null).show();
        // Done after show, because getButton returns null before that. Replacing the button's
        // click listener also removes its automatic dismiss, so the dialog stays open unless
        // onNegativeClick closes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onNegativeClick(dialog, view);
            }
        });
    }

    /**
     * Callbacks the home activity implements. onNegativeClick serves the consent dialog's Decline
     * button, and onDialogDismiss serves every dialog built here.
     */
    public interface OnDialogListener {
        void onNegativeClick(Dialog dialog, View view);

        void onDialogDismiss();
    }
}
