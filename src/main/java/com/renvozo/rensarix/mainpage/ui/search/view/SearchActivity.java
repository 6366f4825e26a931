/*
 * Search screen that switches between three panels on one layout: a history and discovery panel of
 * keyword chips, a suggestion list in mRvSearch, and a tabbed result pager. Lookups go to a
 * SearchActivityModel whose LiveData outputs are observed in onCreate and rendered by the static
 * show methods and by the helper listeners. The search paths shown here end in getSearchTabInfo on
 * the model, and the chip and suggestion paths also call addToSearchHistory. That method keeps an
 * in-memory list of at most 8 terms, which onDestroy writes as JSON to the "yyym_sp" preferences.
 * View lookups go through findViewCached, so each id is resolved once.
 */
package com.renvozo.rensarix.mainpage.ui.search.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.FlowLayout;
import com.renvozo.rensarix.core.widget.view.ScrollViewPager;
import com.renvozo.rensarix.mainpage.ui.search.entity.KeyWordEntity;
import app.search.details.KeyWordClickListener;
import com.renvozo.rensarix.mainpage.ui.search.entity.SearchHisEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.SearchResultTabEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.SuggestEntity;
import com.renvozo.rensarix.mainpage.ui.search.model.SearchActivityModel;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.renvozo.yyym.R;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.ui.tab.TabPagerAdapter;
import app.search.adapter.SuggestAdapter;
import app.search.details.AssociationalWordObserver;
import app.search.details.SearchFocusChangeListener;
import app.search.details.SearchKeyListener;
import app.search.details.SearchListEmptyObserver;
import app.search.details.SearchResultFragment;
import app.search.details.SearchTabListener;
import app.search.details.SearchTextWatcher;
import app.search.details.SearchTouchListener;
import app.common.util2.CommonUtils;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.ErrorObserver;

public final class SearchActivity extends CommonBaseActivity<BaseViewModel> implements View.OnClickListener, BaseItemMultiClickListener {

    /**
     * Holds one SearchResultFragment per result tab, in the same order as the tab titles and the
     * type list in the model; showSearchResultTabs rebuilds it on each result.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * 拿到fragmentManager
     */
    public final FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * Set in onCreate to the binder that adapter uses for SuggestEntity rows.
     */
    public SuggestAdapter suggestBinder;

    /**
     * 联想词列表
     */
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * 搜索词
     */
    public String keyword = "";

    public final int maxCount = 50;

    /**
     * Created lazily by findViewCached; it maps a view id to its view.
     */
    public HashMap viewCache;

