/*
 * Shows a category channel page: a row of level 2 tabs, a level 3 item fragment, and a feed of
 * ency cards for the chosen level 3 item, all driven by CategoryDetailsViewModel. onCreate builds
 * the views and fragments, registers LiveData observers on the view model, and only then reads the
 * start ids from the intent and requests the category list. The static helpers addLevel2Tabs and
 * bindLevel3Data turn list data into tabs and a current selection, then ask the view model for the
 * matching card list. Tab and pager selections made in code go through TabLayout's selectTab by
 * reflection while the relevant listener is detached, so they don't re-enter the selection
 * handlers. The app bar's scroll offset sets the title and feed tab backgrounds.
 */
package com.renvozo.rensarix.mainpage.ui.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.mainpage.ui.search.entity.LevelData;
import com.renvozo.rensarix.mainpage.ui.search.entity.SiteList;
import com.renvozo.rensarix.mainpage.ui.search.model.CategoryDetailsViewModel;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import account.login.util.MeltaZaLoginUtil;
import app.net.util.NetworkUtils;

import app.search.adapter.ThirdCategoryAdapter;
import app.search.details.CategoryTabListener;
import app.search.details.BgVisibilityObserver;
import app.search.details.CategoryDetailsObserver;
import app.search.details.ChildrenListObserver;
import app.search.details.EncyListObserver;
import app.search.details.TabsObserver;
import app.search.details.CategoryEncyCardFragment;
import app.search.details.CategoryThirdFragment;
import app.ids.drawable.ColorRes;
import app.ids.drawable.DrawableIds;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.StringIds;
import app.ids.drawable.ViewIds;
import app.callback.ItemClickListener;
import app.common.util2.CommonUtils;
import app.log.Logger;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import kotlin.collections.CollectionsKt;

