/*
 * Drives the search screen: a text box feeds suggestions into a RecyclerView, a discovery and
 * history area shows tag chips, and a tabbed ViewPager holds one result fragment per tab. onCreate
 * wires the adapter, the ViewModel observers and the input listeners, then starts loading the
 * stored history. The observers call back into showSearchHistory and showSearchResult. Every
 * chosen keyword, whether from a history chip or a suggestion, goes through the same steps: store
 * it in mKeyword, request the tab info, and move it to the front of searchHistory through
 * addHistoryKeyword, which rebuilds the chips. mKeyword survives recreation through the
 * saved-state bundle, and the history list lives in the ViewModel and is written out in onDestroy.
 */
package com.renvozo.youyanapp.ui.search.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.FlowLayout;
import com.renvozo.rensarix.core.widget.view.ScrollViewPager;
import com.renvozo.youyanapp.ui.main.view.MainActivity;
import com.renvozo.youyanapp.ui.search.entity.KeyWordEntity;
import com.renvozo.youyanapp.ui.search.entity.SearchHisEntity;
import com.renvozo.youyanapp.ui.search.entity.SearchResultTabEntity;
import com.renvozo.youyanapp.ui.search.entity.SuggestEntity;
import com.renvozo.youyanapp.ui.search.model.SearchActivityModel;
import com.renvozo.youyanapp.ui.search.model.SearchActivityModel$getSearchHisInfo$1;
import com.renvozo.youyanapp.ui.search.model.SearchActivityModel$getSearchHisInfo$2;
import com.renvozo.yyym.R;

import rensarix.module.app.ViewIds;
import rensarix.module.app.ui.search.adapter.SuggestItemViewBinder;
import rensarix.module.app.ui.search.view.AssociationalWordObserver;
import rensarix.module.app.ui.search.view.ClearButtonClickListener;
import rensarix.module.app.ui.search.view.HistoryKeywordClickListener;
import rensarix.module.app.ui.search.view.HistoryTagView;
import rensarix.module.app.ui.search.view.SearchFocusChangeListener;
import rensarix.module.app.ui.search.view.SearchHistoryObserver;
import rensarix.module.app.ui.search.view.SearchKeyListener;
import rensarix.module.app.ui.search.view.SearchResultFragment;
import rensarix.module.app.ui.search.view.SearchResultObserver;
import rensarix.module.app.ui.search.view.SearchTextWatcher;
import rensarix.module.app.ui.search.view.SearchTouchListener;
import rensarix.module.app.ui.search.view.TabSelectListener;
import rensarix.module.core.ui.base.BaseVmActivity;
import rensarix.module.core.ui.list.adapter.BaseItemMultiClickListener;
import rensarix.module.core.ui.list.adapter.MultiTypeAdapter;
import rensarix.module.core.util.ext.CommonExt;
import rensarix.module.core.widget.pager.adapter.fragment.TabFragmentPagerAdapter;

import f.h.a.a.e;
import f.h.a.a.m;

import h0.o.a.j;
import h0.r.p;
import h0.r.w;

import j0.p.b.o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.ObserverWithIndex;

/**
 * 搜索页面主页
 */
public final class SearchActivity extends BaseVmActivity implements View.OnClickListener, BaseItemMultiClickListener {

    /**
     * 用于存储Fragment列表数据
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * FragmentManager事务管理器
     */
    public final j fragmentManager;

    /**
     * 多类型adapter
     */
    public final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();

    /**
     * Built in onCreate and registered for SuggestEntity rows, so it is null before onCreate runs.
     */
    public SuggestItemViewBinder suggestAdapter;

    /**
     * The keyword behind the current results; chip clicks, suggestion clicks and state restore
     * write it, and each result fragment receives a copy.
     */
    public String mKeyword = "";

    /**
     * The fragment manager is fixed at construction and later handed to TabFragmentPagerAdapter
     * whenever a new set of result tabs is built.
     */
    public SearchActivity() {
        j manager = a0();
        o.b(manager, "supportFragmentManager");
        fragmentManager = manager;
    }

