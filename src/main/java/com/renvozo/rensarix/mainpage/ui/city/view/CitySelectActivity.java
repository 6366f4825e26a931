/*
 * Runs the city picker screen: a header with the current city, a sectioned full city list with a
 * letter side bar, and a separate list of search results. onCreate checks location permission and
 * GPS, asks CityManager for a location, and wires both lists, the view model's three LiveData
 * streams and the input listeners. It then loads the city data, and onRefresh reloads it. Location
 * results also arrive through EventBus, so registration in onCreate is paired with unregistration
 * in onDestroy. The static helpers at the end give outside classes access to the adapter and let
 * them restart location or permission requests.
 */
package com.renvozo.rensarix.mainpage.ui.city.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.city.CityEntity;
import com.renvozo.rensarix.core.data.LocationInfo;
import com.renvozo.rensarix.core.managers.LocationPermissionManager;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.list.azlist.AZWaveSideBarView;
import com.renvozo.rensarix.core.widget.view.ClearEditText;
import com.renvozo.rensarix.mainpage.ui.city.viewmodel.CitySelectViewModel;
import com.renvozo.rensarix.mainpage.widget.CitySelectHeaderView;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.city.CityManager;
import app.permission.PermissionHelper;
import app.common.LocationUtils;
import app.recycler.section.SectionDecoration;
import app.city.adapter.CityListAdapter;
import app.city.adapter.CitySearchAdapter;
import app.city.select.CityPickListener;
import app.city.select.CitySelectStateObserver;
import app.city.select.HeaderScrollListener;
import app.city.select.HotCityClickListener;
import app.city.select.HotCityObserver;
import app.city.select.LetterScrollListener;
import app.city.select.LocationCallback;
import app.city.select.LocationPermissionHandler;
import app.city.select.SearchClickListener;
import app.city.select.SearchEditorActionListener;
import app.city.select.SearchFocusListener;
import app.city.select.SearchResultObserver;
import app.city.select.SearchTextWatcher;
import app.common.util2.CommonUtils;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CitySelectClickListener;

public final class CitySelectActivity extends CommonBaseActivity {
    public boolean locationChecked;
    /**
     * Created lazily by findViewCached and keyed by view id.
     */
    public HashMap viewCache7;
    public CityListAdapter adapter;
    public CitySearchAdapter searchAdapter;

    @Override
    public BaseViewModel createViewModel() {
        // Scoped to this activity through ViewModelProviders, so the same CitySelectViewModel is
        // returned after a configuration change.
        ViewModel viewModel = ViewModelProviders.of(this).get(CitySelectViewModel.class);
        CitySelectViewModel target = (CitySelectViewModel)viewModel;
        return (BaseViewModel)target;
    }

