/*
 * Shows one organisation's doctors in a pull-to-refresh, load-more list. onCreate registers
 * DoctorTeamAdapter for DoctorMessageEntity rows, binds the shared items list to the adapter and
 * hooks the refresh and load-more listeners. It then copies the intent's orgId into
 * MechanismViewModel, observes its status, doctor list and has-more data, and runs the first
 * refresh. refreshDoctors and loadMoreDoctors each set the view model's current page and launch a
 * request with their own error handler, reporting through getStatusData. Tapping a doctor card
 * opens that doctor's page in WebViewActivity and records a tracking event.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.yyym.R;
import app.config.ApiUrls;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.mainpage.cards.DoctorTeamAdapter;
import app.mechanism.licensing.DoctorListObserver;
import app.mechanism.licensing.DoctorLoadMoreListener;
import app.mechanism.licensing.DoctorLoadingObserver;
import app.mechanism.licensing.DoctorRefreshListener;
import app.mechanism.licensing.DoctorStateObserver;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.DoctorMessageEntity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.MechanismViewModel;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.LoadMoreDoctorTeamListErrorHandler;
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.RefreshDoctorTeamListErrorHandler;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import kotlin.Unit;

/**
 * 名医堂
 */
@Route(path = "/list/doctor")
public final class DoctorTeamActivity extends CommonBaseActivity implements BaseItemMultiClickListener {
    /**
     * The adapter renders items after onCreate calls setItems, and onBaseItemMultiClick indexes
     * that same list by position, so both fields must keep referring to the same instances.
     */
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();
    public final Items items = new Items();
    public DoctorTeamAdapter doctorBinder;
    /**
     * Created on the first call to _$_findCachedViewById; it maps view ids to the views
     * findViewById returned.
     */
    public HashMap _$_findViewCache;

    /** Declared for the route table: a link's orgId goes into the intent that onCreate reads (its injector reads that extra). */
    @Autowired
    public String orgId;

    // Advances to the next page and requests it.
    public static final void loadMoreDoctors(DoctorTeamActivity activity) {
        MechanismViewModel mechanismViewModel = (MechanismViewModel) activity.getViewModel();
        // The page is raised before launching, so after a refresh sets it to 1, the first
        // load-more leaves currentPage at 2 while loadMoreDoctorTeamList runs.
        mechanismViewModel.setCurrentPage(mechanismViewModel.getCurrentPage() + 1);
        // launchVmRequest receives the view model, the suspend call, an error callback that passes
        // the exception to LoadMoreDoctorTeamListErrorHandler, the status LiveData and false; the
        // callback returns Unit.INSTANCE to fit the Kotlin function type.
        CommonUtils.launchVmRequest(mechanismViewModel, (scope, cont) -> mechanismViewModel.loadMoreDoctorTeamList(cont), (scope, e, cont) -> {
            new LoadMoreDoctorTeamListErrorHandler(mechanismViewModel).invoke(e);
            return Unit.INSTANCE;
        }, mechanismViewModel.getStatusData(), false);
    }

