/*
 * Shows an organization's or a doctor's info as tabs: a ViewPager of LicensingFragment pages under
 * a SlidingTabLayout strip. onCreate first takes pageType, ids and the start tab from route
 * extras, then from KEY_ intent extras. It then sets the title and tracking keys, wires the
 * adapter to the shared fragment and title lists, and hands the ids to the MechanismViewModel.
 * Last, it observes the entity that matches the page type and calls loadData. onDataLoaded refills
 * the lists from the loaded tab configs and reselects defaultIndex. trackPageView sends one event
 * per shown tab, and Launcher.build makes the Intent that carries the KEY_ extras.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.DoctorConfigEntity;
import com.renvozo.rensarix.common.data.MechanismEntity;
import com.renvozo.rensarix.common.data.OrgTabConfig;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.ScrollViewPager;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.MechanismViewModel;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.DoctorConfigInfoErrorHandler;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.MechanismInfoErrorHandler;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import app.mechanism.licensing.LicensingFragment;
import app.mechanism.licensing.MechanismEntityObserver;
import app.mechanism.licensing.DoctorConfigObserver;
import app.mechanism.licensing.TabSelectListener;
import app.ids.drawable.ViewIds;
import app.ids.drawable.StringIds;
import app.common.util2.CommonUtils;
import app.log.Logger;
import app.mainpage.pager.TitledFragmentAdapter;
import app.ids.drawable.LayoutIds;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@Route(path = "/mechanism/list")
public final class MechanismActivity extends CommonBaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Single shared instance; the marker argument is ignored.
     */
    public static final Launcher launcher = new Launcher(null);

    /**
     * Tab selected once data arrives; 0 unless an extra sets it.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Compared against "mechanism" in onCreate and loadData; any other value, including the empty
     * default, gives the doctor page.
     */
    @Autowired(name = "mPageType") // the key its injector reads
    public String pageType = "";

    @Autowired
    public String orgId = "";

    @Autowired
    public String doctorId = "";
    /**
     * Created in onCreate; onDataLoaded throws NullPointerException if it is still null.
     */
    public TitledFragmentAdapter pagerAdapter;
    public final FragmentManager fragmentManager;
    /**
     * fragments and titles stay index-aligned and are the same lists the adapter holds, so they
     * are cleared and refilled in place, never replaced.
     */
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> titles;
    /**
     * Event name per tab position, filled once in onCreate: three keys on the organization page,
     * two on the doctor page.
     */
    public final ArrayList<String> accessKeys;
    /**
     * Chooses whether tracking attaches the org id or the doctor keyword.
     */
    public boolean isMechanismPage;
    /**
     * Lazily created map from view id to View, used only by findViewCached.
     */
    public HashMap viewCache20;

    public MechanismActivity() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        this.fragmentManager = supportFragmentManager;
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.accessKeys = new ArrayList<>();
        this.isMechanismPage = true;
    }

    /**
     * Rebuilds the tabs from a loaded MechanismEntity (org_tab_config) or DoctorConfigEntity
     * (org_doctor_tab_config), one fragment and title per config. Any other data type leaves both
     * lists empty, but the pager is still refreshed and defaultIndex still selected.
     */
    public static final void onDataLoaded(MechanismActivity activity, Object data) {
        // Cleared first so a reload through onRefresh does not append duplicate tabs.
        activity.fragments.clear();
        activity.titles.clear();
        if (data instanceof MechanismEntity) {
            Iterator iterator = ((MechanismEntity)data).getOrg_tab_config().iterator();

            while(iterator.hasNext()) {
                OrgTabConfig config = (OrgTabConfig)iterator.next();
                // Organization tabs get an empty keyword; the doctor branch below passes the view
                // model's keyword (the doctor id).
                LicensingFragment fragment = LicensingFragment.Factory.newInstance(activity.pageType, ((MechanismViewModel)activity.getViewModel()).getOrgId(), String.valueOf(config.getTab_id()), "");
                activity.fragments.add(fragment);
                activity.titles.add(config.getTitle());
            }
        } else if (data instanceof DoctorConfigEntity) {
            Iterator iterator = ((DoctorConfigEntity)data).getOrg_doctor_tab_config().iterator();

            while(iterator.hasNext()) {
                OrgTabConfig config = (OrgTabConfig)iterator.next();
                LicensingFragment fragment = LicensingFragment.Factory.newInstance(activity.pageType, ((MechanismViewModel)activity.getViewModel()).getOrgId(), String.valueOf(config.getTab_id()), ((MechanismViewModel)activity.getViewModel()).getKeyword());
                activity.fragments.add(fragment);
                activity.titles.add(config.getTitle());
            }
        }

        // The adapter reads the lists just refilled, so notifying it is enough to show the new
        // pages.
        androidx.viewpager.widget.PagerAdapter adapter = activity.pagerAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            ((SlidingTabLayout)activity.findViewCached(ViewIds.mTablayout)).setViewPager((ScrollViewPager)activity.findViewCached(ViewIds.mViewPager));
            ((SlidingTabLayout)activity.findViewCached(ViewIds.mTablayout)).setOnTabSelectListener(new TabSelectListener(activity));
            ViewPager mViewPager = (ScrollViewPager)activity.findViewCached(ViewIds.mViewPager);
            Intrinsics.checkNotNullExpressionValue(mViewPager, "mViewPager");
            // The initial page is tracked directly here only when the page does not change, since
            // then onPageSelected does not fire.
            boolean unchanged = mViewPager.getCurrentItem() == activity.defaultIndex;
            // If defaultIndex is beyond the new page count, ViewPager clamps it to the last page.
            mViewPager.setCurrentItem(activity.defaultIndex);
            if (unchanged) {
                activity.trackPageView(activity.defaultIndex);
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public BaseViewModel createViewModel() {
        // Obtained through ViewModelProviders keyed to this activity, so rotation gets back the
        // same MechanismViewModel.
        ViewModel vm = ViewModelProviders.of(this).get(MechanismViewModel.class);
        Intrinsics.checkNotNullExpressionValue(vm,  "ViewModelProviders.of(this).get(T::class.java)");
        return (MechanismViewModel)vm;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the same request choice as the first load.
        this.loadData();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_activity_mechanism;
    }

    /**
     * Sends the event named accessKeys[position] with the org id or doctor keyword. With two
     * doctor keys, position 2 throws IndexOutOfBoundsException; the catch logs it and no event is
     * sent.
     */
    public final void trackPageView(int position) {
        try {
            if (this.isMechanismPage) {
                CommonUtils.trackEventWithParam(this.accessKeys.get(position), "机构ID", ((MechanismViewModel)this.getViewModel()).getOrgId());
            } else {
                CommonUtils.trackEventWithParam(this.accessKeys.get(position), "医生ID", ((MechanismViewModel)this.getViewModel()).getKeyword());
            }
        } catch (Exception e1) {
            Logger.error(e1);
        }

    }

    /**
     *
     * 加载数据
     *
     */
    public final void loadData() {
        // Requests mechanism info for the organization page, otherwise doctor config, each with
        // its own error handler and the shared status data. The result reaches the observer
        // registered in onCreate.
        if (Intrinsics.areEqual("mechanism", this.pageType)) {
            MechanismViewModel model = (MechanismViewModel)this.getViewModel();
            if (model == null) {
                throw null;
            }
            CommonUtils.launchRequest(model, (scope, continuation) -> model.getMechanismInfo(continuation),
                    (scope, error, continuation) -> { new MechanismInfoErrorHandler(model).invoke(error); return Unit.INSTANCE; },
                    model.getStatusData(), false);
        } else {
            MechanismViewModel model = (MechanismViewModel)this.getViewModel();
            if (model == null) {
                throw null;
            }
            CommonUtils.launchRequest(model, (scope, continuation) -> model.getDoctorConfigInfo(continuation),
                    (scope, error, continuation) -> { new DoctorConfigInfoErrorHandler(model).invoke(error); return Unit.INSTANCE; },
                    model.getStatusData(), false);
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // a route link's query gives the @Autowired fields (its injector is in the tree; nothing called it)
        ARouter.getInstance().inject(this);
        // KEY_PAGE_TYPE wins over the routed mPageType; a present but null extra becomes the text
        // "null", which selects the doctor page.
        if (this.getIntent().hasExtra("KEY_PAGE_TYPE")) {
            this.pageType = String.valueOf(this.getIntent().getStringExtra("KEY_PAGE_TYPE"));
        }
        String title;
        if (Intrinsics.areEqual("mechanism", this.pageType)) {
            title = getResources().getString(StringIds.ymyy_text_mechanism_info);

            Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.st…ymyy_text_mechanism_info)");
                this.setTitleText(title);
                // Key order must follow tab order, since trackPageView indexes this list by pager
                // position.
                this.accessKeys.add("h_license-access");
                this.accessKeys.add("h_environment_access");
                this.accessKeys.add("h_prize_access");
            this.isMechanismPage = true;
        } else {
            title = getResources().getString(StringIds.ymyy_text_doctor_info);

            Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.st….ymyy_text_doctor_info)");
                this.setTitleText(title);
                this.accessKeys.add("doctor_access");
                this.accessKeys.add("prize_access");
            this.isMechanismPage = false;
        }

        // The pager starts with empty lists; tabs appear only after onDataLoaded fills them.
        this.pagerAdapter = new TitledFragmentAdapter(this.fragmentManager, this.fragments, this.titles);
        ViewPager pager = (ScrollViewPager) findViewCached(ViewIds.mViewPager);
        Intrinsics.checkNotNullExpressionValue(pager, "mViewPager");
        pager.setAdapter(this.pagerAdapter);
        ((ScrollViewPager) this.findViewCached(ViewIds.mViewPager)).addOnPageChangeListener(this);
        // As with the page type, KEY_ extras override the routed orgId, doctorId and defaultIndex.
        if (this.getIntent().hasExtra("KEY_ORG_ID")) {
            this.orgId = String.valueOf(this.getIntent().getStringExtra("KEY_ORG_ID"));
        }

        if (this.getIntent().hasExtra("KEY_DOC_ID")) {
            this.doctorId = String.valueOf(this.getIntent().getStringExtra("KEY_DOC_ID"));
        }

        // Only a present key changes defaultIndex; without it the routed or default value stays.
        if (this.getIntent().hasExtra("KEY_DEFAULT_INDEX")) {
            this.defaultIndex = this.getIntent().getIntExtra("KEY_DEFAULT_INDEX", 0);
        }

        ((MechanismViewModel)this.getViewModel()).setOrgId(this.orgId);
        // The doctor id travels as the view model's keyword, which doctor tabs and tracking read.
        MechanismViewModel model = (MechanismViewModel)this.getViewModel();
        String id = this.doctorId;
        if (model == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(id, "doctor_id");
        model.setKeyword(id);
        if (Intrinsics.areEqual("mechanism", this.pageType)) {
            ((MechanismViewModel)this.getViewModel()).getMechanismEntity().observe(this, new MechanismEntityObserver<>(this));
        } else {
            ((MechanismViewModel)this.getViewModel()).getDoctorConfigEntity().observe(this,  new DoctorConfigObserver<>(this));
        }

        // Called last, so the ids and the observer are in place before any response arrives.
        this.loadData();
    }

    @Override
    public void onPageSelected(int position) {
        // Fires only when the page actually changes; onDataLoaded covers the unchanged case.
        this.trackPageView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public View findViewCached(int viewId) {
        // The map is keyed by id; a null lookup result is stored but looked up again on the next
        // call, because get returns null either way.
        if (viewCache20 == null) {
            viewCache20 = new HashMap();
        }
        View view;
        view = (View) this.viewCache20.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache20.put(viewId, view);
        }
        return view;
    }

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
        }

        // Bits 4, 8 and 16 of the mask replace the org id, doctor id and index with their defaults.
        public static Intent build(Launcher launcher, Context context, String pageType, String orgId, String doctorId, int defaultIndex, int mask) {
            // Example: mask 12 clears orgId and doctorId to "" and keeps defaultIndex.
            if ((mask & 4) != 0) {
                orgId = "";
            }

            if ((mask & 8) != 0) {
                doctorId = "";
            }

            if ((mask & 16) != 0) {
                defaultIndex = 0;
            }

            // The null checks run after the mask defaults, so a null id whose bit is set still
            // passes.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(pageType, "pageType");
            Intrinsics.checkNotNullParameter(orgId, "org_id");
            Intrinsics.checkNotNullParameter(doctorId, "doctor_id");
            Intent intent = new Intent(context, MechanismActivity.class);
            intent.putExtra("KEY_PAGE_TYPE", pageType);
            intent.putExtra("KEY_ORG_ID", orgId);
            intent.putExtra("KEY_DOC_ID", doctorId);
            intent.putExtra("KEY_DEFAULT_INDEX", defaultIndex);
            return intent;
        }
    }
}