    @Override
    public View findViewCached(int viewId) {
        // A miss calls findViewById and stores the result. A null result stays null in the map, so
        // that id is searched again on each call.
        if (this.viewCache7 == null) {
            this.viewCache7 = new HashMap();
        }

        View view = (View)this.viewCache7.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache7.put(viewId, view);
        }
        return view;
    }

    /**
     * Repeats the initial load made at the end of onCreate.
     */
    @Override
    public void onRefresh() {
        ((CitySelectViewModel)this.getViewModel()).getCityInfo();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_activity_city_select;
    }

    @Override
    public String getSpmPage() {
        return "rensarix_locationselectpage";
    }

    @Override
    public void onBackPressed() {
        // The back event is tracked after super.onBackPressed() has already started finishing the
        // activity.
        super.onBackPressed();
        CommonUtils.trackEvent("city_select_page_back_click");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus keeps a reference to this activity until unregister runs in onDestroy, so the
        // two calls must stay paired.
        EventBus.getDefault().register(this);
        // If location permission or GPS is missing, the header gets a fixed failure text and no
        // location request is made. A later request can still come through requestLocation or
        // requestLocationPermission below.
        if (!PermissionHelper.Companion.hasLocationPermission(this) || !LocationUtils.isGpsEnabled(this)) {
            ((CitySelectHeaderView)this.findViewCached(ViewIds.mCityHeaderView)).setCurrentCity("定位失败");
        } else {
            // Show the last known city right away, then ask for a fresh location
            if (CityManager.currentLocation != null) {
                CitySelectHeaderView headerView = (CitySelectHeaderView)this.findViewCached(ViewIds.mCityHeaderView);
                LocationInfo currentLocation = CityManager.currentLocation;
                headerView.setCurrentCity(currentLocation.getCity());
            }

            // Passes false for the freshness flag; the static requestLocation helper lets callers
            // choose true.
            CityManager.instance.requestLocation(new LocationCallback(this), false);
        }

        RecyclerView cityListView = (RecyclerView)this.findViewCached(ViewIds.mRecyclerView);
        // Vertical and not reversed; the search list below uses the same layout.
        cityListView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView)this.findViewCached(ViewIds.mRecyclerView)).addItemDecoration(new SectionDecoration(new SectionDecoration.DecorationConfig(this)));
        RecyclerView adapterListView = (RecyclerView)this.findViewCached(ViewIds.mRecyclerView);
        // The adapter fields are set here so the shared pick listener can be attached to both of
        // them further down.
        adapterListView.setAdapter(this.adapter = new CityListAdapter());
        RecyclerView searchListView = (RecyclerView)this.findViewCached(ViewIds.mSearchRecyclerView);
        searchListView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.searchAdapter = new CitySearchAdapter();
        searchListView = (RecyclerView)this.findViewCached(ViewIds.mSearchRecyclerView);
        CitySearchAdapter searchListAdapter = this.searchAdapter;
        searchListView.setAdapter(searchListAdapter);
        ((CitySelectViewModel)this.getViewModel()).getStatusData().observe(this, new CitySelectStateObserver<>(this));
        ((CitySelectViewModel)this.getViewModel()).getAllCities().observe(this, new HotCityObserver<>(this));
        ((CitySelectViewModel)this.getViewModel()).getSearchedCities().observe(this, new SearchResultObserver<>(this));
        ((AppCompatImageView)this.findViewCached(ViewIds.mBackView)).setOnClickListener(new CitySelectClickListener(0, this));
        ((ClearEditText)this.findViewCached(ViewIds.mSearchView)).setOnClickListener(SearchClickListener.instance);
        ((ClearEditText)this.findViewCached(ViewIds.mSearchView)).setOnFocusChangeListener(new SearchFocusListener(this));
        ((AZWaveSideBarView)this.findViewCached(ViewIds.mBarList)).setOnLetterChangeListener(new LetterScrollListener(this));
        ((RecyclerView)this.findViewCached(ViewIds.mRecyclerView)).addOnScrollListener(new HeaderScrollListener(this));
        ((ClearEditText)this.findViewCached(ViewIds.mSearchView)).addTextChangedListener(new SearchTextWatcher(this));
        ((CitySelectHeaderView)this.findViewCached(ViewIds.mCityHeaderView)).setCurrentCityListener(new CitySelectClickListener(1, this));
        ((CitySelectHeaderView)this.findViewCached(ViewIds.mCityHeaderView)).setOnSelectListener(new HotCityClickListener(this));
        // A single CityPickListener serves both the full list and the search results, so a pick
        // from either list goes through the same handling.
        CityPickListener pickListener = new CityPickListener(this);
        CityListAdapter listAdapter = this.adapter;
        listAdapter.listener = pickListener;
        CitySearchAdapter cityAdapter = this.searchAdapter;
        cityAdapter.listener = pickListener;
        ((ClearEditText)this.findViewCached(ViewIds.mSearchView)).setOnEditorActionListener(new SearchEditorActionListener(this));
        ((CitySelectViewModel)this.getViewModel()).getCityInfo();
        CommonUtils.trackEvent("city_select_page_access");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGetCityEvent(CityEntity city) {
    }

    /**
     * Runs on the main thread for every LocationInfo posted on the default bus while this activity
     * is registered. It replaces the header text, including the failure text set in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGetCityEvent(LocationInfo city) {
        ((CitySelectHeaderView)this.findViewCached(ViewIds.mCityHeaderView)).setCurrentCity(city.getCity());
    }

    /**
     * Returns the list adapter, which stays null until onCreate has created it.
     */
    public static final CityListAdapter requireAdapter(CitySelectActivity activity) {
        return activity.adapter;
    }

    /**
     * Makes the same request as onCreate, but with the freshness flag chosen by the caller.
     */
    public static final void requestLocation(CitySelectActivity activity, boolean needFresh) {
        CityManager.instance.requestLocation(new LocationCallback(activity), needFresh);
    }

    /**
     * Asks for location permission with the ALWAYS ask type and hands the outcome to a
     * LocationPermissionHandler for this activity.
     */
    public static final void requestLocationPermission(CitySelectActivity activity) {
        LocationPermissionManager.INSTANCE.askLocationPermission(activity, LocationPermissionManager.AskType.ALWAYS,
                new LocationPermissionHandler(activity), "开启您的位置", "", 0L);
    }
}