    /**
     * 创建对应的ViewModel
     *
     * @return BaseViewModel 对应ViewModel实体类
     */
    @Override
    public BaseViewModel createViewModel() {
        // The object returned here is what every later getViewModel() call is cast to
        // SearchActivityModel, so those casts depend on this class.
        w create = g0.a.b.a.a.Z(this).a(SearchActivityModel.class);
        o.b(create, "ViewModelProviders.of(this).get(T::class.java)");
        return (SearchActivityModel) (BaseViewModel) create;
    }

    /**
     * 布局文件
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * @param savedInstanceState 数据存储
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder receives this activity as its click listener, so suggestion clicks arrive in
        // onBaseItemMultiClick; it is registered before the adapter is attached.
        suggestAdapter = new SuggestItemViewBinder(this, this);
        multiTypeAdapter.register(SuggestEntity.class, suggestAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.mRvSearch);
        o.b(recyclerView, "mRvSearch");
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(ViewIds.mRvSearch);
        o.b(recyclerView2, "mRvSearch");
        recyclerView2.setAdapter(multiTypeAdapter);
        ((ScrollViewPager) findViewCached(ViewIds.mViewPager)).setScanScroll(false);

        //监听搜索历史数据改变
        ((p) (((SearchActivityModel) getViewModel()).searchHisLiveData.getValue()))
                .f(this, new SearchHistoryObserver(this));

        // 拉取搜索历史的数据
        SearchActivityModel model = (SearchActivityModel) getViewModel();
        // Starts the asynchronous history fetch with the model's load-state LiveData; its outcome
        // reaches the screen through the history observer registered just above.
        CommonExt.launchRequest(model, new SearchActivityModel$getSearchHisInfo$1(model, null),
                new SearchActivityModel$getSearchHisInfo$2(model), model.getLoadStateLiveData());

        //联想词观察者
        ((SearchActivityModel) getViewModel()).getAssociationalWordLiveData().f(this, new AssociationalWordObserver(this));

        //监听搜索结果页头部数据
        ((SearchActivityModel) getViewModel()).getSearchResultTabLiveData().f(this, new SearchResultObserver(this));

        ((p) (((SearchActivityModel) getViewModel()).netErrorLiveData.getValue()))
                .f(this, new ObserverWithIndex(0, this));
        ((SearchActivityModel) getViewModel()).getSuggestErrorLiveData()
                .f(this, new ObserverWithIndex(1, this));
        // 点击Tab切换事件
        ((SlidingTabLayout) findViewCached(ViewIds.mTablayout)).setOnTabSelectListener(new TabSelectListener());
        // 返回按钮点击事件
        ((ImageView) findViewCached(ViewIds.mIvBack)).setOnClickListener(this);
        // 搜索框内容监听
        ((EditText) findViewCached(ViewIds.mEtSearch)).addTextChangedListener(new SearchTextWatcher(this));
        // 搜索框按键事件
        ((EditText) findViewCached(ViewIds.mEtSearch)).setOnKeyListener(new SearchKeyListener(this));
        // 搜索框焦点变化事件
        EditText mEtSearch = (EditText) findViewCached(ViewIds.mEtSearch);
        o.b(mEtSearch, "mEtSearch");
        mEtSearch.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        // 搜索框触摸事件监听
        ((EditText) findViewCached(ViewIds.mEtSearch)).setOnTouchListener(new SearchTouchListener(this));
        // 清空按钮点击事件
        ((ImageView) findViewCached(ViewIds.mIvClear)).setOnClickListener(new ClearButtonClickListener(this));
        // 删除搜索历史事件
        ((TextView) findViewCached(ViewIds.mTvHistory)).setOnClickListener(SpClearClickListener.INSTANCE);

        // Restore only runs on recreation; the bundle key must match the one written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            String string = savedInstanceState.getString("mKeyWord", "");
            o.b(string, "bundle.getString(\"mKeyWord\", \"\")");
            mKeyword = string;
            // Tab results are requested again only for a non-empty keyword, so a screen that was
            // still showing history comes back without results.
            if (mKeyword.length() > 0) {
                ((SearchActivityModel) getViewModel()).getSearchTabInfo(mKeyword);
            }
        }
    }

    /**
     * Activity销毁时，进行一些数据的缓存
     */
    @Override
    public void onDestroy() {
        // Nothing is written under sp_search when the in-memory history is empty.
        if (!((SearchActivityModel) getViewModel()).searchHistory.isEmpty()) {
            m.d("yyym_sp").g("sp_search", f.h.a.a.d.d(((SearchActivityModel) getViewModel()).searchHistory));
        }
        // The ViewModel is read before super.onDestroy so the history is still available when it
        // is persisted.
        super.onDestroy();
    }