    /**
     * Static bridge that takes the activity as a parameter and restarts the list from page 1
     * through refreshDoctors.
     */
    public static final void refreshDoctorsFromCallback(DoctorTeamActivity activity) {
        activity.refreshDoctors();
    }

    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProviders scopes the MechanismViewModel to this activity, and every
        // getViewModel() cast in this class relies on that type.
        ViewModel viewModel = ViewModelProviders.of(this).get(MechanismViewModel.class);
        return (MechanismViewModel) ((BaseViewModel) viewModel);
    }

    /**
     * Reruns the page-1 refresh; onCreate also calls refreshDoctors directly.
     */
    public void loadData() {
        refreshDoctors();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_activity_doctor_team;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String string = getResources().getString(R.string.ymyy_text_doctor_team);
        setTitleText(string);
        // This activity is passed twice. It also implements BaseItemMultiClickListener, which
        // onBaseItemMultiClick serves.
        this.doctorBinder = new DoctorTeamAdapter(this, this);
        this.adapter.register(DoctorMessageEntity.class, this.doctorBinder);
        // Orientation 1 is LinearLayoutManager.VERTICAL, with no reversed layout.
        LinearLayoutManager mRvImmortalManager = new LinearLayoutManager(this, 1, false);
        ((YmyyRefreshLayout) _$_findCachedViewById(R.id.mRvDoctor)).getRecyclerView().setLayoutManager(mRvImmortalManager);
        this.adapter.setItems(this.items);
        ((YmyyRefreshLayout) _$_findCachedViewById(R.id.mRvDoctor)).setAdapter(this.adapter);
        ((YmyyRefreshLayout) _$_findCachedViewById(R.id.mRvDoctor)).setOnRefreshListener(new DoctorRefreshListener(this));
        ((YmyyRefreshLayout) _$_findCachedViewById(R.id.mRvDoctor)).setOnLoadMoreListener(new DoctorLoadMoreListener(this));
        // Only an orgId extra replaces the view model's orgId. If the extra is present but null,
        // String.valueOf stores the text "null".
        if (getIntent().hasExtra("orgId")) {
            ((MechanismViewModel) getViewModel()).setOrgId(String.valueOf(getIntent().getStringExtra("orgId")));
        }
        MechanismViewModel mechanismViewModel = (MechanismViewModel) getViewModel();
        // All three observers are tied to this activity's lifecycle and are registered before
        // refreshDoctors, so the first response reaches them.
        mechanismViewModel.getStatusData().observe(this, new DoctorStateObserver<>(this));
        ((MechanismViewModel) getViewModel()).getDoctorDetailsEntity().observe(this, new DoctorListObserver<>(this));
        ((MechanismViewModel) getViewModel()).getHasMoreData().observe(this, new DoctorLoadingObserver<>(this));
        refreshDoctors();
        // Tracked after setOrgId, so the event carries the intent's orgId; without that extra it
        // carries whatever the view model already holds.
        CommonUtils.trackEventWithParam("h_doctor_team_list_access", "机构ID", ((MechanismViewModel) getViewModel()).getOrgId());
    }

    public final void refreshDoctors() {
        MechanismViewModel mechanismViewModel = (MechanismViewModel) getViewModel();
        // Every refresh restarts at page 1, and the next load-more builds on that number.
        mechanismViewModel.setCurrentPage(1);
        // Same launch shape as loadMoreDoctors, but a failure goes to
        // RefreshDoctorTeamListErrorHandler.
        CommonUtils.launchVmRequest(mechanismViewModel, (scope, cont) -> mechanismViewModel.refreshDoctorTeamList(cont), (scope, e, cont) -> {
            new RefreshDoctorTeamListErrorHandler(mechanismViewModel).invoke(e);
            return Unit.INSTANCE;
        }, mechanismViewModel.getStatusData(), false);
    }

    @Override
    public void onBaseItemMultiClick(int viewType, int position, Object data) {
        // Only view type 1102 is handled; clicks of any other type do nothing.
        if (viewType == 1102) {
            // position indexes the shared items list, and the instanceof check skips any entry
            // that is not a doctor.
            Object item = this.items.get(position);
            if (item instanceof DoctorMessageEntity) {
                DoctorTeamActivity context = this;
                StringBuilder sb = new StringBuilder();
                // The URL is appUrl + "/doctor?doctor_id=" + id; for doctor id 42 it ends in
                // /doctor?doctor_id=42.
                sb.append(ApiUrls.appUrl);
                String doctor_id = ((DoctorMessageEntity) item).getDoctor_id();
                sb.append("/doctor?doctor_id=");
                sb.append(doctor_id);
                // Launched with an empty extra map and -1 as the last argument.
                WebViewActivity.Companion.launch(context, sb.toString(), new HashMap<>(), -1);
                CommonUtils.trackEventWithParam("h_doctor_team_doctor_card_click", "医师ID", ((DoctorMessageEntity) item).getDoctor_id());
            }
        }
    }

    /**
     * Each id is resolved with findViewById once and then served from the map. A null lookup is
     * stored too, but it reads back as a miss and is looked up again on the next call.
     */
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
}
