/*
 * Runs a home screen whose bottom menu can belong to either a main client or a backup client, and
 * rebuilds the header, top entrances, logo, header image and a raised center tab to match
 * whichever client is active. initData computes theme colors and registers two EventBus handlers.
 * initView finds the views, fills the backup tab group, publishes launcher shortcuts and prepares
 * the image listeners. afterViewInit shows the startup dialogs and then calls switchClient, which
 * sets the AppData backup-home flag, reloads the top navigation and calls refreshHeader before
 * selecting the first tab. Every tab change goes through onTabItemChange, which sets header
 * visibility, notifies the news containers and restyles the header through updateHeaderStyle and
 * updateMeImage.
 */
package com.drabetro.cloud.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.common.adapter.BaseRecyclerViewAdapter;
import app.cloud.common.adapter.TopEntranceAdapter;
import app.cloud.common.listener.tab.OnTabItemChangeListener;
import app.cloud.common.util.HomeDialogUtils;
import app.cloud.common.util.StatusBarUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cj.yun.zhushan.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.cjy.changeareas.ChangeAreasActivity;
import com.drabetro.cloud.cjy.task.entity.TaskEntity;
import com.drabetro.cloud.entities.ClientsInfoEntity;
import com.drabetro.cloud.entities.DestroyNotice;
import com.drabetro.cloud.entities.ImportantNewsEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.ThemeSettingStatusEntity;
import com.drabetro.cloud.entities.ThemeStyleEntity;
import com.drabetro.cloud.entities.TopNavListEntity;
import com.drabetro.cloud.fragments.HomeTabNewsFragment;
import com.drabetro.cloud.fragments.NewMyFragment;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.fragments.TabRefreshFragment;
import com.drabetro.cloud.utils.NotificationUtils;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.TabItemGroup;
import com.drabetro.cloud.views.TopSearchViewFive;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeAppFiveActivity extends HomeBaseActivity implements OnTabItemChangeListener, HomeDialogUtils.OnDialogListener {
    private TopSearchViewFive topSearchView;
    private RelativeLayout headerIconLayout;
    private ImageView centerTabImage;
    private View changeAreasLayout;
    private ImageView changeAreasIcon;
    private ImageView meImage;
    private int statusBarHeight;
    private View rootLayout;
    private LinearLayout headerLayout;
    private ImageView specialHeadImage;
    /**
     * Center-tab images cached per pair of (selected, backup client); loadCenterTabImage fills
     * them and showCenterTabImage reads them, so each pair is downloaded at most once per activity
     * instance.
     */
    private Bitmap normalOnBitmap, normalOffBitmap, backupOnBitmap, backupOffBitmap;
    /**
     * True only while the third menu slot is replaced by centerTabImage; computed in
     * updateCenterTab from iconProtrusion and the absence of a custom theme.
     */
    private boolean iconProtrudes;
    private SplashStartEntity.Config splashConfig;
    /**
     * Read from the active splash config in applyThemeColors; only the value 1 turns the raised
     * center icon on.
     */
    private int iconProtrusion;
    private RecyclerView topEntrancesRecycler;
    /**
     * Launch counter loaded and incremented in afterViewInit, then either saved or reset by
     * checkPushDialog.
     */
    private int appOpenCount;
    private boolean canChangeSite;
    /**
     * Guards refreshNews so the permission-denied path, the dialog negative button and the
     * already-asked path refresh the news at most once between them.
     */
    private boolean newsRefreshPending = true;
    private TopEntranceAdapter topEntranceAdapter;
    private boolean hasTopNav;
    private RelativeLayout homeTabLayout;
    private FrameLayout contentFrame;
    /**
     * Expected to hold at least two clients when isDoubleClient is set, because index 0 and 1 back
     * the two switcher labels and their click handlers.
     */
    private List<ClientsInfoEntity.Clients.ClientDataEntity> clientsList;
    private RelativeLayout tabBgLayout;
    private View selectedBgView;
    private TextView firstTabText;
    private TextView secondTabText;
    private ThemeStyleEntity currentTheme;
    /**
     * Zero means the rounded tab-switcher backgrounds have not been built yet; applyThemeColors
     * builds them only while it is zero and themesetting resets it so they are rebuilt.
     */
    private int tabBgColor;
    private Paint greyPaint;
    private Paint colorPaint;
    private List<TopNavListEntity.TopNavEntity> topNavList;
    private ImageLoadingListener logoLoadingListener;
    private ImageLoadingListener classicHeadListener;
    private int clientId;

    /**
     * Builds the two paints applyGreyLayer swaps between: saturation 0 renders a view in
     * greyscale, while saturation 1 is the identity matrix, so colorPaint undoes an earlier grey
     * layer.
     */
    private void initGreyPaints() {
        greyPaint = new Paint();
        ColorMatrix greyCM = new ColorMatrix();
        greyCM.setSaturation(0);
        greyPaint.setColorFilter(new ColorMatrixColorFilter(greyCM));

        colorPaint = new Paint();
        ColorMatrix colorCM = new ColorMatrix();
        colorCM.setSaturation(1);
        colorPaint.setColorFilter(new ColorMatrixColorFilter(colorCM));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_home_five;
    }

    /**
     * 设置权限回调监听
     */
    BaseFragmentActivity.PermissionCallback permissionCallback = new BaseFragmentActivity.PermissionCallback() {
        // Called when READ_PHONE_STATE is refused; the news list is still refreshed, once, so the
        // home tab is not left empty.
        @Override
        public void noPermission(List<String> denyPermissions) {
            AppUtil.setmCarrier(HomeAppFiveActivity.this);
            if (currentFragment instanceof NewsContainers && newsRefreshPending) {
                ((NewsContainers) currentFragment).refreshNews();
                newsRefreshPending = false;
            }
        }
    };

    @Override
    protected int getMaxTabCount() {
        // Tab limit compared by setupMenu, addMeTab and hasFullMenu; a menu with five or more
        // entries counts as full.
        return 5;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        applyThemeColors();
        clientsList = AppData.getInstance().getClientsList();
        // The strings name the handler methods completeTask and themesetting below, so renaming
        // either method stops those events from arriving.
        EventBus.getDefault().register(this, "completeTask", TaskEntity.class);
        EventBus.getDefault().register(this, "themesetting", ThemeSettingStatusEntity.class);
    }

    @Override
    protected void initView() {
        // Views are looked up before setupMenu and initHeaderViews run, because both use
        // backupTabItemGroup, specialHeadImage and topEntrancesRecycler.
        super.initView();


        contentFrame = (FrameLayout) findView(R.id.hometab_content);
        specialHeadImage = (ImageView) findView(R.id.iv_special_head);
        backupTabItemGroup = (TabItemGroup) findView(R.id.hometab_itemgroup_backup);
        homeTabLayout = (RelativeLayout) findView(R.id.rela_home_tab);
        topEntrancesRecycler = (RecyclerView) findView(R.id.recycler_top_entrances);
        tabBgLayout = (RelativeLayout) findView(R.id.rela_tab_bg);
        selectedBgView = findView(R.id.view_selected_bg);
        firstTabText = (TextView) findView(R.id.tv_tab_first);
        secondTabText = (TextView) findView(R.id.tv_tab_second);
        firstTabText.setOnClickListener(this);
        secondTabText.setOnClickListener(this);

        initGreyPaints();
        setupMenu();
        setupShortcuts();
        initHeaderViews();
        topSearchView = (TopSearchViewFive) findView(R.id.search_view_five);
        headerIconLayout = (RelativeLayout) findView(R.id.headerIconView);
        centerTabImage = (ImageView) findView(R.id.centerTabView);


        headerLeftButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

        titleText.setTextColor(getResources().getColor(R.color.color_000000));
        meImage = (ImageView) findView(R.id.header_me);
        meImage.setBackgroundColor(headerColor);
        meImage.setOnClickListener(this);


        centerTabImage.setOnClickListener(this);


        meImage.setBackgroundColor(headerColor);
        // Starts with the home tab selected, so the header avatar shows only if the current
        // client's menu is already full.
        updateMeImage(true);

        // Labels the two client switcher tabs; needs at least two entries in clientsList.
        if (isDoubleClient) {
            firstTabText.setText(clientsList.get(0).getName());
            secondTabText.setText(clientsList.get(1).getName());
        }

        // Both start from the stored client id; mainClientId stays fixed as the main client, while
        // clientId follows onNewIntent and is passed to switchClient.
        clientId = AppData.getInstance().getClientId(this);
        mainClientId = AppData.getInstance().getClientId(this);

        // Loads the app logo; a completion is ignored unless its URI still matches the current
        // logo path, so a load that was started for the other client cannot overwrite the current
        // logo.
        logoLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                if (!imageUri.equals(TemplateManager.getLogoPath(HomeAppFiveActivity.this))) {
                    return;
                }
                isLogoShown = true;

                if (logoImage != null) {
                    logoImage.setImageBitmap(loadedImage);
                }

                // Menu id -2 is the "me" entry built in setupMenu and addMeTab; on it both logo
                // and app name are hidden, while on other tabs the logo shows only on the first
                // tab and the name elsewhere.
                if (selectedMenu.getMenuid() == -2) {
                    logoImage.setVisibility(View.GONE);
                    appNameText.setVisibility(View.GONE);
                } else {
                    if (currentTabIndex == 0) {
                        logoImage.setVisibility(View.VISIBLE);
                        appNameText.setVisibility(View.GONE);
                    } else {
                        logoImage.setVisibility(View.GONE);
                        appNameText.setVisibility(View.VISIBLE);
                    }
                }

                // Writes the bitmap to the local logo file and records its source URI under a key
                // chosen by the backup-home flag; this runs on a new thread so the file write
                // stays off the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            ImageLoaderUtil.saveBitmapToFile(HomeAppFiveActivity.this, loadedImage, AppImageUtils.getLocalLogoPath(HomeAppFiveActivity.this));
                            XmlUtils.getInstance(HomeAppFiveActivity.this).saveKey(AppData.getInstance().isBackupHome() ?
                                    "appicon_backup_http_path" : "appicon_http_path", imageUri);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }.start();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };


        // Crops the bottom strip of the classic header image to exactly fill the header height,
        // shows it and stores the cropped bitmap and its URI for the active client.
        classicHeadListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                if (!imageUri.equals(TemplateManager.getClassicThemeHead(HomeAppFiveActivity.this))) {
                    return;
                }
                isClassicHeadShown = true;
                // 头部高度与屏幕宽度之比，用于从头图底部截取对应高度
                float heightRatio = (float) (getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_88DP) + statusBarHeight)
                        / ScreenUtils.getScreenWidth(HomeAppFiveActivity.this);
                int classicHeadHeight;
                // Uses the full image height when the image is too short. Example: 88dp = 264 px
                // plus a 72 px status bar, on a 1080 px wide screen, gives a ratio of 0.311; a
                // 1080x600 image yields 336 px, and a 1080x300 image keeps all 300 px.
                if (loadedImage.getWidth() * heightRatio > loadedImage.getHeight()) {
                    classicHeadHeight = loadedImage.getHeight();
                } else {
                    classicHeadHeight = (int) (loadedImage.getWidth() * heightRatio);
                }
                // The y offset of height minus classicHeadHeight takes the strip from the bottom
                // edge, so for the 1080x600 example it copies rows 264 to 599.
                final Bitmap headBitmap = Bitmap.createBitmap(loadedImage, 0, loadedImage.getHeight() - classicHeadHeight, loadedImage.getWidth(),
                        classicHeadHeight);
                specialHeadImage.setImageBitmap(headBitmap);

                // Re-applied so the header bar turns transparent over the newly shown image when
                // the home tab is active.
                updateHeaderStyle(currentTabIndex == 0);

                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The cropped bitmap is saved, not the downloaded original, under a
                            // name chosen by the backup-home flag.
                            ImageLoaderUtil.saveBitmapToFile(HomeAppFiveActivity.this, headBitmap, AppData.getInstance().isBackupHome() ?
                                    "classical_special_head_backup" : "classical_special_head");
                            XmlUtils.getInstance(HomeAppFiveActivity.this)
                                    .saveKey(AppData.getInstance().isBackupHome() ? "classical_special_backup"
                                            : "classical_special", imageUri);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }.start();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };

    }

    /**
     * Fills the backup client's tab group, mirroring how the main group is capped: a longer menu
     * is cut to four items plus a "find" item with id -1, and a "me" item with id -2 is added only
     * when there are fewer than five items.
     */
    private void setupMenu() {
        backupTabItemGroup.setOnItemChangeListener(this);

        if (backupMenu != null) {
            List<MenuEntity> backupMenuList = backupMenu.getMenu();
            if (backupMenuList != null) {
                // Example: seven backup items gives items 0 to 3 plus "find", five slots; exactly
                // five items are all added and, being a full menu, get no "me" slot, so the header
                // avatar is used instead.
                if (backupMenu.getMenu().size() > getMaxTabCount()) {
                    int maxItemCount = getMaxTabCount() - 1;
                    int realItemCount = Math.min(maxItemCount, backupMenuList.size());
                    for (int i = 0; i < realItemCount; i++) {
                        backupTabItemGroup.addItem(backupMenuList.get(i), i);
                    }

                    backupTabItemGroup.addItem(new MenuEntity(-1, getString(R.string.find), ""), -1);
                } else {
                    for (int i = 0; i < backupMenuList.size(); i++) {
                        backupTabItemGroup.addItem(backupMenuList.get(i), i);
                    }
                }

            }
        }


        if (backupMenu != null && backupMenu.getMenu() != null && backupMenu.getMenu().size() < getMaxTabCount()) {
            backupTabItemGroup.addItem(new MenuEntity(-2, getString(R.string.me), ""), -2);
        }
        backupTabItemGroup.setSelectedItem(0);
    }

    /**
     * Launcher shortcuts need API 25 or later. The scan shortcut is always published, with frame
     * size extras in pixels; the paycode shortcut is added when the meal card feature is on and
     * removed by its id "paycode" otherwise, so it disappears once the feature is turned off.
     */
    private void setupShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            Intent shortcutIntent = new Intent(this, FiveScannerActivity.class);
            shortcutIntent.putExtra("is_enable_scan_from_pic", true);
            shortcutIntent.putExtra("scan_frame_top_padding",
                    getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_180DP));
            shortcutIntent.putExtra("scan_frame_width",
                    getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_200DP));
            shortcutIntent.putExtra("scan_frame_height",
                    getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_200DP));
            shortcutIntent.setAction("com.drabetro.cloud.scan");
            ShortcutInfo scanShortcut = new ShortcutInfo.Builder(this, "scan")
                    .setShortLabel(getString(R.string.scan))
                    .setLongLabel(getString(R.string.scan))
                    .setIcon(Icon.createWithResource(this, R.drawable.fold_scan))
                    .setIntent(shortcutIntent).build();
            shortcutManager.addDynamicShortcuts(Arrays.asList(scanShortcut));

            if (TemplateManager.isMealCardOpen(this)) {
                Intent paycodeIntent = new Intent(this, OriginalPaycodeActivity.class);
                paycodeIntent.setAction("com.drabetro.cloud.paycode");
                Intent backStackIntent = new Intent(this, PaycodeBackStackActivity.class);
                backStackIntent.setAction("com.drabetro.cloud.paycode.backstack");
                ShortcutInfo paycodeShortcut = new ShortcutInfo.Builder(this, "paycode")
                        .setShortLabel(getString(R.string.paycode))
                        .setLongLabel(getString(R.string.paycode))
                        .setIcon(Icon.createWithResource(this, R.drawable.paycode))
                        .setIntent(paycodeIntent).build();
                shortcutManager.addDynamicShortcuts(Arrays.asList(paycodeShortcut));
            } else {
                shortcutManager.removeDynamicShortcuts(Arrays.asList("paycode"));
            }

        }
    }

    /**
     * isHeaderBgWhite was already set by applyThemeColors in initData, so the area-switch icon is
     * tinted black on a white header and white on a colored one.
     */
    private void initHeaderViews() {
        rootLayout = findView(R.id.root_layout);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(this);

        changeAreasLayout = findView(R.id.changeAreasLayout);
        changeAreasLayout.setOnClickListener(this);
        changeAreasIcon = (ImageView) findView(R.id.changeAreasView);
        canChangeSite = AppData.getInstance().canChangeSite(this);
        changeAreasIcon.setVisibility(canChangeSite ? View.VISIBLE : View.GONE);
        DrawableCompat.setTint(changeAreasIcon.getDrawable(), isHeaderBgWhite ? Color.BLACK : Color.WHITE);
        updateHeaderStyle(true);

        headerLayout = (LinearLayout) findViewById(R.id.header);

        initTopEntrances();
    }

    /**
     * Horizontal strip of top entrances; a click looks the entry up by position in the adapter's
     * current list and hands it to the shared jump helper.
     */
    private void initTopEntrances() {
        topEntrancesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        topEntranceAdapter = new TopEntranceAdapter();
        topEntranceAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TopNavListEntity.TopNavEntity itemEntity = topEntranceAdapter.getList().get(position);
                ActivityUtils.topEntranceClickJump(HomeAppFiveActivity.this, itemEntity);
            }
        });
        topEntrancesRecycler.setAdapter(topEntranceAdapter);
    }

    /**
     * Picks the top navigation list for the active client using the backup-home flag, so the flag
     * must be set before this runs. An empty or missing list leaves the adapter with its old items
     * and sets hasTopNav false, which hides the strip in updateHeaderByTab.
     */
    private void loadTopNavList() {
        TopNavListEntity topNavListEntity;
        if (AppData.getInstance().isBackupHome()) {
            topNavListEntity = AppData.getInstance().getBackupTopNavListEntity();
        } else {
            topNavListEntity = AppData.getInstance().getTopNavListEntity();
        }
        if (topNavListEntity != null) {
            if (topNavListEntity.getList() != null && topNavListEntity.getList().size() > 0) {
                topNavList = topNavListEntity.getList();
                topEntranceAdapter.setList(this, topNavList);
                hasTopNav = true;
            } else {
                hasTopNav = false;
            }
        } else {
            hasTopNav = false;
        }
        // Only the single-client layout shows the search view on the home tab, so only there is it
        // refreshed.
        if (!isDoubleClient) {
            topSearchView.refreshView();
        }
    }


    /**
     * Fetches the account cancellation notice and copies it into the cached splash entity's about
     * section; a null result or a failure leaves the cached value unchanged.
     */
    private void fetchCancelNotice() {
        CmsSubscriber<DestroyNotice> subscriber = new CmsSubscriber<DestroyNotice>(this) {
            @Override
            public void onSuccess(DestroyNotice noticeEntity) {
                if (noticeEntity == null) {
                    return;
                }

                AppData.getInstance().getSplashStartEntity(activity).getAbout().setDestroy_notice(noticeEntity.getDestroy_notice());
            }

            @Override
            public void onFailure(String msg) {
            }
        };
        CTMediaCloudRequest.getInstance().getCancelNotice(DestroyNotice.class, subscriber);
    }

    /**
     * Sizes the header image to 88dp plus the status bar, the same height the crop in
     * classicHeadListener targets, then lets AppImageUtils decide whether a classic head is shown
     * and load it through that listener.
     */
    private void setHeaderHeight() {
        int classicHeadHeight = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_88DP) + statusBarHeight;
        specialHeadImage.getLayoutParams().height = classicHeadHeight;
        isClassicHeadShown = AppImageUtils.isShowClassicalHead(this, specialHeadImage, classicHeadListener);
    }


    public boolean isHomeTabSelected() {
        return currentTabIndex == 0;
    }

    @Override
    public void onTabItemChange(LinearLayout tabItemParent, int position, MenuEntity menuEntity, boolean reselect) {
        // On the first tab the header is hidden only when the fragment registered under the menu
        // id tag is a HomeTabNewsFragment asking for it; a missing fragment or any other tab shows
        // the header.
        if (position == 0) {
            Fragment fragmentByTag = fragmentManager.findFragmentByTag("" + menuEntity.getMenuid());
            if (fragmentByTag == null) {
                updateFragmentVisibility(false);
            } else if (fragmentByTag instanceof HomeTabNewsFragment) {
                HomeTabNewsFragment fragment = (HomeTabNewsFragment) fragmentByTag;
                updateFragmentVisibility(fragment.shouldHideHeader());
            } else {
                updateFragmentVisibility(false);
            }
        } else {
            updateFragmentVisibility(false);
        }
        super.onTabItemChange(tabItemParent, position, menuEntity, reselect);
        // Opening the "me" tab clears the red dot that checkImportantNews sets on the main tab
        // group.
        if (menuEntity.getMenuid() == -2) {
            tabItemGroup.showRedDot(false);
        }

        // Both clients' first-tab news containers are told about the tab change, because either
        // may be present in the fragment manager.
        if (backupMenu != null && backupMenu.getMenu() != null && backupMenu.getMenu().size() > 0) {
            Fragment fragmentByTag = fragmentManager.findFragmentByTag(backupMenu.getMenu().get(0).getMenuid() + "");
            if (fragmentByTag instanceof NewsContainers) {
                NewsContainers newsTabContainers = (NewsContainers) fragmentByTag;
                newsTabContainers.onTabChanged(position, reselect);
            }
        }

        // Unlike backupMenu, mainMenu is read without a null check, so it must already be set when
        // tabs change.
        if (mainMenu.getMenu() != null && mainMenu.getMenu().size() > 0) {
            Fragment fragmentByTag = fragmentManager.findFragmentByTag(mainMenu.getMenu().get(0).getMenuid() + "");
            if (fragmentByTag instanceof NewsContainers) {
                NewsContainers newsTabContainers = (NewsContainers) fragmentByTag;
                newsTabContainers.onTabChanged(position, reselect);
            }
        }

        DialogUtils.showDialogTip(menuEntity.getMenuid(), this);

        updateHeaderStyle(position == 0);
        updateMeImage(position == 0);
        // Leaving slot 2 switches the raised center icon back to its unselected image for the
        // active client.
        if (position != 2 && iconProtrudes) {
            showCenterTabImage(false, AppData.getInstance().isBackupHome());
        }

    }

    @Override
    public void checkHeaderVisibility() {
        if (currentFragment instanceof TabRefreshFragment) {
            if (((TabRefreshFragment) currentFragment).isHeaderHidden()) {
                headerBar.setVisibility(View.GONE);
                StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
            }
        }
    }

    @Override
    protected void addMeTab() {
        if (!hasFullMenu()) {
            tabItemGroup.addItem(new MenuEntity(-2, getString(R.string.me), ""), -2);
        }
    }

    @Override
    protected Class getImportNewsActivityClass() {
        return FiveImportNewsActivity.class;
    }

    @Override
    protected BaseFragment createMyFragment() {
        return new NewMyFragment();
    }

    @Override
    protected NewsContainers getNewsContainers() {
        return (HomeTabNewsFragment) currentFragment;
    }

    @Override
    protected NewsContainers createNewsContainers() {
        return new HomeTabNewsFragment();
    }

    @Override
    protected boolean isFullScreenMenu() {
        return (selectedMenu.getAppid() == 210) || (selectedMenu.getAppid() == 10002) || (selectedMenu.getAppid() == 100015) || (selectedMenu.getMenuid() == -2);
    }

    @Override
    protected void updateHeaderByTab(int tabIndex) {
        headerLeftButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

        changeAreasLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams changeAreasParams = (RelativeLayout.LayoutParams) changeAreasLayout.getLayoutParams();
        changeAreasParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        changeAreasParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        changeAreasParams.removeRule(RelativeLayout.START_OF);

        RelativeLayout.LayoutParams topEntrancesParams = (RelativeLayout.LayoutParams) topEntrancesRecycler.getLayoutParams();
        topEntrancesParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        topEntrancesParams.removeRule(RelativeLayout.ALIGN_PARENT_END);

        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        headerParams.removeRule(RelativeLayout.END_OF);
        headerParams.removeRule(RelativeLayout.START_OF);

        if (tabIndex == 0) {
            topSearchView.setVisibility(View.VISIBLE);

            topEntrancesRecycler.setVisibility(hasTopNav ? View.VISIBLE : View.GONE);

            // Two-client layout: the area switch sits left of the client switcher and the header
            // fills the space between the switcher and the avatar; with top entrances, those take
            // the left side, the area switch is hidden and two entries are shown.
            if (isDoubleClient) {
                changeAreasParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                changeAreasParams.addRule(RelativeLayout.START_OF, R.id.rela_home_tab);
                changeAreasParams.setMarginEnd(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP));
                logoImage.setAdjustViewBounds(false);

                headerParams.addRule(RelativeLayout.END_OF, R.id.rela_home_tab);
                headerParams.addRule(RelativeLayout.START_OF, R.id.header_me);

                homeTabLayout.setVisibility(View.VISIBLE);
                if (hasTopNav) {
                    topEntrancesParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    topEntrancesParams.setMarginEnd(0);
                    topEntrancesParams.setMarginStart(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP));

                    changeAreasLayout.setVisibility(View.GONE);

                    topEntranceAdapter.setShowCount(2);
                }
            } else {
                changeAreasParams.setMarginEnd(0);
                logoImage.setAdjustViewBounds(true);

                homeTabLayout.setVisibility(View.GONE);

                // Single client: the area switch moves to the left edge when headerLayoutType is 1
                // or top entrances exist; otherwise it is centered and the header sits between it
                // and the avatar.
                if (headerLayoutType == 1 || hasTopNav) {
                    changeAreasParams.addRule(RelativeLayout.ALIGN_PARENT_START);

                    if (hasTopNav) {
                        topEntrancesParams.addRule(RelativeLayout.ALIGN_PARENT_END);

                        // With a full menu the avatar shares the right edge, so entrances keep a
                        // 45dp end margin and show two items; otherwise 3dp and three items.
                        if (hasFullMenu()) {
                            topEntrancesParams.setMarginEnd(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_45DP));
                        } else {
                            topEntrancesParams.setMarginEnd(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_3DP));
                        }
                        topEntrancesParams.setMarginStart(0);

                        headerParams.addRule(RelativeLayout.START_OF, R.id.recycler_top_entrances);
                        headerParams.addRule(RelativeLayout.END_OF, R.id.changeAreasLayout);

                        topEntranceAdapter.setShowCount(hasFullMenu() ? 2 : 3);
                    } else {
                        headerParams.addRule(RelativeLayout.START_OF, R.id.header_me);
                        headerParams.addRule(RelativeLayout.END_OF, R.id.changeAreasLayout);
                    }
                } else {
                    changeAreasParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    headerParams.addRule(RelativeLayout.START_OF, R.id.header_me);
                    headerParams.addRule(RelativeLayout.END_OF, R.id.changeAreasLayout);
                }
            }

        } else {
            // Tabs other than the first hide the search view, top entrances and client switcher
            // and center the area switch.
            topEntrancesRecycler.setVisibility(View.GONE);
            homeTabLayout.setVisibility(View.GONE);
            changeAreasParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            changeAreasParams.setMarginEnd(0);
            logoImage.setAdjustViewBounds(true);

            topSearchView.setVisibility(View.GONE);
        }
        super.updateHeaderByTab(tabIndex);
    }


    /**
     * Replaces the third menu slot with the raised centerTabImage when protrusion is enabled and
     * no custom theme is set, but only for menus with more than three items; the image's tag holds
     * the hidden slot's MenuEntity, which onClick passes to onTabItemChange.
     */
    private void updateCenterTab() {
        iconProtrudes = iconProtrusion == 1 && (currentTheme == null);

        if (iconProtrudes) {
            if (AppData.getInstance().isBackupHome()) {
                List<MenuEntity> menuList = backupMenu.getMenu();
                if (menuList != null && menuList.size() > 3) {
                    centerTabImage.setVisibility(View.VISIBLE);
                    centerTabImage.setTag(menuList.get(2));
                    backupTabItemGroup.setItemInvisible(2);
                    showCenterTabImage(false, true);
                } else {
                    backupTabItemGroup.setItemVisible(2);
                    centerTabImage.setVisibility(View.GONE);
                }

            } else {
                List<MenuEntity> menuList = mainMenu.getMenu();
                if (menuList != null && menuList.size() > 3) {
                    centerTabImage.setVisibility(View.VISIBLE);
                    centerTabImage.setTag(menuList.get(2));
                    tabItemGroup.setItemInvisible(2);
                    showCenterTabImage(false, false);
                } else {
                    tabItemGroup.setItemVisible(2);
                    centerTabImage.setVisibility(View.GONE);
                }
            }
        } else {
            // Protrusion off restores slot 2 in both groups, so switching themes leaves no hidden
            // item behind.
            centerTabImage.setVisibility(View.GONE);
            backupTabItemGroup.setItemVisible(2);
            tabItemGroup.setItemVisible(2);
        }
    }

    /**
     * Shows the cached bitmap for the requested state and client and returns; only when that cache
     * field is still null does it fall through to a network load.
     */
    private void showCenterTabImage(boolean selected, boolean isBackup) {
        if (selected) {
            if (isBackup) {
                if (backupOnBitmap != null) {
                    centerTabImage.setImageBitmap(backupOnBitmap);
                    return;
                }
            }
            if (!isBackup) {
                if (normalOnBitmap != null) {
                    centerTabImage.setImageBitmap(normalOnBitmap);
                    return;
                }
            }

            loadCenterTabImage(selected, isBackup);
        } else {
            if (isBackup) {
                if (backupOffBitmap != null) {
                    centerTabImage.setImageBitmap(backupOffBitmap);
                    return;
                }
            }
            if (!isBackup) {
                if (normalOffBitmap != null) {
                    centerTabImage.setImageBitmap(normalOffBitmap);
                    return;
                }
            }

            loadCenterTabImage(selected, isBackup);
        }
    }

    /**
     * Chooses the URL pair by theme: the festival pair when the red theme and classic bottom are
     * both on, the grey pair for the grey theme, otherwise the normal pair. The loaded bitmap is
     * cached in the field matching the same (selected, backup) pair, so later calls are served by
     * showCenterTabImage.
     */
    private void loadCenterTabImage(final boolean selected, final boolean isBackup) {
        SplashStartEntity.Config.Protrusion protrusion = splashConfig.getProtrusion();

        String url;
        if (TemplateManager.isRedTheme(this) && TemplateManager.isClassicBottomEnable(this)) {
            url = selected ? protrusion.getFest_on() : protrusion.getFest_off();
        } else if (TemplateManager.isGreyTheme(this)) {
            url = selected ? protrusion.getGrey_on() : protrusion.getGrey_off();
        } else {
            url = selected ? protrusion.getNormal_on() : protrusion.getNormal_off();
        }
        Glide.with(activity).asBitmap().load(url)
                .placeholder(AppData.getInstance().getDefaultId_4_3())
                .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (selected) {
                    if (isBackup) {
                        backupOnBitmap = resource;
                    } else {
                        normalOnBitmap = resource;
                    }
                } else {
                    if (isBackup) {
                        backupOffBitmap = resource;
                    } else {
                        normalOffBitmap = resource;
                    }
                }
                centerTabImage.setImageBitmap(resource);
            }
        });
    }


    /**
     * An empty thumbnail URL shows the default person drawable instead of starting a load.
     */
    private void loadAccountThumb() {
        String accountThumb = AccountUtils.getAccountThumb(this);
        if (TextUtils.isEmpty(accountThumb)) {
            meImage.setImageResource(R.drawable.person);
        } else {
            ImageLoader.getInstance().displayImage(accountThumb, meImage);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.changeAreasLayout:
                // The area switch works only on the home tab and only when site changes are
                // allowed.
                if (currentTabIndex > 0) {
                    return;
                }
                if (!canChangeSite) {
                    return;
                }
                startActi(ChangeAreasActivity.class);
                AnimationUtil.setActivityAnimation(activity, 1);
                break;
            case R.id.centerTabView:
                // The center image covers an invisible item, so it selects slot 2 in the active
                // group itself and then routes the change through onTabItemChange with the
                // MenuEntity stored in its tag.
                showCenterTabImage(true, AppData.getInstance().isBackupHome());
                if (AppData.getInstance().isBackupHome()) {
                    backupTabItemGroup.setSelectedItem(2);
                } else {
                    tabItemGroup.setSelectedItem(2);
                }
                onTabItemChange(null, 2, (MenuEntity) centerTabImage.getTag(), false);
                break;
            case R.id.tv_tab_first:
                // The switcher tabs pass the client ids at index 0 and 1; switchClient ignores a
                // click on the client that is already active.
                switchClient(clientsList.get(0).getId(), false);
                break;
            case R.id.tv_tab_second:
                switchClient(clientsList.get(1).getId(), false);
                break;
        }
    }

    @Override
    public void onNegativeClick(Dialog dialog, View view) {
        super.onNegativeClick(dialog, view);
        // Dismissing the dialog with its negative button refreshes the news the same one time as a
        // denied permission.
        if (currentFragment instanceof NewsContainers && newsRefreshPending) {
            ((NewsContainers) currentFragment).refreshNews();
            newsRefreshPending = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAccountThumb();
    }

    /**
     * The avatar appears only on the home tab and only when the menu is full, since a non-full
     * menu has its own "me" tab at the bottom.
     */
    private void updateMeImage(boolean homeTabSelected) {
        boolean shouldShow = homeTabSelected && hasFullMenu();
        meImage.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        if (shouldShow)
            loadAccountThumb();
    }

    /**
     * 根据当前选择的底部按钮更新头部样式
     */
    private void updateHeaderStyle(boolean homeTabSelected) {
        //重置背景顶部padding
        rootLayout.setPadding(0, 0, 0, 0);
        //状态栏下的布局位移
        if (homeTabSelected) {
            // Home tab: the bar is 44dp plus the status bar height, with matching top padding, so
            // its content sits below a transparent status bar whose icons are dark on a white
            // header.
            ViewGroup.LayoutParams layoutParams = headerBar.getLayoutParams();
            int headerBarHeight = getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_44DP) + statusBarHeight;
            layoutParams.height = headerBarHeight;
            headerBar.setPadding(0, statusBarHeight, 0, 0);
            StatusBarUtils.setStatusBarStyle(this, Color.TRANSPARENT, false, isHeaderBgWhite);
            appNameText.setTextColor(isHeaderBgWhite ? Color.BLACK : Color.WHITE);
            // When a classic head is shown and the theme is not grey, the bar turns transparent so
            // the image behind it shows through; the image is made visible only if the header is
            // not currently hidden.
            if (isClassicHeadShown && !TemplateManager.isGreyTheme(this)) {
                if (!isHeadHidden) {
                    specialHeadImage.setVisibility(View.VISIBLE);
                }

                headerBar.setBackgroundColor(Color.TRANSPARENT);
            } else {
                if (TemplateManager.isRedTheme(this)) {
                    specialHeadImage.setVisibility(View.GONE);
                    headerBar.setBackgroundColor(getResources().getColor(R.color.color_DA1D22));
                } else {
                    specialHeadImage.setVisibility(View.GONE);
                    if (useCustomHeaderColor) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, so customHeaderColor must be valid whenever useCustomHeaderColor
                        // is set.
                        headerBar.setBackgroundColor(Color.parseColor(customHeaderColor));
                    } else {
                        headerBar.setBackgroundColor(headerColor);
                    }
                }
            }
            changeAreasIcon.setVisibility((canChangeSite) ? View.VISIBLE : View.GONE);
        } else {
            specialHeadImage.setVisibility(View.GONE);
            // Menus with this one app id keep the same tall colored header as the home tab.
            if(currentMenu.getAppid()==308){
                ViewGroup.LayoutParams layoutParams = headerBar.getLayoutParams();
                int headerBarHeight = getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_44DP) + statusBarHeight;
                layoutParams.height = headerBarHeight;
                headerBar.setPadding(0, statusBarHeight, 0, 0);
                appNameText.setTextColor(isHeaderBgWhite ? Color.BLACK : Color.WHITE);
                StatusBarUtils.setStatusBarStyle(this, Color.TRANSPARENT, false, isHeaderBgWhite);
                if (TemplateManager.isRedTheme(this)) {
                    headerBar.setBackgroundColor(getResources().getColor(R.color.color_DA1D22));
                } else {
                    headerBar.setBackgroundColor(headerColor);
                }
            }else {
                // Other tabs use a plain 44dp white bar with no status-bar padding and dark status
                // icons, unless the current fragment hides its header, which turns the status bar
                // transparent.
                headerBar.setBackgroundColor(Color.WHITE);
                headerBar.getLayoutParams().height = getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_44DP);
                headerBar.setPadding(0, 0, 0, 0);
                appNameText.setTextColor(Color.BLACK);
                if (currentFragment instanceof TabRefreshFragment) {
                    if (((TabRefreshFragment) currentFragment).isHeaderHidden()) {
                        headerBar.setVisibility(View.GONE);
                        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
                    } else {
                        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
                    }
                } else {
                    StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
                }
            }

            changeAreasIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDialogDismiss() {

    }

    /**
     * 当前客户端的底部菜单是否已满（满时在头部显示“我的”入口）
     */
    private boolean hasFullMenu() {
        boolean hasFullMenu;
        // Chooses the main or backup menu by comparing currentClientId with mainClientId; a null
        // menu or list counts as not full. Example: four entries is not full, so a "me" tab is
        // added; five or more is full.
        if (currentClientId == mainClientId) {
            if (mainMenu == null || mainMenu.getMenu() == null || mainMenu.getMenu().size() < getMaxTabCount()) {
                hasFullMenu = false;
            } else {
                hasFullMenu = true;
            }
        } else {
            if (backupMenu == null || backupMenu.getMenu() == null || backupMenu.getMenu().size() < getMaxTabCount()) {
                hasFullMenu = false;
            } else {
                hasFullMenu = true;
            }
        }
        return hasFullMenu;
    }

    @Override
    protected void afterViewInit() {
        // Startup order: appOpenCount is incremented before checkPushDialog, which reads it; with
        // isInit true, switchClient does the first header and tab setup, unless currentClientId
        // already equals clientId, in which case it returns early.
        ActivityUtils.createUpdateDialog(this);
        checkRateDialog();
        appOpenCount = SharePreferenceHelper.getAppOpenCount(this);
        appOpenCount++;
        checkPushDialog();
        showThemeDialogs();

        HomeDialogUtils.showStartDialog(this);

        super.afterViewInit();

        fetchCancelNotice();

        checkImportantNews();

        switchClient(clientId, true);

        // Set last, so permission results from this point on reach permissionCallback.
        setPermissionCallback(permissionCallback);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent carrying "changeMenu" re-reads the stored client id and switches to it through
        // the normal, non-init path.
        if (intent.getBooleanExtra("changeMenu", false)) {
            clientId = AppData.getInstance().getClientId(this);
            switchClient(clientId, false);
        }
    }

    private void switchClient(int clientId, boolean isInit) {
        // A repeat click on the active client does nothing. currentClientId is set before
        // refreshHeader runs, so applyThemeColors colors the switcher labels for the new client.
        if (currentClientId == clientId) {
            return;
        }
        currentClientId = clientId;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectedBgView.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        AppData.getInstance().setClientId(clientId);

        // The selected pill is aligned to the start for the first client and to the end for any
        // other.
        if (clientId == clientsList.get(0).getId()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        // The init path leaves the backup-home flag and tab-group visibility as they are and
        // selects the main menu's first item.
        if (isInit) {
            loadTopNavList();
            refreshHeader();
            selectedBgView.setLayoutParams(params);
            onTabItemChange(null, 0, mainMenu.getMenu().get(0), true);
            return;
        }

        updateMeImage(true);

        // The backup-home flag is set before loadTopNavList and refreshHeader because both read it
        // to choose the client's data.
        if (clientId == mainClientId) {
            AppData.getInstance().setIsBackupHome(false);
            loadTopNavList();
            refreshHeader();
            tabItemGroup.setVisibility(View.VISIBLE);
            backupTabItemGroup.setVisibility(View.GONE);
            tabItemGroup.setSelectedItem(0);
            onTabItemChange(null, 0, mainMenu.getMenu().get(0), true);
        } else {
            AppData.getInstance().setIsBackupHome(true);
            loadTopNavList();
            refreshHeader();
            tabItemGroup.setVisibility(View.GONE);
            backupTabItemGroup.setVisibility(View.VISIBLE);
            backupTabItemGroup.setSelectedItem(0);
            onTabItemChange(null, 0, backupMenu.getMenu().get(0), true);
        }
        // Reassigning the params makes the pill move to its new side.
        selectedBgView.setLayoutParams(params);
    }

    /**
     * applyThemeColors must run first, because it loads the splashConfig that updateCenterTab and
     * loadCenterTabImage read.
     */
    private void refreshHeader() {
        applyThemeColors();
        updateCenterTab();
        isLogoShown = AppImageUtils.displayAppLogo(this, logoImage, appNameText, logoLoadingListener);
        setHeaderHeight();
        applyGreyLayer();
    }

    /**
     * The splash config comes from the backup or main entity according to the backup-home flag.
     */
    private void applyThemeColors() {
        if (AppData.getInstance().isBackupHome()) {
            splashConfig = AppData.getInstance().getBackupSplashStartEntity(this).getConfig();
        } else {
            splashConfig = AppData.getInstance().getSplashStartEntity(this).getConfig();
        }


        iconProtrusion = splashConfig.getIconProtrusion();
        isHeaderBgWhite = TemplateManager.isHeaderBgWhite(this);
        int themeColor = ActivityUtils.getThemeColor(this);
        currentTheme = SharePreferenceHelper.getCurrentTheme(this);
        if (isHeaderBgWhite) {
            headerColor = Color.WHITE;
            if (!TemplateManager.isRedTheme(this) && currentTheme == null
                    && !TemplateManager.isGreyTheme(this)) {
                // Built once while tabBgColor is zero: the selected pill is filled with the full
                // theme color and the track with the same color at alpha 31 of 255, about 12
                // percent. Example: theme 0xFF2080FF gives a track of argb(31, 0x20, 0x80, 0xFF).
                if (selectedBgView != null && tabBgColor == 0) {
                    tabBgColor = Color.argb(31, Color.red(themeColor),
                            Color.green(themeColor), Color.blue(themeColor));
                    float cornerRadius = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_90DP);
                    selectedBgView.setBackground(ShapeUtils.createRectangleGradientDrawable(cornerRadius, themeColor));
                    tabBgLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(cornerRadius, tabBgColor));
                }
            } else {
                if(selectedBgView!=null){
                    selectedBgView.setBackgroundResource(R.drawable.bg_toptab_selected);
                    tabBgLayout.setBackgroundResource(R.drawable.bg_home_tab);
                }
            }
        } else {
            // Non-white headers take a fixed grey in the grey theme and the theme color otherwise.
            if (TemplateManager.isGreyTheme(this)) {
                headerColor = getResources().getColor(R.color.color_5a5a5a);
            } else {
                headerColor = themeColor;
            }
        }
        // Before initView the switcher text views are null, so only the color fields are set.
        if (null == firstTabText) {
            return;
        }

        // In the plain white style the selected client's label is white on the filled pill and the
        // other is in the theme color; every other style swaps the two.
        boolean whiteStyle = isHeaderBgWhite && currentTheme == null
                && !TemplateManager.isGreyTheme(this)
                && !TemplateManager.isRedTheme(this);
        if (currentClientId == clientsList.get(0).getId()) {
            firstTabText.setTextColor(whiteStyle ? Color.WHITE : themeColor);
            secondTabText.setTextColor(whiteStyle ? themeColor : Color.WHITE);
        } else {
            secondTabText.setTextColor(whiteStyle ? Color.WHITE : themeColor);
            firstTabText.setTextColor(whiteStyle ? themeColor : Color.WHITE);
        }
    }

    /**
     * 检查并展示评分弹框
     */
    private void checkRateDialog() {
        long[] lastRateTimeAndVersionCode = SharePreferenceHelper.getLastRateTimeAndVersionCode(this);
        // Index 0 holds the last prompt time and index 1 a version code; a stored code equal to
        // this constant skips the prompt entirely.
        if (lastRateTimeAndVersionCode[1] == 119L) {
            return;
        }

        // 7天
        if (System.currentTimeMillis() - lastRateTimeAndVersionCode[0] >= 7 * 24 * 60 * 60 * 1000) {
            // Fires once 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms have passed since the stored
            // time, a value that still fits in an int.
            HomeDialogUtils.showRateDialog(this);
        }
    }

    private void checkPushDialog() {
        long lastPushDialogTime = SharePreferenceHelper.getLastPushDialogTime(this);

        // 未开启通知且弹过框时：未满一周且启动次数不足30次则只记录启动次数，否则再次弹Push框
        if (!NotificationUtils.isNotificationEnabled(this) && lastPushDialogTime != 0) {
            // Example: with notifications off and the last prompt three days ago, open 29 only
            // saves the count; open 30, or any open after seven days, shows the dialog and resets
            // the count.
            if (System.currentTimeMillis() - lastPushDialogTime < 7 * 24 * 60 * 60 * 1000
                    && appOpenCount < 30) {
                SharePreferenceHelper.saveAppOpenCount(this, appOpenCount);
                return;
            }
            HomeDialogUtils.showPushDialog(this);
            resetAppOpenCount();
            return;
        }

        // With notifications on, or when no prompt time has been recorded, the count is reset and
        // the current time stored, so a first prompt can come at the earliest a week or thirty
        // launches later.
        resetAppOpenCount();
    }

    /**
     * 重置启动app次数，并更新最新弹框时间
     */
    private void resetAppOpenCount() {
        // Also stamps the current time as the last prompt time, which starts the next seven-day
        // window.
        appOpenCount = 0;
        SharePreferenceHelper.saveAppOpenCount(this, appOpenCount);
        SharePreferenceHelper.setLastPushDialogTime(this);
    }

    private void showThemeDialogs() {
        // The grey theme suppresses theme prompts.
        if (TemplateManager.isGreyTheme(this)) {
            return;
        }
        List<ThemeStyleEntity> themes = AppData.getInstance().getSplashStartEntity(this).
                getConfig().getGlobal().getThemestylelist();
        if (themes == null || themes.size() == 0) {
            return;
        }
        List<ThemeStyleEntity> callList = new ArrayList<>();
        for (int i = 0; i < themes.size(); i++) {
            ThemeStyleEntity theme = themes.get(i);
            // Only themes flagged with both is_sync and is_call equal to 1 are offered.
            if (theme.getIs_sync() == 1 && theme.getIs_call() == 1) {
                callList.add(theme);
            }
        }
        List<String> shownThemeList = SharePreferenceHelper.getShownThemeList(this);
        List<ThemeStyleEntity> showList = new ArrayList<>();
        for (int i = 0; i < callList.size(); i++) {
            ThemeStyleEntity themeStyleEntity = callList.get(i);
            // The key joins id and version, for example "12&3", so a new version of an already
            // shown theme is offered again.
            String themeVersion = themeStyleEntity.getThemeid() + "&" + themeStyleEntity.getVersion();
            if (shownThemeList == null) {
                shownThemeList = new ArrayList<>();
            }
            if (shownThemeList.contains(themeVersion)) {
                continue;
            }
            showList.add(themeStyleEntity);
            shownThemeList.add(themeVersion);
        }
        if (showList.size() == 0) {
            return;
        }
        // The shown list is saved before the dialog opens, and only when at least one new theme
        // was found.
        SharePreferenceHelper.setShownThemeList(this, shownThemeList);
        HomeDialogUtils.showThemeDialog(this, showList);
    }

    /**
     * 检查重要新闻的推送消息是否已读
     */
    private void checkImportantNews() {
        // Queries only when the previous list was marked read; on success it saves the same start
        // date it read before the request.
        if (!SharePreferenceHelper.getPushListReaded(this)) {
            return;
        }
        final long startDate = SharePreferenceHelper.getPushListStartDate(this);
        CmsBackgroundSubscriber<ImportantNewsEntity> pushListSubscriber = new CmsBackgroundSubscriber<ImportantNewsEntity>(
                this) {
            @Override
            public void onSuccess(ImportantNewsEntity importantNewsListEntity) {
                SharePreferenceHelper.setPushListStartDate(HomeAppFiveActivity.this, startDate);
                // Unread items mark the list unread and show the red dot on the main tab group; a
                // null body, a zero count or a failure change nothing.
                if (importantNewsListEntity != null && importantNewsListEntity.getNo_view_count() > 0) {
                    SharePreferenceHelper.setPushListReaded(HomeAppFiveActivity.this, false);
                    if (tabItemGroup != null) {
                        tabItemGroup.showRedDot(true);
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
            }
        };
        CTMediaCloudRequest.getInstance().requestImportNewsUpdateCount(startDate,
                ImportantNewsEntity.class, pushListSubscriber);
    }


    public void updateFragmentVisibility(boolean shouldHideHead) {
        // The header image is toggled only while a classic head is shown and the theme is not
        // grey; the bar is always toggled, and isHeadHidden is kept for updateHeaderStyle.
        if (isClassicHeadShown && !TemplateManager.isGreyTheme(this)) {
            specialHeadImage.setVisibility(shouldHideHead ? View.GONE : View.VISIBLE);
        }
        headerBar.setVisibility(shouldHideHead ? View.GONE : View.VISIBLE);
        isHeadHidden = shouldHideHead;
    }

    @Override
    public void requestPhoneStatePermission() {
        // Once the permission has been asked for, a news container refreshes directly instead of
        // asking again; any other fragment falls through to a new request.
        if (XmlUtils.getInstance(activity).getKeyBooleanValue("HAS_PHONESTATUS_PERM_REQUESTED", false)) {
            if (currentFragment instanceof NewsContainers) {
                ((NewsContainers) currentFragment).refreshNews();
                newsRefreshPending = false;
                return;
            }
        }
        XmlUtils.getInstance(activity).saveKey("HAS_PHONESTATUS_PERM_REQUESTED", true);
        checkPerms(new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    @Override
    protected void initShareIcon() {
        // Draws the share button as a black text icon.
        BgTool.setTextColorAndIcon(this, shareButton, R.string.text_icon_five_share, Color.BLACK);
    }

    @Override
    protected void refreshHeaderViews() {
        super.refreshHeaderViews();
        // Re-hides the left button the base refresh may show, and tells the current tab fragment
        // when the header bar ended up hidden.
        headerLeftButton.setVisibility(View.GONE);
        TabRefreshFragment fragment = getTabRefreshFragment();
        if (headerBar.getVisibility() != View.VISIBLE) {
            if (fragment != null) {
                fragment.onHeaderHidden();
            }
        }
    }

    /**
     * 任务完成后切换到首个底部菜单
     */
    @Keep
    public void completeTask(TaskEntity taskEntity) {
        // EventBus handler registered by name in initData; @Keep preserves that name through code
        // shrinking. selectedMenu is assigned inline to the active client's first entry before
        // onTabItemChange runs.
        boolean isBackupHome = AppData.getInstance().isBackupHome();
        onTabItemChange(null, 0, (selectedMenu = (isBackupHome ? backupMenu : mainMenu).getMenu().get(0)), false);
        (isBackupHome ? backupTabItemGroup : tabItemGroup).setSelectedItem(0);
    }

    public void themesetting(ThemeSettingStatusEntity statusEntity) {
        // Zeroing tabBgColor lets applyThemeColors rebuild the switcher backgrounds with the new
        // theme color.
        tabBgColor = 0;
        applyThemeColors();
        setHeaderHeight();
        tabItemGroup.refreshTheme();
        if (backupMenu != null) {
            backupTabItemGroup.refreshTheme();
        }
        updateCenterTab();

        if (AppData.getInstance().isBackupHome()) {
            selectedMenu = backupMenu.getMenu().get(0);
        } else {
            selectedMenu = mainMenu.getMenu().get(0);
        }
        // Both tab groups are reset to their first item, though only the active client's entry is
        // passed to onTabItemChange.
        onTabItemChange(null, 0, selectedMenu, false);
        tabItemGroup.setSelectedItem(0);
        if (backupMenu != null) {
            backupTabItemGroup.setSelectedItem(0);
        }


        // Every attached fragment is removed, each in its own transaction, before showMenuFragment
        // is called for the first menu entry.
        List<Fragment> allFragments = fragmentManager.getFragments();
        if (allFragments.size() > 0) {
            for (Fragment fragment : allFragments
            ) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }

        showMenuFragment(selectedMenu);
    }

    private void applyGreyLayer() {
        if (TemplateManager.isGreyTheme(this)) {
            // A hardware layer with the paint applies its color filter to the whole view subtree;
            // only the active client's tab group is layered, and colorPaint replaces an earlier
            // grey layer when the theme changes back.
            headerBar.setLayerType(View.LAYER_TYPE_HARDWARE, greyPaint);
            homeTabLayout.setLayerType(View.LAYER_TYPE_HARDWARE, greyPaint);
            if (AppData.getInstance().isBackupHome()) {
                backupTabItemGroup.setLayerType(View.LAYER_TYPE_HARDWARE, greyPaint);
            } else {
                tabItemGroup.setLayerType(View.LAYER_TYPE_HARDWARE, greyPaint);
            }
        } else {
            headerBar.setLayerType(View.LAYER_TYPE_HARDWARE, colorPaint);
            homeTabLayout.setLayerType(View.LAYER_TYPE_HARDWARE, colorPaint);
            if (AppData.getInstance().isBackupHome()) {
                backupTabItemGroup.setLayerType(View.LAYER_TYPE_HARDWARE, colorPaint);
            } else {
                tabItemGroup.setLayerType(View.LAYER_TYPE_HARDWARE, colorPaint);
            }
        }
    }
}