    /**
     * 保存当前搜索的关键词
     *
     * @param outState 保存一些值的容器
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null bundle is rejected by throwing rather than being skipped.
        if (outState != null) {
            super.onSaveInstanceState(outState);
            outState.putString("mKeyWord", mKeyword);
        } else {
            o.i("outState");
            throw null;
        }
    }

    /**
     * 根据下标设置Tab联动
     *
     * @param currentTab 下标值
     */
    public final void setCurrentTab(int currentTab) {
        // Switches the pager page; the tab strip bound to it in showSearchResult follows that
        // page.
        ViewPager viewPager = (ScrollViewPager) findViewCached(ViewIds.mViewPager);
        o.b(viewPager, "mViewPager");
        viewPager.setCurrentItem(currentTab);
    }

    public final int historyLimit = 50;

    /**
     * 将关键词放到搜索历史的首位，历史最多保留8条
     *
     * @param item 关键词
     */
    public final void addHistoryKeyword(String item) {
        // Keeps at most eight entries with the newest first. Example: with eight entries a..h,
        // adding x trims to a..g and prepends, giving x,a..g; adding c instead removes c and
        // prepends it, giving c,a,b,d..h.
        if (((SearchActivityModel) getViewModel()).searchHistory.size() < 8) {
            if (((SearchActivityModel) getViewModel()).searchHistory.contains(item)) {
                ((SearchActivityModel) getViewModel()).searchHistory.remove(item);
            }
            ((SearchActivityModel) getViewModel()).searchHistory.add(0, item);
        } else {
            // A duplicate is only moved, so the size stays the same; trimming happens only for a
            // new keyword.
            if (((SearchActivityModel) getViewModel()).searchHistory.contains(item)) {
                ((SearchActivityModel) getViewModel()).searchHistory.remove(item);
            } else {
                while (((SearchActivityModel) getViewModel()).searchHistory.size() > 7) {
                    ((SearchActivityModel) getViewModel()).searchHistory.remove(
                            ((SearchActivityModel) getViewModel()).searchHistory.size() - 1);
                }
            }
            ((SearchActivityModel) getViewModel()).searchHistory.add(0, item);
        }
        // Passes false so the chips are rebuilt without changing the visibility of the outer
        // history container.
        refreshHistory(false);
    }