import unnamed.CategoryClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/category/channel")
public final class CategoryDetailsActivity extends CommonBaseActivity implements ItemClickListener,
        TabLayout.OnTabSelectedListener, com.flyco.tablayout.listener.OnTabSelectListener, AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener {
    /**
     * Annotated for ARouter injection, but initData reads the intent extras itself and does not
     * use these three fields.
     */
    @Autowired
    public int level1;
    @Autowired
    public int level2;
    @Autowired
    public int level3;
    /**
     * fragments, tabs and siteLists are created empty in initData, before the first category
     * request is made.
     */
    public List<Fragment> fragments;
    public CategoryEncyCardFragment feedFragment;
    public boolean feedLoaded;
    /**
     * Becomes true after the first addLevel2Tabs call that gets a non-empty list, so the level 2
     * tabs are built and a default one is selected only once; later calls only recompute the
     * children.
     */
    public boolean level2TabsReady;
    /**
     * Indexed by pager position in onPageSelected, so entry i must be the feed tab for page i.
     */
    public List<TabLayout.Tab> tabs;
    public CategoryThirdFragment thirdLevelFragment;
    /**
     * Keeps thirdLevelFragment from being put into third_title_layout more than once.
     */
    public boolean thirdTitleAdded;
    /**
     * Listener for the feed tab layout, created in initView and detached around the code-driven
     * selection in onPageSelected.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener;
    public HashMap viewCache;
    public List<SiteList> siteLists;

    /**
     * Returns the children of the last entry whose selected flag is 1, or of the first entry if
     * none is flagged. For example, with entries A (0), B (1) and C (0), the result starts as A's
     * children, is replaced by B's at i = 1 and is kept through C. The default tab is A's at i =
     * 0, then B's, and it stays B's because C is neither selected nor first. An empty or null list
     * returns an empty list without touching the tabs or the ready flag.
     */
    public static final List<LevelData> addLevel2Tabs(CategoryDetailsActivity activity, List<LevelData> list) {
        try {
            ArrayList<LevelData> arrayList = new ArrayList<>();
            if (list == null || list.isEmpty()) {
                return arrayList;
            }
            LevelData levelData = CollectionsKt.first(list);
            arrayList.addAll(levelData.getChildren());
            int size = list.size();
            TabLayout.Tab tab = null;
            for (int i = 0; i < size; i++) {
                LevelData levelData2 = list.get(i);
                boolean selected = levelData2.getSelected() == 1;
                if (selected) {
                    arrayList.clear();
                    arrayList.addAll(levelData2.getChildren());
                    levelData = levelData2;
                }
                if (!activity.level2TabsReady) {
                    ((TabLayout) activity.findViewCached(ViewIds.mLevel2Tab)).removeOnTabSelectedListener(activity);
                    String tab_name = levelData2.getTab_name();
                    TabLayout.Tab newTab = ((TabLayout) activity.findViewCached(ViewIds.mLevel2Tab)).newTab();
                    // The tab keeps its LevelData as a tag, which onTabSelected reads back to get
                    // the level and id.
                    newTab.setText(tab_name);
                    newTab.setTag(levelData2);
                    ((TabLayout) activity.findViewCached(ViewIds.mLevel2Tab)).addTab(newTab);
                    activity.setTabBold(newTab, false);
                    if (selected || i == 0) {
                        tab = newTab;
                    }
                }
            }
            if (!activity.level2TabsReady) {
                // Select the default tab while this activity is detached as tab listener
                Method declaredMethod = Class.forName("com.google.android.material.tabs.TabLayout").getDeclaredMethod("selectTab", TabLayout.Tab.class);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(activity.findViewCached(ViewIds.mLevel2Tab), tab);
                ((TabLayout) activity.findViewCached(ViewIds.mLevel2Tab)).addOnTabSelectedListener(activity);
            }
            // An entry with no children makes first() throw; the error is only logged, so the tabs
            // are still marked ready and an empty list is returned.
            try {
                LevelData levelData3 = CollectionsKt.first(arrayList);
                // Stamps the first child with its parent's id; bindLevel3Data reads it from there
                // as the key into selectedMap.
                levelData3.setParent_tab_id(levelData.getTab_id());
            } catch (Exception e) {
                Logger.error(e);
            }
            activity.level2TabsReady = true;
            return arrayList;
        } catch (Throwable throwable) {
            // Reflection's checked exceptions leave this method unchanged and unchecked.
            throw rethrow(throwable);
        }
    }

    /**
     * Puts a level 3 list into thirdLevelFragment and picks one item to make current. The pick is
     * the item whose id equals the id remembered for the current level 2 tab; with no remembered
     * id it is the first item flagged selected, and if no item matches it is index 0. For example,
     * with ids 11, 12 and 13 and "12" remembered, position 1 is chosen. With nothing remembered
     * and 13 flagged, position 2 is chosen. The chosen id is then remembered and becomes the third
     * id, the search text shows its name, and its card list is requested; an empty list or a
     * missing fragment picks nothing and requests nothing.
     */
    public static final LevelData bindLevel3Data(CategoryDetailsActivity activity, List<LevelData> list) {
        // Replacing the fragment on every call would recreate its view, so it is attached only on
        // the first call.
        if (!activity.thirdTitleAdded) {
            activity.addFragment(ViewIds.third_title_layout, activity.thirdLevelFragment);
            activity.thirdTitleAdded = true;
        }
        CategoryThirdFragment categoryThirdFragment = activity.thirdLevelFragment;
        if (categoryThirdFragment != null) {
            categoryThirdFragment.itemClickListener = activity;
        }
        CategoryThirdFragment categoryThirdFragment2 = activity.thirdLevelFragment;
        LevelData levelData = null;
        if (categoryThirdFragment2 != null) {
            if (categoryThirdFragment2.selectedIds == null) {
                categoryThirdFragment2.selectedIds = new ArrayList<>();
            }
            if (!list.isEmpty()) {
                // The parent id comes from the first item, which addLevel2Tabs or onTabSelected
                // stamps before the list gets here.
                categoryThirdFragment2.currentTabId = String.valueOf(CollectionsKt.first(list).getParent_tab_id());
            }
            categoryThirdFragment2.levelDataList.clear();
            categoryThirdFragment2.levelDataList.addAll(list);
            if (!list.isEmpty()) {
                // A previously chosen item of this level 2 tab wins over the server's selected flag
                String selectedId = categoryThirdFragment2.selectedMap.get(categoryThirdFragment2.currentTabId);
                if (selectedId == null) {
                    // An empty string makes the loop below fall back to the server's selected
                    // flag.
                    selectedId = "";
                }
                boolean found = false;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    levelData = list.get(i);
                    boolean matched;
                    if (!TextUtils.isEmpty(selectedId)) {
                        matched = String.valueOf(levelData.getTab_id()).equals(selectedId);
                    } else {
                        matched = levelData.getSelected() == 1;
                    }
                    if (matched) {
                        ThirdCategoryAdapter adapter = categoryThirdFragment2.levelAdapter;
                        if (adapter != null) {
                            adapter.setSelectedPosition(i);
                        }
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    ThirdCategoryAdapter adapter = categoryThirdFragment2.levelAdapter;
                    if (adapter != null) {
                        adapter.setSelectedPosition(0);
                    }
                    levelData = list.get(0);
                }
            }
            // An empty list records "0" for the current tab id, because levelData is still null
            // then.
            categoryThirdFragment2.selectedMap.put(categoryThirdFragment2.currentTabId,
                    levelData != null ? String.valueOf(levelData.getTab_id()) : "0");
            // The flag depends on the chosen position: true for index 6 or later, e.g. the seventh
            // item, and false for earlier ones.
            if (levelData != null && list.indexOf(levelData) >= 6) {
                categoryThirdFragment2.updateItems(true);
            } else {
                categoryThirdFragment2.updateItems(false);
            }
        }
        if (levelData != null) {
            ((CategoryDetailsViewModel) activity.getViewModel()).updateIds(0, 0, levelData.getTab_id());
            activity.showSearchText(levelData);
            ((CategoryDetailsViewModel) activity.getViewModel()).requireCategoryEncyList(String.valueOf(levelData.getTab_id()));
        }
        return levelData;
    }

    /**
     * Every observer is bound to this activity's lifecycle and receives the view model's values
     * only while the activity is at least started.
     */
    private final void addObserver() {
        ((CategoryDetailsViewModel) getViewModel()).getPageLoadingStatus().observe(this, new BgVisibilityObserver<>(this));
        ((CategoryDetailsViewModel) getViewModel()).getCategoryList().observe(this, new CategoryDetailsObserver<>(this));
        ((CategoryDetailsViewModel) getViewModel()).getLevel3Data().observe(this, new ChildrenListObserver<>(this));
        ((CategoryDetailsViewModel) getViewModel()).getCategoryEncyList().observe(this, new EncyListObserver<>(this));
        ((CategoryDetailsViewModel) getViewModel()).getFragTabList().observe(this, new TabsObserver<>(this));
    }

    /**
     * The ids are read from the extras bundle and then again with getIntExtra when present; both
     * read the same extras, so the results match. Ids left at 0 are not passed to the view model.
     */
    private final void initData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        int firstLevel;
        int secondLevel;
        int thirdLevel;
        if (extras != null) {
            firstLevel = extras.getInt("level1");
            secondLevel = extras.getInt("level2");
            thirdLevel = extras.getInt("level3");
        } else {
            thirdLevel = 0;
            firstLevel = 0;
            secondLevel = 0;
        }
        if (getIntent().hasExtra("level1")) {
            firstLevel = getIntent().getIntExtra("level1", 0);
        }
        if (getIntent().hasExtra("level2")) {
            secondLevel = getIntent().getIntExtra("level2", 0);
        }
        if (getIntent().hasExtra("level3")) {
            thirdLevel = getIntent().getIntExtra("level3", 0);
        }
        CategoryDetailsViewModel viewModel = (CategoryDetailsViewModel) getViewModel();
        // Zero counts as not given, so launch(ctx, 5, 0, 0) sets only the first id and the view
        // model keeps its own second and site ids.
        if (firstLevel != 0) {
            viewModel.setFirstId(firstLevel);
        }
        if (secondLevel != 0) {
            viewModel.setSecondId(secondLevel);
        }
        if (thirdLevel != 0) {
            viewModel.setSiteId(thirdLevel);
        }
        this.fragments = new ArrayList<>();
        this.tabs = new ArrayList<>();
        this.siteLists = new ArrayList<>();
        ((CategoryDetailsViewModel) getViewModel()).requireCategoryList();
        MeltaZaLoginUtil.checkNetwork(this, true);
        CommonUtils.trackEvent("yy_category_channel_page_access");
    }

    public final void initView() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Lay the content out behind a transparent status bar
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        int screenWidth = ScreenUtils.getScreenWidth();
        // The background view's height is the screen width times a fixed factor, truncated to int;
        // a 1080-pixel-wide screen gives 1017 pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (((float) screenWidth) * 0.94221103f));
        View findViewCached = findViewCached(ViewIds.bgView);
        findViewCached.setLayoutParams(layoutParams);
        // Both fragments are only created here; bindLevel3Data attaches thirdLevelFragment when
        // the first level 3 list arrives.
        this.thirdLevelFragment = new CategoryThirdFragment();
        this.feedFragment = new CategoryEncyCardFragment();
        ((AppBarLayout) findViewCached(ViewIds.appBarLayout)).addOnOffsetChangedListener(this);
        ((ImageView) findViewCached(ViewIds.mBackView)).setOnClickListener(new CategoryClickListener(0, this));
        ((TextView) findViewCached(ViewIds.searchContent)).setOnClickListener(new CategoryClickListener(1, this));
        this.tabSelectedListener = new CategoryTabListener(this);
    }

    private final void refresh() {
        ((CategoryDetailsViewModel) getViewModel()).requireCategoryList();
    }

    // Toggles bold text on the tab's label, reached through the tab's "view" field
    public final void setTabBold(TabLayout.Tab tab, boolean bold) {
        try {
            Field declaredField = Class.forName("com.google.android.material.tabs.TabLayout$Tab").getDeclaredField("view");
            declaredField.setAccessible(true);
            Object tabView = declaredField.get(tab);
            // Anything other than a LinearLayout in the tab's view field is left unchanged; a
            // missing field or class is rethrown unchecked.
            if (tabView instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) tabView;
                // The label is taken to be the tab view's last child; if that child is not a
                // TextView, nothing changes.
                View childAt = linearLayout.getChildAt(linearLayout.getChildCount() - 1);
                if (!(childAt instanceof TextView)) {
                    return;
                }
                if (bold) {
                    ((TextView) childAt).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                } else {
                    ((TextView) childAt).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final void showSearchText(LevelData levelData) {
        // An empty name leaves both the text and the tag from the previous item in place.
        if (!TextUtils.isEmpty(levelData.getTab_name())) {
            TextView textView = (TextView) findViewCached(ViewIds.searchContent);
            textView.setText(levelData.getTab_name());
            TextView textView2 = (TextView) findViewCached(ViewIds.searchContent);
            // The tag keeps the current item with the search field.
            textView2.setTag(levelData);
        }
    }

    @Override
    public void onTabReselect(int position) {
        List<SiteList> list = this.siteLists;
        // position indexes siteLists directly, so that list must hold one entry per feed tab.
        SiteList siteList = list != null ? list.get(position) : null;
        if (siteList != null && !TextUtils.isEmpty(siteList.getTab_name())) {
            CommonUtils.trackEventWithParam("yy_category_channel_page_feed_tab_click", "tab名称", siteList.getTab_name());
        }
    }

    /**
     * Uses replace, so any fragment already in the container is swapped out; a null fragment is
     * ignored, and the commit runs later, not at once.
     */
    public final void addFragment(int containerId, Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(containerId, fragment, null);
            transaction.commit();
        }
    }

    @Override
    public BaseViewModel createViewModel() {
        return ViewModelProviders.of(this).get(CategoryDetailsViewModel.class);
    }

    @Override
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_activity_category_details;
    }

    /**
     * Handles only the level 3 item click id. When offline, a toast is shown and the search text,
     * ids and card feed stay as they were.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void itemClicked(int viewId, Object item) {
        if (viewId == ViewIds.id_category_third_item_view_binder_click) {
            if (!NetworkUtils.isNetworkAvailable()) {
                CommonUtils.showToast(CommonUtils.getStringRes(StringIds.ymyy_text_net_work_error_tips));
                return;
            }
            if (item instanceof LevelData) {
                LevelData levelData = (LevelData) item;
                CommonUtils.trackEventWithParam("yy_category_channel_page_category_click", "类目ID", levelData.getTab_name());
                showSearchText(levelData);
                ((CategoryDetailsViewModel) getViewModel()).updateIds(0, 0, levelData.getTab_id());
                ((CategoryDetailsViewModel) getViewModel()).requireCategoryEncyList(String.valueOf(levelData.getTab_id()));
            }
        }
    }

    /**
     * The order matters: initView creates the fragments and the listener the later steps use, and
     * the observers are in place before initData sends the first category request.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initView();
        addObserver();
        initData();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int top = ((TabLayout) findViewCached(ViewIds.mFeedTabLayout)).getTop();
        int abs = Math.abs(i);
        int alpha = abs;
        if (alpha >= 255) {
            alpha = 255;
        }
        LinearLayout linearLayout = (LinearLayout) findViewCached(ViewIds.mTitleView);
        linearLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        if (alpha >= 250) {
            TextView textView = (TextView) findViewCached(ViewIds.searchContent);
            textView.setBackgroundDrawable(CommonUtils.getDrawableRes(DrawableIds.ymyy_shape_f7f7f8_border_50));
        } else {
            TextView textView2 = (TextView) findViewCached(ViewIds.searchContent);
            textView2.setBackgroundDrawable(CommonUtils.getDrawableRes(DrawableIds.ymyy_shape_white_border_50));
        }
        Object[] objArr = new Object[1];
        objArr[0] = "dev abs = " + abs + ", feedTabMarginTop = " + top + ", feedTabMarginTop - abs = " + (top - abs);
        Logger.debug(objArr);
        // The feed tab stays f7f7f8 while its top is 0 or still at least 10 pixels below the
        // scroll. For example, with top 300, an abs of 100 leaves 200, which keeps f7f7f8; an abs
        // of 295 leaves 5, which turns it white.
        if (top == 0 || top - abs >= 10) {
            TabLayout tabLayout = (TabLayout) findViewCached(ViewIds.mFeedTabLayout);
            tabLayout.setBackgroundColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_f7f7f8));
            return;
        }
        TabLayout tabLayout2 = (TabLayout) findViewCached(ViewIds.mFeedTabLayout);
        tabLayout2.setBackgroundColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_ffffff));
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        Logger.debug("onPageScrolled = " + i);
    }

    /**
     * Mirrors the pager's page into the feed tab layout without firing tabSelectedListener. The
     * listener is detached, selectTab is called by reflection, and the listener is reattached;
     * reflection errors are rethrown unchecked.
     */
    @Override
    public void onPageSelected(int i) {
        try {
            Logger.debug("onPageSelected = " + i);
            TabLayout.Tab tab = this.tabs.get(i);
            if (this.tabSelectedListener != null) {
                TabLayout tabLayout = (TabLayout) findViewCached(ViewIds.mFeedTabLayout);
                tabLayout.removeOnTabSelectedListener(this.tabSelectedListener);
            }
            // Select the page's tab without notifying the feed tab listener
            Method declaredMethod = Class.forName("com.google.android.material.tabs.TabLayout").getDeclaredMethod("selectTab", TabLayout.Tab.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke((TabLayout) findViewCached(ViewIds.mFeedTabLayout), tab);
            if (this.tabSelectedListener != null) {
                TabLayout tabLayout2 = (TabLayout) findViewCached(ViewIds.mFeedTabLayout);
                tabLayout2.addOnTabSelectedListener(this.tabSelectedListener);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onRefresh() {
        // Re-requests the whole category list; the tabs already built are kept, since
        // level2TabsReady stays true.
        refresh();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * When offline, a toast is shown and the tab is not bolded or handled, though the TabLayout
     * has already selected it.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onTabSelected(TabLayout.Tab tab) {
        if (!NetworkUtils.isNetworkAvailable()) {
            CommonUtils.showToast(CommonUtils.getStringRes(StringIds.ymyy_text_net_work_error_tips));
            return;
        }
        Object tag = tab != null ? tab.getTag() : null;
        if (tab != null) {
            setTabBold(tab, true);
        }
        if (tag instanceof LevelData) {
            LevelData levelData = (LevelData) tag;
            CommonUtils.trackEventWithParam("yy_category_channel_page_tab_click", "tab名称", levelData.getTab_name());
            // Only level 2 tabs change data: the tab's id becomes the second id, and its children
            // are taken from the cached child levels if there, otherwise the whole category list
            // is fetched again.
            if (levelData.getLevel() == 2) {
                ((CategoryDetailsViewModel) getViewModel()).updateIds(0, levelData.getTab_id(), 0);
                CategoryDetailsViewModel viewModel = (CategoryDetailsViewModel) getViewModel();
                List<LevelData> levelList = viewModel.getChildLevels();
                if (levelList != null) {
                    // Reuse the cached children of the chosen level 2 tab when present
                    for (LevelData item : levelList) {
                        // The match is against the view model's second id after the updateIds call
                        // above; e.g. choosing tab 42 reuses the cached entry with id 42.
                        if (item.getTab_id() == viewModel.getSecondId()) {
                            List<LevelData> children = item.getChildren();
                            // An empty children list is still posted to getLevel3Data, but no
                            // third id is set.
                            if (!children.isEmpty()) {
                                LevelData firstChild = CollectionsKt.first(children);
                                firstChild.setParent_tab_id(viewModel.getSecondId());
                                viewModel.updateIds(0, 0, firstChild.getTab_id());
                            }
                            viewModel.getLevel3Data().setValue(children);
                            // Returning here skips the network request below, because the cached
                            // children already stand in for it.
                            return;
                        }
                    }
                }
                viewModel.requireCategoryList();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Clears the bold set in onTabSelected; a null tab is ignored.
        if (tab != null) {
            setTabBold(tab, false);
        }
    }

    @Override
    public void onTabSelect(int position) {
    }

    /**
     * Puts all three ids in the extras, so initData sees every key; passing 0 for a level leaves
     * the view model's own id for it unchanged.
     */
    public static final void launch(Context context, int level1, int level2, int level3) {
        Intent intent = new Intent(context, CategoryDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("level1", level1);
        bundle.putInt("level2", level2);
        bundle.putInt("level3", level3);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // Rethrows checked reflection exceptions unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