    /**
     * Returns the view for id, calling findViewById only on the first request per id and serving
     * later requests from viewCache. A null result is stored too, but because get then returns
     * null, that id is looked up again on the next call.
     */
    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        if ((view = (View) this.viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Renders the discovery and history panel, first hiding the suggestion list so only this panel
     * shows. The whole panel is hidden only when both list and the model's history are empty. With
     * a nonempty list, the discovery chips are rebuilt from scratch, one per keyword, and blank
     * keywords are skipped. With an empty list, only the discovery section is hidden. In either
     * nonempty case the history chips are then rebuilt and the panel is forced visible.
     */
    public static final void showSearchHisInfo(SearchActivity activity, List list) {
        RecyclerView mRvSearch = (RecyclerView) activity.findViewCached(R.id.mRvSearch);
        mRvSearch.setVisibility(View.GONE);
        CommonUtils.trackEvent("search_page_access");
        if (list.isEmpty() && ((SearchActivityModel) activity.getViewModel()).getSearchHistory().isEmpty()) {
            LinearLayout mLlHisSearch = (LinearLayout) activity.findViewCached(R.id.mLlHisSearch);
            mLlHisSearch.setVisibility(View.GONE);
        } else {
            if (!list.isEmpty()) {
                ((FlowLayout) activity.findViewCached(R.id.mFlowLayoutDiscover)).removeAllViews();
                LinearLayout mLlHisSearch = (LinearLayout) activity.findViewCached(R.id.mLlHisSearch);
                mLlHisSearch.setVisibility(View.VISIBLE);
                TextView mTvDiscover = (TextView) activity.findViewCached(R.id.mTvDiscover);
                mTvDiscover.setVisibility(View.VISIBLE);
                FlowLayout mFlowLayoutDiscover = (FlowLayout) activity.findViewCached(R.id.mFlowLayoutDiscover);
                mFlowLayoutDiscover.setVisibility(View.VISIBLE);
                // Every group writes its title into the same mTvDiscover, so with several groups
                // the header shows the last group's title, while the chips of all groups go into
                // one FlowLayout.
                for (SearchHisEntity entity : (List<SearchHisEntity>) list) {
                    TextView discoverTitle = (TextView) activity.findViewCached(R.id.mTvDiscover);
                    discoverTitle.setText(entity.getTitle());
                    for (KeyWordEntity keyWord : entity.getList()) {
                        if (keyWord.getKeyword().length() == 0) {
                            continue;
                        }
                        TextView itemView = new SearchItemView(activity);
                        itemView.setText(keyWord.getKeyword());
                        // -2 is WRAP_CONTENT, so each chip is as wide as its text and 25dp tall,
                        // matching SearchItemView's minimum height.
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(-2, SizeUtils.dp2px(25.0F)));
                        ((FlowLayout) activity.findViewCached(R.id.mFlowLayoutDiscover)).addView(itemView);
                        itemView.setOnClickListener(new KeyWordClickListener(activity, keyWord));
                    }
                }
            } else {
                TextView mTvDiscover = (TextView) activity.findViewCached(R.id.mTvDiscover);
                mTvDiscover.setVisibility(View.GONE);
                FlowLayout mFlowLayoutDiscover = (FlowLayout) activity.findViewCached(R.id.mFlowLayoutDiscover);
                mFlowLayoutDiscover.setVisibility(View.GONE);
            }
            activity.refreshHistoryView(true);
        }
    }

    /**
     * Builds one result tab per SearchResultTabEntity and replaces the pager contents. The model's
     * type list is cleared first and refilled in tab order, so that selectTabByType can map a type
     * to a pager index. An empty list leaves the type list cleared, hides the result panel and
     * ends loading.
     */
    public static final void showSearchResultTabs(SearchActivity activity, List list) {
        CommonUtils.trackEvent("search_result_page_access");
        ((SearchActivityModel) activity.getViewModel()).getIntList().clear();
        RecyclerView mRvSearch = (RecyclerView) activity.findViewCached(R.id.mRvSearch);
        mRvSearch.setVisibility(View.GONE);
        if (list.isEmpty()) {
            LinearLayout mLlResult = (LinearLayout) activity.findViewCached(R.id.mLlResult);
            mLlResult.setVisibility(View.GONE);
            activity.hideLoading("");
        } else {
            LinearLayout mLlResult = (LinearLayout) activity.findViewCached(R.id.mLlResult);
            mLlResult.setVisibility(View.VISIBLE);
            activity.hideLoading("");
            int size = list.size();
            String[] titles = new String[size];
            Integer[] types = new Integer[list.size()];
            int count = list.size();
            for (int i = 0; i < count; i++) {
                titles[i] = ((SearchResultTabEntity) list.get(i)).getTitle();
                // For two entities of types 3 and 5 this gives types {3, 5} and the model's list
                // [3, 5], so tab 1 holds type 5.
                types[i] = ((SearchResultTabEntity) list.get(i)).getType();
                ((SearchActivityModel) activity.getViewModel()).getIntList()
                        .add(Integer.valueOf(((SearchResultTabEntity) list.get(i)).getType()));
            }
            activity.fragments.clear();
            // Each fragment gets its tab's type as "pageType" and the keyword current at this
            // moment as "mKeyword"; a later keyword change reaches the fragments only through a
            // new result list.
            for (int i = 0; i < size; i++) {
                int pageType = types[i];
                String keyword = activity.keyword;
                Fragment fragment = new SearchResultFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("pageType", pageType);
                bundle.putString("mKeyword", keyword);
                fragment.setArguments(bundle);
                activity.fragments.add(fragment);
            }
            ViewPager mViewPager = (ScrollViewPager) activity.findViewCached(R.id.mViewPager);
            // Titles are passed in the same order as the fragments, so tab i labels fragment i;
            // the tab strip is then bound to the pager and reset to the first tab.
            mViewPager.setAdapter(new TabPagerAdapter(activity.fragmentManager, activity.fragments, CollectionsKt.listOf(Arrays.copyOf(titles, size))));
            ((SlidingTabLayout) activity.findViewCached(R.id.mTablayout)).setViewPager((ScrollViewPager) activity.findViewCached(R.id.mViewPager));
            ((SlidingTabLayout) activity.findViewCached(R.id.mTablayout)).setCurrentTab(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_activity_search;
    }

    @Override
    public String getSpmPage() {
        return "rensarix_searchpage";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyword may arrive in the "mKeyWord" extra; a missing extra becomes "" so the later
        // length checks never see null.
        this.keyword = getIntent().getStringExtra("mKeyWord");
        if (this.keyword == null) {
            this.keyword = "";
        }

        SuggestAdapter suggest = new SuggestAdapter(this, this);

        this.suggestBinder = suggest;
        adapter.register(SuggestEntity.class, suggest);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        RecyclerView mRvSearch = (RecyclerView) this.findViewCached(R.id.mRvSearch);
        mRvSearch.setLayoutManager(layoutManager);
        mRvSearch = (RecyclerView) this.findViewCached(R.id.mRvSearch);
        mRvSearch.setAdapter(this.adapter);
        // The literal string "null" is treated like no keyword and is not put in the box.
        if (this.keyword.length() > 0 && !"null".equals(this.keyword)) {
            EditText mEtSearch = (EditText) this.findViewCached(R.id.mEtSearch);

            mEtSearch.setText(this.keyword);
        }


        ((SearchActivityModel) this.getViewModel()).getMSearchHisEntityList().observe(this, new SearchHisInfoObserver<>(this));
        ((SearchActivityModel) this.getViewModel()).getSearchHisInfo();
        ((SearchActivityModel) this.getViewModel()).getAssociationalWordEntity().observe(this, new AssociationalWordObserver<>(this));
        ((SearchActivityModel) this.getViewModel()).getSearchResultTab().observe(this, new SearchListEmptyObserver<>(this));

        ((SearchActivityModel) this.getViewModel()).getNetError().observe(this, new ErrorObserver<>(0, this));

        ((SearchActivityModel) this.getViewModel()).getSearchError().observe(this, new ErrorObserver<>(1, this));
        ((SearchActivityModel) this.getViewModel()).getSuggestError().observe(this, new ErrorObserver<>(2, this));

        ((SlidingTabLayout) this.findViewCached(R.id.mTablayout)).setOnTabSelectListener(new SearchTabListener());
        ((ImageView) this.findViewCached(R.id.mIvBack)).setOnClickListener(this);

        ((EditText) this.findViewCached(R.id.mEtSearch)).addTextChangedListener(new SearchTextWatcher(this));
        ((EditText) this.findViewCached(R.id.mEtSearch)).setOnKeyListener(new SearchKeyListener(this));

        EditText mEtSearch = (EditText) this.findViewCached(R.id.mEtSearch);
        mEtSearch.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        ((EditText) this.findViewCached(R.id.mEtSearch)).setOnTouchListener(new SearchTouchListener(this));

        ((ImageView) this.findViewCached(R.id.mIvClear)).setOnClickListener(new ClearInputClickListener(this));
        ((TextView) this.findViewCached(R.id.mTvHistory)).setOnClickListener(ClearHistoryClickListener.INSTANCE);
        // After recreation the saved keyword replaces the one from the intent, and the result tabs
        // are requested again only when it is nonempty.
        if (savedInstanceState != null) {
            String savedKeyword = savedInstanceState.getString("mKeyWord", "");
            this.keyword = savedKeyword;

            if (this.keyword.length() > 0) {
                ((SearchActivityModel) this.getViewModel()).getSearchTabInfo(this.keyword);
            }
        }

    }

    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProviders scopes the model to this activity, so the same SearchActivityModel,
        // with its history list, survives recreation such as rotation.
        ViewModel viewModel = ViewModelProviders.of(this).get(SearchActivityModel.class);
        return (SearchActivityModel) viewModel;
    }

    /**
     * Moves the keyword to the front of the history, keeping at most 8 entries.
     */
    public final void addToSearchHistory(String newKeyword) {
        // Below 8 entries, an existing copy is removed and the term is inserted at index 0, so [a,
        // b] plus "b" gives [b, a]. At 8 entries, an existing copy is removed to make room. A new
        // term instead trims the list from the end down to 7, so [a..h] plus "x" gives [x, a..g].
        // A list of 8 therefore stays at 8, with the term first.
        if (((SearchActivityModel) this.getViewModel()).getSearchHistory().size() < 8) {
            if (((SearchActivityModel) this.getViewModel()).getSearchHistory().contains(newKeyword)) {
                ((SearchActivityModel) this.getViewModel()).getSearchHistory().remove(newKeyword);
            }

            ((SearchActivityModel) this.getViewModel()).getSearchHistory().add(0, newKeyword);
            // Rebuilds the history chips but leaves the panel's visibility as it is.
            this.refreshHistoryView(false);
        } else {
            if (((SearchActivityModel) this.getViewModel()).getSearchHistory().contains(newKeyword)) {
                ((SearchActivityModel) this.getViewModel()).getSearchHistory().remove(newKeyword);
            } else {
                for (;((SearchActivityModel) this.getViewModel()).getSearchHistory().size() > 7; ) {
                    ((SearchActivityModel) this.getViewModel()).getSearchHistory().remove(((SearchActivityModel) this.getViewModel()).getSearchHistory().size() - 1);
                }
            }

            ((SearchActivityModel) this.getViewModel()).getSearchHistory().add(0, newKeyword);
            this.refreshHistoryView(false);
        }

    }

    /**
     * Shows the first tab whose recorded type equals type. If no tab has that type, or the list is
     * empty, index stays 0 and the first tab is shown. With types [3, 5], type 5 selects item 1
     * and type 7 selects item 0.
     */
    public final void selectTabByType(int type) {
        int index = 0;
        int i = 0;

        for(int size = ((SearchActivityModel) this.getViewModel()).getIntList().size(); i < size; ++i) {
            Integer tabType = ((SearchActivityModel) this.getViewModel()).getIntList().get(i);
            if (tabType != null && type == tabType) {
                index = i;
                break;
            }
        }

        ViewPager mViewPager = (ScrollViewPager) this.findViewCached(R.id.mViewPager);
        mViewPager.setCurrentItem(index);
    }

    /**
     * Rebuilds the history chips from the model's list, giving no chip to blank entries.
     * showHistoryPanel can only make the panel visible, never hide it. An empty history hides just
     * the history title and the chip area.
     */
    public final void refreshHistoryView(boolean showHistoryPanel) {
        if (!((SearchActivityModel) this.getViewModel()).getSearchHistory().isEmpty()) {
            ((FlowLayout) this.findViewCached(R.id.mFlowLayoutHis)).removeAllViews();
            if (showHistoryPanel) {
                LinearLayout mLlHisSearch = (LinearLayout) this.findViewCached(R.id.mLlHisSearch);
                mLlHisSearch.setVisibility(View.VISIBLE);
            }

            TextView mTvHistory = (TextView) this.findViewCached(R.id.mTvHistory);
            mTvHistory.setVisibility(View.VISIBLE);

            FlowLayout mFlowLayoutHis = (FlowLayout) this.findViewCached(R.id.mFlowLayoutHis);
            mFlowLayoutHis.setVisibility(View.VISIBLE);
            for (final String item : ((SearchActivityModel) this.getViewModel()).getSearchHistory()) {
                if (item.length() == 0) {
                    continue;
                }

                mTvHistory = (TextView) this.findViewCached(R.id.mTvHistory);
                // The header text is set inside the loop, so it is applied only when at least one
                // entry is nonblank.
                mTvHistory.setText("历史记录");
                TextView itemView = new SearchItemView(this);
                itemView.setText(item);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(-2, SizeUtils.dp2px(25.0F)));
                ((FlowLayout) this.findViewCached(R.id.mFlowLayoutHis)).addView(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // A history chip runs a fresh search: it sets keyword, fills the box,
                        // requests the tabs and moves the term to the front of the history. Moving
                        // the term removes and recreates every chip, including this one.
                        SearchActivity.this.keyword = item;
                        EditText editText = (EditText) SearchActivity.this.findViewCached(R.id.mEtSearch);
                        editText.setText(keyword);
                        ((SearchActivityModel) SearchActivity.this.getViewModel()).getSearchTabInfo(SearchActivity.this.keyword);
                        addToSearchHistory(keyword);
                        KeyboardUtils.hideSoftInput((EditText) SearchActivity.this.findViewCached(R.id.mEtSearch));
                        EditText mEtSearch = (EditText) SearchActivity.this.findViewCached(R.id.mEtSearch);
                        mEtSearch.clearFocus();
                        ImageView mIvClear = (ImageView) SearchActivity.this.findViewCached(R.id.mIvClear);
                        mIvClear.setVisibility(View.GONE);
                        // The event carries the chosen term as its parameter.
                        CommonUtils.trackEventWithParam("search_page_history_click", "搜索词内容", keyword);
                    }
                });
            }
        } else {
            TextView mTvHistory = (TextView) this.findViewCached(R.id.mTvHistory);
            mTvHistory.setVisibility(View.GONE);
            FlowLayout mFlowLayoutHis = (FlowLayout) this.findViewCached(R.id.mFlowLayoutHis);
            mFlowLayoutHis.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBaseItemMultiClick(int position, int type, Object values) {
        // Only position 1200 triggers a search; any other value is ignored. A String in values
        // replaces keyword, while any other value re-runs the current keyword.
        if (position == 1200) {

            KeyboardUtils.hideSoftInput((EditText) findViewCached(R.id.mEtSearch));
            if (values instanceof String) {
                keyword = (String) values;
            }

            EditText editText = (EditText) this.findViewCached(R.id.mEtSearch);
            editText.setText(keyword);
            ((SearchActivityModel) this.getViewModel()).getSearchTabInfo(keyword);
            this.addToSearchHistory(keyword);
            editText = (EditText) this.findViewCached(R.id.mEtSearch);
            // Puts the cursor after the last character of the filled-in term.
            editText.setSelection(keyword.length());

            EditText mEtSearch = (EditText) this.findViewCached(R.id.mEtSearch);
            // Focus is cleared and the clear-input icon is hidden once the term has been
            // submitted.
            mEtSearch.clearFocus();
            ImageView mIvClear = (ImageView) this.findViewCached(R.id.mIvClear);
            mIvClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is routed here; a click on it closes the screen.
        if (Objects.equals(v, (ImageView) this.findViewCached(R.id.mIvBack))) {
            this.finish();
        }

    }

    /**
     * 如果搜索记录！=0使用SharedPreferences（简称SP）存储
     */
    @Override
    public void onDestroy() {

        // An empty history skips the write, so whatever "sp_search" already holds stays stored. A
        // nonempty list overwrites it with a JSON array of the terms, most recent first.
        if (!((SearchActivityModel) getViewModel()).getSearchHistory().isEmpty()) {
            String historyJson = GsonUtils.toJson(((SearchActivityModel) this.getViewModel()).getSearchHistory());
            // SPUtils.put applies in the background, so onDestroy does not wait on disk I/O.
            SPUtils.getInstance("yyym_sp").put("sp_search", historyJson);
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "mKeyWord" key that onCreate reads back from savedInstanceState.
        outState.putString("mKeyWord", keyword);
    }

    /**
     * Re-requests the result tabs for the current keyword without touching the history.
     */
    @Override
    public void onRefresh() {

        ((SearchActivityModel) this.getViewModel()).getSearchTabInfo(this.keyword);
    }
}