    /**
     * 刷新历史
     */
    public final void refreshHistory(boolean setVisibility) {
        // Rebuilds the history chips from scratch each time, so calling it again never duplicates
        // tags.
        if (!((SearchActivityModel) getViewModel()).searchHistory.isEmpty()) {
            ((FlowLayout) findViewCached(ViewIds.mFlowLayoutHis)).removeAllViews();
            // Only showSearchHistory passes true; calls that follow a keyword choice leave the
            // container visibility as it is.
            if (setVisibility) {
                LinearLayout linearLayout = (LinearLayout) findViewCached(ViewIds.mLlHisSearch);
                o.b(linearLayout, "mLlHisSearch");
                linearLayout.setVisibility(View.VISIBLE);
            }
            TextView mTvHistory = (TextView) findViewCached(ViewIds.mTvHistory);
            o.b(mTvHistory, "mTvHistory");
            mTvHistory.setVisibility(View.VISIBLE);
            FlowLayout flowLayout = (FlowLayout) findViewCached(ViewIds.mFlowLayoutHis);
            o.b(flowLayout, "mFlowLayoutHis");
            flowLayout.setVisibility(View.VISIBLE);
            // Empty strings are skipped, and the header text is set only once a non-empty entry
            // exists.
            for (String item : ((SearchActivityModel) getViewModel()).searchHistory) {
                o.b(item, "item");
                if (item.length() == 0) {
                    continue;
                }
                TextView mTvHistory2 = (TextView) findViewCached(ViewIds.mTvHistory);
                o.b(mTvHistory2, "mTvHistory");
                mTvHistory2.setText("历史记录");
                HistoryTagView historyTagView = new HistoryTagView(this);
                historyTagView.setText(item);
                // Width is WRAP_CONTENT, so each chip is as wide as its text and the FlowLayout
                // wraps chips onto new lines.
                historyTagView.setLayoutParams(new ViewGroup.LayoutParams(-2, f.h.a.a.n.s(25.0f)));
                ((FlowLayout) findViewCached(ViewIds.mFlowLayoutHis)).addView(historyTagView);
                historyTagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The listener captures its own item, so each chip searches the text it
                        // shows and not the last one in the loop.
                        mKeyword = item;
                        EditText editText = (EditText) findViewCached(ViewIds.mEtSearch);
                        editText.setText(mKeyword);
                        ((SearchActivityModel) getViewModel()).getSearchTabInfo(mKeyword);
                        // This moves the keyword to the front and calls refreshHistory again,
                        // which replaces the chip being clicked; the remaining steps only look up
                        // views by id, so they are unaffected.
                        addHistoryKeyword(mKeyword);
                        e.b((EditText) findViewCached(ViewIds.mEtSearch));
                        EditText editText2 = (EditText) findViewCached(ViewIds.mEtSearch);
                        editText2.clearFocus();
                        ImageView imageView = (ImageView) findViewCached(ViewIds.mIvClear);
                        o.b(imageView, "mIvClear");
                        imageView.setVisibility(View.GONE);
                        CommonExt.trackEventWithValue("search_page_history_click", "搜索词内容", mKeyword);
                    }
                });
            }
        } else {
            // With no history, only the title and chip area are hidden; the outer container is
            // left as it was.
            TextView mTvHistory3 = (TextView) findViewCached(ViewIds.mTvHistory);
            o.b(mTvHistory3, "mTvHistory");
            mTvHistory3.setVisibility(View.GONE);
            FlowLayout mFlowHis = (FlowLayout) findViewCached(ViewIds.mFlowLayoutHis);
            o.b(mFlowHis, "mFlowLayoutHis");
            mFlowHis.setVisibility(View.GONE);
        }
    }

    /**
     * 加载搜索数据
     */
    @Override
    public void loadSearchData() {
        ((SearchActivityModel) getViewModel()).getSearchTabInfo(mKeyword);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; any other view passed in does nothing.
        if (o.a(v, (ImageView) findViewCached(ViewIds.mIvBack))) {
            CommonExt.trackEvent("search_result_page_back_click");
            Intent intent = new Intent(this, MainActivity.class);
            // Opens MainActivity with index 0 and then finishes this screen instead of just
            // popping back.
            intent.putExtra("index", 0);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * Memoises findViewById per id in a lazily created map, so the many repeated lookups in this
     * class cost one search each.
     */
    @Override
    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        // A missing view is stored as null, but get then returns null again, so a missing id is
        // looked up anew on every call.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Raw map from boxed view id to View; created on first lookup and never cleared.
     */
    public HashMap viewCache;

    /**
     * Receives clicks from the suggestion rows because the binder was built with this activity as
     * its listener.
     */
    @Override
    public void onBaseItemMultiClick(int viewId, int position, Object data) {
        switch (viewId) {
            // Only id 1200 is handled; any other id falls through and does nothing.
            case 1200:
                e.b((EditText) findViewCached(ViewIds.mEtSearch));
                // If data is not a String, mKeyword keeps its previous value and the same keyword
                // is searched again.
                if (data instanceof String) {
                    mKeyword = (String) data;
                }
                EditText editText = (EditText) findViewCached(ViewIds.mEtSearch);
                editText.setText(mKeyword);
                ((SearchActivityModel) getViewModel()).getSearchTabInfo(mKeyword);
                addHistoryKeyword(mKeyword);
                editText = (EditText) findViewCached(ViewIds.mEtSearch);
                // Places the cursor at the end of the text; this must come after setText, because
                // Android rejects a selection index beyond the current text length.
                editText.setSelection(mKeyword.length());
                editText = (EditText) findViewCached(ViewIds.mEtSearch);
                editText.clearFocus();
                ImageView imageView = (ImageView) findViewCached(ViewIds.mIvClear);
                o.b(imageView, "mIvClear");
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 展示搜索发现的关键词，并刷新搜索历史
     */
    public static final void showSearchHistory(SearchActivity activity, List it) {
        // Both entry points hide the suggestion list first, so an observer result always replaces
        // suggestions on screen.
        RecyclerView recyclerView = (RecyclerView) activity.findViewCached(ViewIds.mRvSearch);
        o.b(recyclerView, "mRvSearch");
        recyclerView.setVisibility(8);
        CommonExt.trackEvent("search_page_access");
        // The whole history-and-discover block is hidden only when both the discover list and the
        // saved history are empty; refreshHistory is then skipped.
        if (it.isEmpty() && ((SearchActivityModel) activity.getViewModel()).searchHistory.isEmpty()) {
            LinearLayout linearLayout6 = (LinearLayout) activity.findViewCached(ViewIds.mLlHisSearch);
            o.b(linearLayout6, "mLlHisSearch");
            linearLayout6.setVisibility(8);
        } else {
            if (!it.isEmpty()) {
                ((FlowLayout) activity.findViewCached(ViewIds.mFlowLayoutDiscover)).removeAllViews();
                LinearLayout linearLayout2 = (LinearLayout) activity.findViewCached(ViewIds.mLlHisSearch);
                o.b(linearLayout2, "mLlHisSearch");
                linearLayout2.setVisibility(0);
                TextView textView = (TextView) activity.findViewCached(ViewIds.mTvDiscover);
                o.b(textView, "mTvDiscover");
                textView.setVisibility(0);
                FlowLayout flowLayout = (FlowLayout) activity.findViewCached(ViewIds.mFlowLayoutDiscover);
                o.b(flowLayout, "mFlowLayoutDiscover");
                flowLayout.setVisibility(0);
                // Every entity rewrites the same mTvDiscover title, so the last entity's title is
                // shown, while the keywords of all entities go into one FlowLayout.
                for (SearchHisEntity hisEntity : (List<SearchHisEntity>) it) {
                    TextView textView3 = (TextView) activity.findViewCached(ViewIds.mTvDiscover);
                    o.b(textView3, "mTvDiscover");
                    textView3.setText(hisEntity.getTitle());
                    for (KeyWordEntity keyWordEntity : hisEntity.getList()) {
                        // Keywords with no text get no chip.
                        if (keyWordEntity.getKeyword().length() == 0) {
                            continue;
                        }
                        HistoryTagView tagView = new HistoryTagView(activity);
                        tagView.setText(keyWordEntity.getKeyword());
                        tagView.setLayoutParams(new ViewGroup.LayoutParams(-2, f.h.a.a.n.s(25.0F)));
                        ((FlowLayout) activity.findViewCached(ViewIds.mFlowLayoutDiscover)).addView(tagView);
                        // Each chip's listener holds its own KeyWordEntity.
                        tagView.setOnClickListener(new HistoryKeywordClickListener(activity, keyWordEntity));
                    }
                }
            } else {
                // Discover data is empty but history exists: only the discover part is hidden, and
                // refreshHistory(true) below still shows the container for the history.
                TextView textView1 = (TextView) activity.findViewCached(ViewIds.mTvDiscover);
                o.b(textView1, "mTvDiscover");
                textView1.setVisibility(8);
                FlowLayout flowLayout1 = (FlowLayout) activity.findViewCached(ViewIds.mFlowLayoutDiscover);
                o.b(flowLayout1, "mFlowLayoutDiscover");
                flowLayout1.setVisibility(8);
            }
            // True makes refreshHistory show mLlHisSearch, even when the discover branch hid
            // nothing.
            activity.refreshHistory(true);
        }
    }

    /**
     * 根据搜索结果的Tab数据创建对应的结果页
     */
    public static final void showSearchResult(SearchActivity activity, List it) {
        CommonExt.trackEvent("search_result_page_access");
        RecyclerView recyclerView = (RecyclerView) activity.findViewCached(ViewIds.mRvSearch);
        o.b(recyclerView, "mRvSearch");
        recyclerView.setVisibility(8);
        // An empty tab list hides the whole result area and still ends the loading state.
        if (it.isEmpty()) {
            LinearLayout linearLayout = (LinearLayout) activity.findViewCached(ViewIds.mLlResult);
            o.b(linearLayout, "mLlResult");
            linearLayout.setVisibility(8);
            activity.hideLoading();
        } else {
            LinearLayout linearLayout2 = (LinearLayout) activity.findViewCached(ViewIds.mLlResult);
            o.b(linearLayout2, "mLlResult");
            linearLayout2.setVisibility(0);
            activity.hideLoading();
            // Titles and types are copied into parallel arrays, so index i of each belongs to the
            // same tab. Example: tabs (A,1) and (B,2) give titles [A,B] and types [1,2], then two
            // fragments with pageType 1 and 2.
            int size = it.size();
            String[] titles = new String[size];
            Integer[] types = new Integer[it.size()];
            int count = it.size();
            for (int index = 0; index < count; index++) {
                titles[index] = ((SearchResultTabEntity) it.get(index)).getTitle();
                types[index] = ((SearchResultTabEntity) it.get(index)).getType();
            }

            // The fragment list is shared with the previous adapter, so it is emptied before the
            // new tabs are added and holds exactly one fragment per tab.
            activity.fragments.clear();
            for (int index = 0; index < size; index++) {
                Integer type = types[index];
                // A tab without a type throws instead of creating a fragment.
                if (type == null) {
                    o.h();
                    throw null;
                }

                int pageType = type;
                String keyword = activity.mKeyword;
                if (keyword == null) {
                    o.i("mKeyword");
                    throw null;
                }
                Fragment fragment = new SearchResultFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("pageType", pageType);
                // Each fragment receives the keyword as it is at this moment, so a later edit to
                // mKeyword does not change fragments already built.
                bundle.putString("mKeyword", keyword);
                fragment.O0(bundle);
                activity.fragments.add(fragment);
            }

            ScrollViewPager scrollViewPager = (ScrollViewPager) activity.findViewCached(ViewIds.mViewPager);
            o.b(scrollViewPager, "mViewPager");
            j manager = activity.fragmentManager;
            ArrayList<Fragment> fragmentList = activity.fragments;
            List titleList = f.d0.d.d.j1((String[]) Arrays.copyOf(titles, size));
            // A new adapter is set for every result list, using the fragment manager fixed in the
            // constructor.
            scrollViewPager.setAdapter(new TabFragmentPagerAdapter(manager, fragmentList, titleList));
            ((SlidingTabLayout) activity.findViewCached(ViewIds.mTablayout)).setViewPager((ScrollViewPager) activity.findViewCached(ViewIds.mViewPager));
            SlidingTabLayout slidingTabLayout = (SlidingTabLayout) activity.findViewCached(ViewIds.mTablayout);
            slidingTabLayout.f(0);
        }
    }
}
