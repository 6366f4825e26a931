/*
 * Screen routed at /card/list that reads a title, a JSON tab list and an org id from its intent,
 * then shows one CardFragment per tab in a swipeable pager with a sliding tab bar. onCreate runs
 * the base setup first, then parses pages with Gson into CardTabEntity items. Each tab's fragment
 * and name are appended in the same order, so the adapter pairs them by index. If pages is empty
 * or unparseable, or yields no tabs, only the title is set and no pager adapter is installed.
 */
package com.renvozo.rensarix.common.ui.card.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import app.ui.base.LayoutRes;
import app.ui.base.ViewIds;
import card.listener.CardTabListType;
import app.ui.tab.TabPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.card.CardTabEntity;
import com.renvozo.rensarix.common.ui.card.viewmodel.CardViewModel;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.ScrollViewPager;
import app.log.Logger;

import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

@Route(path = "/card/list")
public final class CardActivity extends CommonBaseActivity {
    public HashMap _$_findViewCache;
    /**
     * Kept parallel with tabNames: index n in both lists belongs to the same tab.
     */
    public List<CardFragment> fragments = new ArrayList<>();
    @Autowired
    public String pageTitle = "";
    @Autowired
    public String pages = "";
    @Autowired
    public String orgId = "";
    /**
     * Null until pages is parsed successfully.
     */
    public List<CardTabEntity> tabList;
    public List<String> tabNames = new ArrayList<>();

    /**
     * Same lazy id-to-view cache pattern as in the card views; a null result is looked up again on
     * the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProviders.of(this) scopes the model to this activity, so the same instance
        // survives configuration changes.
        Object viewModel = ViewModelProviders.of(this).get(CardViewModel.class);
        return (BaseViewModel) viewModel;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.ymyy_activity_card;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // An absent extra leaves the field unchanged. A present extra that reads as null,
        // including one of a non-string type, becomes "", so these fields are not set to null
        // here.
        if (getIntent().hasExtra("pageTitle")) {
            String titleExtra = getIntent().getStringExtra("pageTitle");
            if (titleExtra == null) {
                titleExtra = "";
            }
            this.pageTitle = titleExtra;
        }
        if (getIntent().hasExtra("pages")) {
            String pagesExtra = getIntent().getStringExtra("pages");
            if (pagesExtra == null) {
                pagesExtra = "";
            }
            this.pages = pagesExtra;
        }
        if (getIntent().hasExtra("orgId")) {
            String orgIdExtra = getIntent().getStringExtra("orgId");
            if (orgIdExtra == null) {
                orgIdExtra = "";
            }
            this.orgId = orgIdExtra;
        }
        // Any parse failure is logged and swallowed, leaving tabList as it was, so the screen then
        // shows no tabs instead of crashing.
        if (!TextUtils.isEmpty(this.pages)) {
            try {
                // CardTabListType supplies the generic Type Gson needs to build a typed list
                // rather than raw maps.
                this.tabList = (List) new Gson().fromJson(this.pages, new CardTabListType().getType());
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        // The title is set whether or not any tabs were parsed.
        setTitleText(this.pageTitle);
        Collection collection = this.tabList;
        // Example: three parsed tabs give three fragments and a visible bar, while one tab gives a
        // single fragment with the bar hidden.
        if (!(collection == null || collection.isEmpty())) {
            SlidingTabLayout slidingTabLayout = (SlidingTabLayout) _$_findCachedViewById(ViewIds.mTabLayout);
            // A single tab needs no tab bar
            slidingTabLayout.setVisibility(this.tabList.size() == 1 ? View.GONE : View.VISIBLE);
            for (CardTabEntity cardTabEntity : this.tabList) {
                // Every fragment receives the same orgId along with its own tab entity.
                this.fragments.add(CardFragment.Companion.newInstance(cardTabEntity, this.orgId));
                this.tabNames.add(cardTabEntity.getTab_name());
            }
            ScrollViewPager scrollViewPager = (ScrollViewPager) _$_findCachedViewById(ViewIds.mViewPager);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // The tab bar is attached only after the adapter is set, because it builds its tabs
            // from the pager's adapter.
            scrollViewPager.setAdapter(new TabPagerAdapter(supportFragmentManager, this.fragments, this.tabNames));
            ((SlidingTabLayout) _$_findCachedViewById(ViewIds.mTabLayout)).setViewPager((ScrollViewPager) _$_findCachedViewById(ViewIds.mViewPager));
        }
    }
}
