/*
 * Checks the home's startup behaviour: the destroy notice and red dot, an unreachable server, the
 * update, rate, push, theme and start dialogs, the phone-state permission and the app shortcuts.
 * Tests seed config with config() or preferences with SharePreferenceHelper, then launch. They
 * find a dialog by its string resource with dialog() and press it with click(). relaunch() clears
 * the record of shown dialogs but keeps saved preferences, which the once-only and counting checks
 * rely on.
 */
package com.drabetro.cloud.activities;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.cj.yun.zhushan.R;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class HomeStartupTest extends HomeTestBase {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Context app = RuntimeEnvironment.getApplication();

    /** The open dialog with this message or title, else null. */
    private AlertDialog dialog(int text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Message and title are joined by '|', so one contains() test matches text in either;
            // a missing part shows up as the text null.
            String shown = shadowOf((AlertDialog) dialog).getMessage() + "|" + shadowOf((AlertDialog) dialog).getTitle();
            // Dismissed dialogs can stay in the shown list, so isShowing() filters them out.
            if (dialog.isShowing() && shown.contains(app.getString(text))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Presses a button, then gives the main looper one pass so the listener's posted work runs. A
     * dialog that was not found arrives as null and fails the test with a NullPointerException.
     */
    private static void click(AlertDialog dialog, int which) throws InterruptedException {
        dialog.getButton(which).performClick();
        waitUntil(() -> true);
    }

    private void relaunch() throws Exception {
        activity.finish();
        ShadowDialog.reset();
        launch();
    }

    private String notice() {
        return AppData.getInstance().getSplashStartEntity(app).getAbout().getDestroy_notice();
    }

    @Test
    public void cancelNoticeAndImportantNewsComeFromTheServer() throws Exception {
        String menu = asset("menu");
        // Ends the menu JSON just before the entry with menuid 104; without that exact text,
        // indexOf gives -1 and substring throws. The tabs become News Video Live Me, so index 3
        // below is Me.
        config("menu", menu.substring(0, menu.indexOf(",\n  {\"menuid\": 104")) + "]}");
        launch();
        View redDot = activity.tabItemGroup.getChildAt(3).findViewById(R.id.view_red_dot);
        waitUntil(() -> redDot.getVisibility() == View.VISIBLE && !notice().isEmpty());
        assertEquals("Deleting your account removes all your data and cannot be undone.", notice());
        assertEquals(View.VISIBLE, redDot.getVisibility());
        // Launching the home alone leaves the read flag false and the start date 0; opening the
        // important-news screen sets both.
        assertFalse(SharePreferenceHelper.getPushListReaded(app));
        assertEquals(0, SharePreferenceHelper.getPushListStartDate(app));
        ListView important = Robolectric.setupActivity(FiveImportNewsActivity.class).findViewById(R.id.list);
        waitUntil(() -> important.getCount() == 2);
        assertEquals("Flood warning for the river valley", important.getItemAtPosition(0));
        assertTrue(SharePreferenceHelper.getPushListReaded(app));
        assertTrue(SharePreferenceHelper.getPushListStartDate(app) > System.currentTimeMillis() - DAY);
    }

    @Test
    public void unreachableServerChangesNothing() throws Exception {
        startServer();
        // Nothing listens on loopback port 1, so every home request fails, and the notice and news
        // list must stay empty.
        CTMediaCloudRequest.getInstance().init("http://127.0.0.1:1/");
        launch();
        Thread.sleep(500);
        waitUntil(() -> true);
        assertEquals("", notice());
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getCount());
    }

    @Test
    public void updateDialogOpensTheDownload() throws Exception {
        launch();
        assertNull(dialog(R.string.update_message));
        // Raising the asset's version_code from 119 to 120 makes the next launch offer the update,
        // where the first launch offered none. If that exact text is missing, nothing is replaced
        // and dialog() gives null.
        config("splash_start", asset("splash_start").replace("\"version_code\": 119", "\"version_code\": 120"));
        relaunch();
        click(dialog(R.string.update_message), BUTTON_POSITIVE);
        assertEquals("http://127.0.0.1:8765/download/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateDialogWaitsSevenDaysAndNotAfterRating() throws Exception {
        // No keeps the saved version code at 0, and the next launch does not ask. A last time
        // seven days back asks again, and Yes saves 119. After that, even a last time of 0 does
        // not ask.
        launch();
        click(dialog(R.string.rate_message), BUTTON_NEGATIVE);
        assertEquals(0, SharePreferenceHelper.getLastRateTimeAndVersionCode(app)[1]);
        relaunch();
        assertNull(dialog(R.string.rate_message));
        SharePreferenceHelper.setLastRateTimeAndVersionCode(app, System.currentTimeMillis() - 7 * DAY, 0);
        relaunch();
        click(dialog(R.string.rate_message), BUTTON_POSITIVE);
        assertEquals(119, SharePreferenceHelper.getLastRateTimeAndVersionCode(app)[1]);
        SharePreferenceHelper.setLastRateTimeAndVersionCode(app, 0, 119);
        relaunch();
        assertNull(dialog(R.string.rate_message));
    }

    @Test
    public void pushDialogWaitsAWeekOrThirtyOpens() throws Exception {
        // With notifications off, the last dialog just now and 28 opens, the first launch counts
        // 29 and does not ask. The second reaches 30, asks and resets the count. A last time seven
        // days back asks again. With notifications on, no dialog shows and the count resets from
        // 5.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        SharePreferenceHelper.setLastPushDialogTime(app);
        SharePreferenceHelper.saveAppOpenCount(app, 28);
        launch();
        assertNull(dialog(R.string.push_message));
        assertEquals(29, SharePreferenceHelper.getAppOpenCount(app));
        relaunch();
        assertNotNull(dialog(R.string.push_message));
        assertEquals(0, SharePreferenceHelper.getAppOpenCount(app));
        // The setter takes no time, so the older time is written straight to the key the test
        // expects the push check to read.
        com.cmstopcloud.librarys.utils.XmlUtils.getInstance(app).saveKey("last_push_dialog_time", System.currentTimeMillis() - 7 * DAY);
        relaunch();
        assertNotNull(dialog(R.string.push_message));
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        SharePreferenceHelper.saveAppOpenCount(app, 5);
        relaunch();
        assertNull(dialog(R.string.push_message));
        assertEquals(0, SharePreferenceHelper.getAppOpenCount(app));
    }

    @Test
    public void themeIsOfferedOnceAndPickingItRebuildsTheHome() throws Exception {
        launch();
        AlertDialog themes = dialog(R.string.theme_title);
        assertArrayEquals(new CharSequence[]{"Spring green"}, shadowOf(themes).getItems());
        BaseFragment home = activity.currentFragment;
        // Picking the theme swaps in a new home fragment tagged 101, recolors the header and hides
        // the center tab; later launches offer no theme.
        shadowOf(themes).clickOnItem(0);
        waitUntil(() -> true);
        assertNotSame(home, activity.currentFragment);
        assertEquals("101", activity.currentFragment.getTag());
        assertEquals(Color.parseColor("#2E7D32"), activity.headerColor);
        assertEquals(View.GONE, activity.findViewById(R.id.centerTabView).getVisibility());
        relaunch();
        assertNull(dialog(R.string.theme_title));
    }

    @Test
    public void startDialogAsksThePhoneStatePermissionOnceAndRefreshesTheNewsOnce() throws Exception {
        launch();
        ListView news = activity.findViewById(R.id.list);
        waitUntil(() -> news.getCount() > 0);
        // A new adapter object is taken as the sign that the news was reloaded.
        Object loaded = news.getAdapter();
        AlertDialog start = dialog(R.string.start_message);
        // No closes the start dialog and still reloads the news.
        click(start, BUTTON_NEGATIVE);
        waitUntil(() -> news.getAdapter() != loaded);
        assertFalse(start.isShowing());
        assertNotSame(loaded, news.getAdapter());
        relaunch();
        ListView refreshed = activity.findViewById(R.id.list);
        waitUntil(() -> refreshed.getCount() > 0);
        Object first = refreshed.getAdapter();
        click(dialog(R.string.start_message), BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(READ_PHONE_STATE, request.requestedPermissions[0]);
        // The denied result arrives twice under request code 1, yet the checks below expect one
        // reload that still holds 300 ms later.
        for (int i = 0; i < 2; i++) {
            activity.onRequestPermissionsResult(1, new String[]{READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        }
        waitUntil(() -> refreshed.getAdapter() != first);
        Object second = refreshed.getAdapter();
        assertNotSame(first, second);
        Thread.sleep(300);
        waitUntil(() -> true);
        assertSame(second, refreshed.getAdapter());
        // Asking again reloads the news without a new request, since the last recorded request is
        // still the same object.
        activity.requestPhoneStatePermission();
        waitUntil(() -> refreshed.getAdapter() != second);
        assertNotSame(second, refreshed.getAdapter());
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void shortcutsOpenTheScannerAndThePayCode() throws Exception {
        launch();
        List<ShortcutInfo> shortcuts = new ArrayList<>(activity.getSystemService(ShortcutManager.class).getDynamicShortcuts());
        // Sorted by id so the order is fixed: paycode comes first, and the other shortcut's intent
        // opens the scanner.
        shortcuts.sort(Comparator.comparing(ShortcutInfo::getId));
        assertEquals("paycode", shortcuts.get(0).getId());
        Intent scan = shortcuts.get(1).getIntent();
        FiveScannerActivity scanner = Robolectric.buildActivity(FiveScannerActivity.class, scan).setup().get();
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_200DP), scanner.findViewById(R.id.view_scan_frame).getWidth());
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.btn_scan_from_pic).getVisibility());
        Robolectric.buildActivity(OriginalPaycodeActivity.class, shortcuts.get(0).getIntent()).setup();
        PaycodeBackStackActivity stack = Robolectric.setupActivity(PaycodeBackStackActivity.class);
        // The newest first: the pay code over the home.
        assertEquals(OriginalPaycodeActivity.class.getName(), shadowOf(stack).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeAppFiveActivity.class.getName(), shadowOf(stack).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stack.isFinishing());
        // With meal_card 0, the next launch leaves one dynamic shortcut, down from two or more.
        config("splash_start", asset("splash_start").replace("\"meal_card\": 1", "\"meal_card\": 0"));
        relaunch();
        assertEquals(1, activity.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
    }
}
