/*
 * Abstract home screen that builds the bottom tab bar from the menu config, keeps one fragment per
 * menu in the content area, and keeps the header in step with the chosen tab. initData must run
 * before initView, because initView reads mainMenu. A tab choice goes from TabItemGroup to
 * onTabItemChange, which records the tab, shows its fragment and updates the header. Subclasses
 * supply the tab limit, the extra tab, the fragment factories and the header rules. The activity
 * also receives the callbacks from HomeDialogUtils dialogs.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cloud.common.listener.tab.OnTabItemChangeListener;
import app.cloud.common.util.HomeDialogUtils;

import com.cj.yun.zhushan.R;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.fragments.FindFragment;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.fragments.TabRefreshFragment;
import com.drabetro.cloud.views.TabItemGroup;

import java.util.List;

public abstract class HomeBaseActivity extends BaseFragmentActivity implements OnTabItemChangeListener,
        View.OnClickListener, HomeDialogUtils.OnDialogListener {
    protected TabItemGroup tabItemGroup, backupTabItemGroup;
    protected View headerBar, headerLeftButton;
    protected TextView shareButton, titleText, appNameText;
    protected ImageView logoImage;
    protected int headerColor;
    protected boolean isDoubleClient;
    protected int mainClientId, currentClientId;
    protected boolean isLogoShown, isClassicHeadShown, isHeadHidden, isHeaderBgWhite;
    /**
     * onTabItemChange sets both fields to the tapped menu, and updateHeaderByTab reads currentMenu
     * for the title.
     */
    protected MenuEntity selectedMenu, currentMenu;
    protected int currentTabIndex;
    protected BaseFragment currentFragment;
    protected FragmentManager fragmentManager;
    protected MenuListEntity mainMenu, backupMenu;
    protected int headerLayoutType;
    protected boolean useCustomHeaderColor;
    protected String customHeaderColor;

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        mainMenu = AppData.getInstance().getMenuListEntity();
        backupMenu = AppData.getInstance().getBackupMenuListEntity();
        // Two or more clients count as a double client; one or none does not.
        isDoubleClient = AppData.getInstance().getClientsList().size() >= 2;
        SplashStartEntity.Config.Global global = AppData.getInstance().getSplashStartEntity(this).getConfig().getGlobal();
        headerLayoutType = global.getHeader_type();
        customHeaderColor = global.getHeader_color();
        // A null or empty header_color leaves the custom header colour switched off.
        useCustomHeaderColor = !TextUtils.isEmpty(customHeaderColor);
    }

    @Override
    protected void initView() {
        headerBar = findView(R.id.header_bar);
        headerLeftButton = findView(R.id.header_left);
        shareButton = (TextView) findView(R.id.header_share);
        titleText = (TextView) findView(R.id.header_title);
        logoImage = (ImageView) findView(R.id.header_logo);
        appNameText = (TextView) findView(R.id.header_app_name);
        tabItemGroup = (TabItemGroup) findView(R.id.hometab_itemgroup);
        // The listener is registered before any tab is added or selected.
        tabItemGroup.setOnItemChangeListener(this);
        // As for the backup menu: with more menus than tabs, the last tab is "find" (-1).
        List<MenuEntity> menuList = mainMenu.getMenu();
        // With a maximum of 5 and 7 menus, menus 0 to 3 take tabs 0 to 3, and tab 4 is a Find
        // entry with menu id -1 and key -1, so menus 4 to 6 get no tab. With 5 or fewer menus,
        // each menu gets the tab at its own index.
        if (menuList.size() > getMaxTabCount()) {
            for (int i = 0; i < getMaxTabCount() - 1; i++) {
                tabItemGroup.addItem(menuList.get(i), i);
            }
            tabItemGroup.addItem(new MenuEntity(-1, getString(R.string.find), ""), -1);
        } else {
            for (int i = 0; i < menuList.size(); i++) {
                tabItemGroup.addItem(menuList.get(i), i);
            }
        }
        // The subclass's extra tab comes after the menu tabs and before the first tab is selected.
        addMeTab();
        tabItemGroup.setSelectedItem(0);
        initShareIcon();
    }

    @Override
    public void onTabItemChange(LinearLayout tabItemParent, int position, MenuEntity menuEntity, boolean reselect) {
        // reselect is ignored, so tapping the current tab runs the same fragment and header update
        // again.
        currentTabIndex = position;
        selectedMenu = menuEntity;
        currentMenu = menuEntity;
        showMenuFragment(menuEntity);
        updateHeaderByTab(position);
    }

    public void showMenuFragment(MenuEntity menu) {
        // Runs any queued transactions first, so findFragmentByTag below sees fragments added by
        // earlier commits.
        fragmentManager.executePendingTransactions();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A page removed for a new theme is not hidden again.
        if (currentFragment != null && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }
        // Fragments are tagged with their menu id as a string, so each menu keeps one instance
        // that is hidden and shown rather than recreated.
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag("" + menu.getMenuid());
        if (fragment == null) {
            // Id -2 gets the subclass's own page, -1 gets FindFragment, and any other id gets a
            // news container.
            if (menu.getMenuid() == -2) {
                fragment = createMyFragment();
            } else if (menu.getMenuid() == -1) {
                fragment = new FindFragment();
            } else {
                fragment = createNewsContainers();
            }
            Bundle arguments = new Bundle();
            arguments.putInt("menuid", menu.getMenuid());
            // start is the tab limit minus one, which is the number of menus shown before the Find
            // tab when menus overflow; with a limit of 5 it is 4.
            arguments.putInt("start", getMaxTabCount() - 1);
            fragment.setArguments(arguments);
            transaction.add(R.id.hometab_content, fragment, "" + menu.getMenuid());
        } else {
            transaction.show(fragment);
        }
        // commitNow applies the hide, add and show at once, so currentFragment and
        // checkHeaderVisibility see the new page.
        transaction.commitNow();
        currentFragment = fragment;
        checkHeaderVisibility();
    }

    public TabRefreshFragment getTabRefreshFragment() {
        // Returns null when the current page is not a TabRefreshFragment, including before any tab
        // has been shown.
        return currentFragment instanceof TabRefreshFragment ? (TabRefreshFragment) currentFragment : null;
    }

    protected void updateHeaderByTab(int tabIndex) {
        // isLogoShown is false unless a subclass sets it, and in that case tab 0 shows the app
        // name instead of the logo.
        if (tabIndex == 0) {
            titleText.setVisibility(View.GONE);
            logoImage.setVisibility(isLogoShown ? View.VISIBLE : View.GONE);
            appNameText.setVisibility(isLogoShown ? View.GONE : View.VISIBLE);
        } else {
            logoImage.setVisibility(View.GONE);
            appNameText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(currentMenu.getName());
        }
        refreshHeaderViews();
    }

    protected void refreshHeaderViews() {
        // The bar is hidden when the subclass reports a full-screen menu or when isHeadHidden is
        // set; otherwise it is shown.
        headerBar.setVisibility(isFullScreenMenu() || isHeadHidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only the important-news view is handled here; other clicks do nothing.
        if (view.getId() == R.id.tv_important_news) {
            startActi(getImportNewsActivityClass());
        }
    }

    @Override
    public void onNegativeClick(Dialog dialog, View view) {
        // HomeDialogUtils replaced the Decline button's listener, so the consent dialog closes
        // only because of this dismiss call.
        dialog.dismiss();
    }

    /**
     * Tab limit, which includes the Find tab when menus overflow.
     */
    protected abstract int getMaxTabCount();

    public abstract void checkHeaderVisibility();

    protected abstract void addMeTab();

    protected abstract Class getImportNewsActivityClass();

    protected abstract BaseFragment createMyFragment();

    protected abstract NewsContainers getNewsContainers();

    protected abstract NewsContainers createNewsContainers();

    protected abstract boolean isFullScreenMenu();

    /**
     * Called by the start dialog after consent, or at once when consent was already stored.
     */
    public abstract void requestPhoneStatePermission();

    protected abstract void initShareIcon();
}
