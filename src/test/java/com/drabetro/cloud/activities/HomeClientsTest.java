/*
 * Robolectric tests of the home activity with two clients. They cover switching between the main
 * and backup home through the client tabs and picking a client in ChangeAreasActivity. They check
 * header and tab colors under the grey, red and header_white switches, and that the logo and
 * classic head are downloaded and reused. They also check that a logo answer arriving after the
 * switch is ignored and that the app name shows when there is no logo. Persisted values are read
 * back through XmlUtils keys.
 */
package com.drabetro.cloud.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.zhushan.R;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.cjy.changeareas.ChangeAreasActivity;
import com.drabetro.cloud.cjy.task.entity.TaskEntity;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeClientsTest extends HomeTestBase {
    /**
     * Logo URLs expected in the main and backup config; the saved keys and the config text are
     * compared with them.
     */
    private static final String LOGO = "http://127.0.0.1:8765/img/logo.png";
    private static final String LOGO_BACKUP = "http://127.0.0.1:8765/img/logo_backup.png";

    /**
     * An unwritten key reads as the empty default, which the late-logo test relies on.
     */
    private String saved(String key) {
        return XmlUtils.getInstance(activity).getKeyStringValue(key, "");
    }

    /**
     * Assumes the header background is a ColorDrawable; the cast fails otherwise.
     */
    private int headerColor() {
        return ((ColorDrawable) activity.headerBar.getBackground()).getColor();
    }

    @Test
    public void clientTabsSwitchBetweenMainAndBackupHome() throws Exception {
        launch();
        TextView first = activity.findViewById(R.id.tv_tab_first);
        TextView second = activity.findViewById(R.id.tv_tab_second);
        assertEquals("Zhushan", first.getText());
        assertEquals(Color.parseColor("#1565C0"), first.getCurrentTextColor());
        // Switching to the backup home shows the backup tab group and a fragment tagged 201.
        second.performClick();
        waitUntil(() -> true);
        assertEquals(View.VISIBLE, activity.backupTabItemGroup.getVisibility());
        assertEquals("201", activity.currentFragment.getTag());
        tab(activity.backupTabItemGroup, 1);
        // Selecting backup item 1 and posting a TaskEntity must leave the fragment tagged 201 in
        // place.
        EventBus.getDefault().post(new TaskEntity());
        assertEquals("201", activity.currentFragment.getTag());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_top_entrances)).getAdapter().getItemCount());
        // The selected background is aligned to the parent's right edge while the second client
        // tab is selected.
        RelativeLayout.LayoutParams pill = (RelativeLayout.LayoutParams) activity.findViewById(R.id.view_selected_bg).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, pill.getRules(View.LAYOUT_DIRECTION_LTR)[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(Color.parseColor("#6A1B9A"), second.getCurrentTextColor());
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        // Without a classic head the header keeps its color.
        assertEquals(Color.parseColor("#6A1B9A"), headerColor());
        // Back on the main home the fragment is 101. After main item 1 is chosen, clicking the
        // first client tab again shows 102.
        first.performClick();
        assertEquals("101", activity.currentFragment.getTag());
        tab(activity.tabItemGroup, 1);
        first.performClick();
        assertEquals("102", activity.currentFragment.getTag());
    }

    @Test
    public void changeAreasChoosesTheClientOfTheHome() throws Exception {
        ActivityController<HomeAppFiveActivity> home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup();
        activity = home.get();
        tab(activity.tabItemGroup, 1);
        activity.findViewById(R.id.changeAreasLayout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        tab(activity.tabItemGroup, 0);
        activity.findViewById(R.id.changeAreasLayout).performClick();
        Intent areas = shadowOf(activity).getNextStartedActivity();
        ChangeAreasActivity changeAreas = Robolectric.buildActivity(ChangeAreasActivity.class, areas).setup().get();
        ListView clients = changeAreas.findViewById(R.id.list);
        // Row 1 is clicked. ChangeAreasActivity reads the client by position, so the fixture's
        // second client must have id 2.
        clients.performItemClick(null, 1, 1);
        Intent back = shadowOf(changeAreas).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("changeMenu", false));
        // Hands the returned intent to the existing home through onNewIntent, then checks the
        // stored client and the shown fragment.
        home.newIntent(back);
        assertEquals(2, AppData.getInstance().getClientId(activity));
        assertEquals("201", activity.currentFragment.getTag());
    }

    @Test
    public void themesColorHeaderAndTabPill() throws Exception {
        // String replace silently changes nothing if the asset lacks this exact text, so the
        // fixture's spacing must match.
        config("splash_start", asset("splash_start").replace("\"grey\": 0", "\"grey\": 1"));
        launch();
        assertEquals(Color.parseColor("#5a5a5a"), activity.headerColor);
        // Besides the color, the grey switch is expected to put the header bar on a hardware
        // layer.
        assertEquals(View.LAYER_TYPE_HARDWARE, activity.headerBar.getLayerType());
        activity.finish();
        // Swapping logo for classic_head in LOGO yields the classic head URL, and removing it lets
        // the red header color show.
        config("splash_start", asset("splash_start").replace("\"red\": 0", "\"red\": 1").replace(LOGO.replace("logo", "classic_head"), ""));
        launch();
        assertEquals(Color.parseColor("#DA1D22"), headerColor());
        activity.finish();
        // With a white header, the selected background takes #1565C0 and the first tab's text
        // turns white.
        config("splash_start", asset("splash_start").replace("\"header_white\": 0", "\"header_white\": 1"));
        launch();
        GradientDrawable pill = (GradientDrawable) activity.findViewById(R.id.view_selected_bg).getBackground();
        assertEquals(Color.parseColor("#1565C0"), pill.getColor().getDefaultColor());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tv_tab_first)).getCurrentTextColor());
    }

    @Test
    public void logoAndClassicHeadAreLoadedSavedAndReused() throws Exception {
        launch();
        // Waits until both the logo URL and a non-empty classical_special value are saved before
        // checking files and views.
        waitUntil(() -> LOGO.equals(saved("appicon_http_path")) && !saved("classical_special").isEmpty());
        assertEquals(LOGO, saved("appicon_http_path"));
        assertTrue(new File(activity.getFilesDir(), "app_logo").exists());
        assertEquals(View.VISIBLE, activity.logoImage.getVisibility());
        assertEquals(View.GONE, activity.appNameText.getVisibility());
        // The head's bottom strip (88dp and the status bar, scaled to the screen width) behind a transparent header.
        ImageView head = activity.findViewById(R.id.iv_special_head);
        assertEquals(View.VISIBLE, head.getVisibility());
        assertEquals(Color.TRANSPARENT, headerColor());
        // 24 is added to the 88dp size in pixels. With 88 px and a 448 px wide screen, ratio = 112
        // / 448 = 0.25, and the expected height is (int) (360 * 0.25) = 90.
        float ratio = (float) (activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_88DP) + 24)
                / activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals((int) (360 * ratio), ((BitmapDrawable) head.getDrawable()).getBitmap().getHeight());
        assertTrue(new File(activity.getFilesDir(), "classical_special_head").exists());
        activity.finish();
        launch();
        assertTrue(activity.isLogoShown && activity.isClassicHeadShown);
        assertNotNull(((BitmapDrawable) activity.logoImage.getDrawable()).getBitmap());
    }

    @Test
    public void lateLogoOfTheOtherHomeIsNotShown() throws Exception {
        startServer();
        // The main logo's answer is delivered only after the switch to the backup home.
        ActivityController<HomeAppFiveActivity> home = Robolectric.buildActivity(HomeAppFiveActivity.class).create();
        activity = home.get();
        activity.findViewById(R.id.tv_tab_second).performClick();
        home.start().resume().visible();
        waitUntil(() -> LOGO_BACKUP.equals(saved("appicon_backup_http_path")));
        // Leaves half a second for a late main-logo answer before the final checks.
        Thread.sleep(500);
        waitUntil(() -> true);
        assertEquals(LOGO_BACKUP, saved("appicon_backup_http_path"));
        // The main logo URL must never be saved, and the logo view must show a bitmap whose
        // top-left pixel is #8E24AA.
        assertEquals("", saved("appicon_http_path"));
        assertEquals(Color.parseColor("#8E24AA"), ((BitmapDrawable) activity.logoImage.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void withoutLogoTheAppNameShows() throws Exception {
        // With the logo URL removed from the config, the app name is shown in place of the logo.
        config("splash_start", asset("splash_start").replace(LOGO, ""));
        launch();
        assertFalse(activity.isLogoShown);
        assertEquals(View.VISIBLE, activity.appNameText.getVisibility());
        assertEquals(View.GONE, activity.logoImage.getVisibility());
    }
}
