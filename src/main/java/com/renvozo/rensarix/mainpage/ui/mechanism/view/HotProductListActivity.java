/*
 * Shows product lists in tabs for either an organisation or a doctor. onCreate builds a
 * TitledFragmentAdapter over the fragments and tabTitles lists, copies orgId and doctorId from the
 * intent into HotProductActivityViewModel with null turned into "", derives isOrgMode from the
 * doctor id, and observes the tab LiveData before calling loadTabs. loadTabs asks for organisation
 * tabs, doctor tabs or both, depending on which ids are non-empty. Each page selection sends a
 * tracking event keyed by the tab title and the active id.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.yyym.R;
import app.mechanism.licensing.HotProductListObserver;
import app.mainpage.pager.TitledFragmentAdapter;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.HotProductTabConfig;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.ScrollViewPager;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.HotProductActivityViewModel;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.ViewModel;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 热销产品列表
 */
@Route(path = "/list/product")
public final class HotProductListActivity extends CommonBaseActivity implements ViewPager.OnPageChangeListener {

    public static final Companion companion = new Companion(null);

    public TitledFragmentAdapter pagerAdapter;

    public HashMap _$_findViewCache;

    /**
     * fragments and tabTitles are handed to TitledFragmentAdapter in onCreate, so the pager reads
     * these same list objects.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<HotProductTabConfig> tabConfigs = new ArrayList<>();
    public final ArrayList<String> tabTitles = new ArrayList<>();
    public final ArrayList<String> tabIds = CollectionsKt.arrayListOf(new String[]{"0"});

    // True when no doctor id is set, so the list belongs to an organisation.
    public boolean isOrgMode = true;

    /**
     * The injector can leave this field null, which onCreate turns into "" before handing it to
     * the view model.
     */
    @Autowired
    public String orgId = "";

    @Autowired
    public String doctorId = "";

    @Override
    public BaseViewModel createViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this).get(HotProductActivityViewModel.class);
        return (HotProductActivityViewModel) ((BaseViewModel) viewModel);
    }

    public void loadData() {
        loadTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_activity_hot_product_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String string = getResources().getString(R.string.ymyy_text_hot_product);
        setTitleText(string);
        // Built before any tab data exists, with the lists passed by reference.
        pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), this.fragments, this.tabTitles);
        // ScrollViewPager is used through its ViewPager type for setAdapter.
        ViewPager mViewPager = (ScrollViewPager) _$_findCachedViewById(R.id.mViewPager);
        mViewPager.setAdapter(this.pagerAdapter);
        ((ScrollViewPager) _$_findCachedViewById(R.id.mViewPager)).addOnPageChangeListener(this);
        // An orgId extra overrides the injected value; if the extra is present but null,
        // String.valueOf stores the text "null".
        if (getIntent().hasExtra("orgId")) {
            this.orgId = String.valueOf(getIntent().getStringExtra("orgId"));
        }
        HotProductActivityViewModel hotProductViewModel = (HotProductActivityViewModel) getViewModel();
        String orgId = this.orgId;
        // The null check guards the view model field, which loadTabs reads with length().
        if (orgId == null) {
            orgId = "";
        }
        hotProductViewModel.orgId = orgId;
        if (getIntent().hasExtra("doctorId")) {
            this.doctorId = String.valueOf(getIntent().getStringExtra("doctorId"));
        }
        HotProductActivityViewModel hotProductViewModel2 = (HotProductActivityViewModel) getViewModel();
        String doctorId = this.doctorId;
        if (doctorId == null) {
            doctorId = "";
        }
        hotProductViewModel2.docId = doctorId;
        // isOrgMode is false only when docId is non-empty. If both ids are set, tracking uses
        // doctor mode while loadTabs still asks for both tab sets.
        this.isOrgMode = TextUtils.isEmpty(((HotProductActivityViewModel) getViewModel()).docId);
        ((HotProductActivityViewModel) getViewModel()).getHotProductTabs().observe(this, new HotProductListObserver<>(this));
        // Runs after the observer is attached, so the tab response is delivered.
        loadTabs();
    }

    public final void loadTabs() {
        HotProductActivityViewModel hotProductViewModel = (HotProductActivityViewModel) getViewModel();
        // The two checks are independent. With orgId "12" and docId "", only requireOrgTabs runs;
        // with both non-empty, two requests launch; with both empty, nothing is requested. Neither
        // request has an error callback.
        if (hotProductViewModel.orgId.length() > 0) {
            CommonUtils.launchVmRequest(hotProductViewModel, (scope, cont) -> hotProductViewModel.requireOrgTabs(cont), null, hotProductViewModel.getStatusData(), false);
        }
        if (hotProductViewModel.docId.length() > 0) {
            CommonUtils.launchVmRequest(hotProductViewModel, (scope, cont) -> hotProductViewModel.requireDocTabs(cont), null, hotProductViewModel.getStatusData(), false);
        }
    }

    public final void trackTabPage(int position) {
        // Any exception, such as an IndexOutOfBoundsException from a position with no title yet,
        // is caught and logged, so a tracking failure does not leave this method.
        try {
            HashMap map = new HashMap();
            // Organisation mode sends the tab title with orgId under one event name; doctor mode
            // sends it with docId under another event name with different keys.
            if (this.isOrgMode) {
                Object tabTitle = this.tabTitles.get(position);
                map.put("一级类目标签", tabTitle);
                map.put("机构ID", ((HotProductActivityViewModel) getViewModel()).orgId);
                CommonUtils.trackEventParams("h_product_tag_page", map);
            } else {
                Object tabTitle = this.tabTitles.get(position);
                map.put("标签页名称", tabTitle);
                map.put("医生ID", ((HotProductActivityViewModel) getViewModel()).docId);
                CommonUtils.trackEventParams("product_category_tag_page", map);
            }
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e(e);
        }
    }

    /**
     * Scroll progress is not needed; only onPageSelected does work.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        trackTabPage(position);
    }

    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * The private constructor plus a public one taking a marker leave the single instance in the
     * companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Bit 2 of the mask defaults orgId, bit 4 defaults doctorId.
        public static Intent createIntent$default(Companion companion, Context context, String orgId, String doctorId, int mask) {
            // With mask 6, both ids become ""; with mask 2, doctorId stays as passed.
            if ((mask & 2) != 0) {
                orgId = "";
            }
            if ((mask & 4) != 0) {
                doctorId = "";
            }
            Intent intent = new Intent(context, HotProductListActivity.class);
            // Both extras are always put, even when empty, so onCreate's hasExtra checks pass for
            // intents built here.
            intent.putExtra("orgId", orgId);
            intent.putExtra("doctorId", doctorId);
            return intent;
        }
    }
}
