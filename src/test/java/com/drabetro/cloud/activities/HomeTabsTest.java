/*
 * Checks the home's layout and tab switching: the header, top entrances, tab names and first news,
 * and which fragment and header each tab brings. It also covers where the me entry goes for a full
 * or a cut menu, the raised center tab's image, and a completed task sending the home back to the
 * first tab. Each test launches through HomeTestBase and switches tabs with tab(), which clicks a
 * tab and gives the looper one pass.
 */
package com.drabetro.cloud.activities;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.zhushan.R;
import com.drabetro.cloud.cjy.task.entity.TaskEntity;
import com.drabetro.cloud.views.TabItemGroup;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTabsTest extends HomeTestBase {
    /**
     * Joins each tab's label with a space and trims the last one, giving text such as "News Video
     * Live Me".
     */
    private static String tabNames(TabItemGroup group) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            names.append(((TextView) group.getChildAt(i).findViewById(R.id.tv_tab_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * The center tab's current image, read as the color of its top-left pixel; the drawable must
     * be a BitmapDrawable or the cast throws.
     */
    private int centerColor() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.centerTabView)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void homeShowsHeaderTopEntrancesTabsAndNews() throws Exception {
        launch();
        ListView news = activity.findViewById(R.id.list);
        waitUntil(() -> news.getCount() > 0 && activity.isLogoShown);
        assertEquals("Zhushan opens its new river walk", news.getItemAtPosition(0));
        assertEquals(View.VISIBLE, activity.logoImage.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_view_five).getVisibility());
        assertEquals("News Video Live Services Find", tabNames(activity.tabItemGroup));
        RecyclerView entrances = activity.findViewById(R.id.recycler_top_entrances);
        assertEquals(2, entrances.getAdapter().getItemCount());
        // Clicking the first entrance starts an activity whose data is the weather page URL.
        entrances.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:8765/page/weather", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void tabsShowTheirPagesAndHeaders() throws Exception {
        launch();
        ListView news = activity.findViewById(R.id.list);
        waitUntil(() -> news.getCount() > 0);
        Object firstNews = news.getAdapter();
        // Clicking the tab already shown reloads the news, seen as a new adapter.
        tab(activity.tabItemGroup, 0);
        waitUntil(() -> news.getAdapter() != firstNews);
        assertNotSame(firstNews, news.getAdapter());
        View home = activity.currentFragment.getView();
        tab(activity.tabItemGroup, 1);
        assertEquals("102", activity.currentFragment.getTag());
        assertEquals("Video", activity.titleText.getText());
        // App id 308 keeps the colored bar, others get a white one; app id 210 is full screen.
        assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) activity.headerBar.getBackground()).getColor());
        tab(activity.tabItemGroup, 3);
        assertEquals(View.GONE, activity.headerBar.getVisibility());
        tab(activity.tabItemGroup, 4);
        assertEquals(Color.WHITE, ((ColorDrawable) activity.headerBar.getBackground()).getColor());
        // Items of the find list switch the home to another page: item 0 leads to the fragment
        // tagged 105.
        ListView found = activity.currentFragment.getView().findViewById(R.id.list);
        assertEquals("Culture", found.getItemAtPosition(1));
        found.performItemClick(null, 0, 0);
        assertEquals("105", activity.currentFragment.getTag());
        tab(activity.tabItemGroup, 0);
        // The same view object means the first page was kept, not rebuilt.
        assertSame(home, activity.currentFragment.getView());
    }

    @Test
    public void meIsAHeaderIconWithAFullMenuElseATab() throws Exception {
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_me).getVisibility());
        activity.finish();
        String menu = asset("menu");
        // Cutting the menu before menuid 104 leaves four tabs, and the me entry moves from the
        // header into the last tab.
        config("menu", menu.substring(0, menu.indexOf(",\n  {\"menuid\": 104")) + "]}");
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.header_me).getVisibility());
        assertEquals("News Video Live Me", tabNames(activity.tabItemGroup));
        // Three menus leave no middle tab to raise.
        assertEquals(View.GONE, activity.findViewById(R.id.centerTabView).getVisibility());
        // A red dot set on the tabs is hidden once the Me tab is selected, and that page shows no
        // header bar.
        activity.tabItemGroup.showRedDot(true);
        tab(activity.tabItemGroup, 3);
        View redDot = activity.tabItemGroup.getChildAt(3).findViewById(R.id.view_red_dot);
        assertEquals(View.GONE, redDot.getVisibility());
        assertEquals(View.GONE, activity.headerBar.getVisibility());
        activity.currentFragment.getView().findViewById(R.id.tv_important_news).performClick();
        assertEquals(FiveImportNewsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void centerTabProtrudesAndSwitchesItsImage() throws Exception {
        launch();
        // The middle tab slot stays invisible while the raised center view takes its place. Its
        // image loads in the background, hence the wait.
        assertEquals(View.INVISIBLE, activity.tabItemGroup.getChildAt(2).getVisibility());
        waitUntil(() -> centerColor() == Color.parseColor("#EF9A9A"));
        assertEquals(Color.parseColor("#EF9A9A"), centerColor());
        activity.findViewById(R.id.centerTabView).performClick();
        assertEquals("103", activity.currentFragment.getTag());
        waitUntil(() -> centerColor() == Color.parseColor("#E53935"));
        assertEquals(Color.parseColor("#E53935"), centerColor());
        // Leaving for another tab restores the first image at once, without waiting.
        tab(activity.tabItemGroup, 1);
        assertEquals(Color.parseColor("#EF9A9A"), centerColor());
    }

    @Test
    public void completeTaskSelectsTheFirstTabAndTipsShowOnce() throws Exception {
        launch();
        int dialogs = ShadowDialog.getShownDialogs().size();
        tab(activity.tabItemGroup, 1);
        // Opening tab 1 the first time shows one tip dialog.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // No looper pass comes between the post and the asserts, so the switch to tab 0 happens
        // while the event is posted.
        EventBus.getDefault().post(new TaskEntity());
        assertEquals(0, activity.currentTabIndex);
        assertEquals("101", activity.currentFragment.getTag());
        tab(activity.tabItemGroup, 1);
        // A second visit shows no new tip.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }
}
