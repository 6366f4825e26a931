/*
 * Runs the city picker screen. onCreate fills the header with the stored city, or a fixed text
 * when location permission or location service is off, then builds the full city list and the
 * search list. It wires the view model's data, the search field, the letter side bar and the
 * header to listener objects, and starts the city info request. While the activity lives, it is
 * registered on the event bus so that location events can update the header. Every view lookup
 * goes through _$_findCachedViewById, which memoizes findViewById by id.
 */
package com.renvozo.youyanapp.ui.app.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.city.CityEntity;
import com.renvozo.rensarix.core.permission.PermissionManage;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.list.azlist.AZWaveSideBarView;
import com.renvozo.rensarix.core.widget.view.ClearEditText;
import com.renvozo.youyanapp.ui.app.item.CitySelectHeaderView;
import com.renvozo.youyanapp.ui.app.viewmodel.CitySelectViewModel;
import com.renvozo.youyanapp.ui.app.viewmodel.CitySelectViewModel$getCityInfo$1;
import com.renvozo.youyanapp.ui.app.viewmodel.CitySelectViewModel$getCityInfo$2;
import com.renvozo.yyym.R;

import app.main.sdk.core.base.BaseActivity;
import app.main.sdk.core.device.LocationUtils;
import app.main.sdk.core.location.LocationStore;
import app.main.sdk.core.widget.decoration.group.GroupItemDecoration;
import app.main.sdk.util.ext.CommonExtensions;
import app.main.shell.AppIds;
import app.main.shell.ui.city.adapter.CityAdapter;
import app.main.shell.ui.city.adapter.CitySearchAdapter;
import app.main.shell.ui.city.listener.CityListObserver;
import app.main.shell.ui.city.listener.CityRecyclerListener;
import app.main.shell.ui.city.listener.CitySearchObserver;
import app.main.shell.ui.city.listener.CitySelectListener;
import app.main.shell.ui.city.listener.CitySelectStateObserver;
import app.main.shell.ui.city.listener.HeaderCitySelectListener;
import app.main.shell.ui.city.listener.LetterChangeListener;
import app.main.shell.ui.city.listener.SearchEditorActionListener;
import app.main.shell.ui.city.listener.SearchFocusChangeListener;
import app.main.shell.ui.city.listener.SearchTextWatcher;
import app.main.shell.ui.city.listener.SearchViewClickListener;

import h0.r.p;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.IndexedClickListener;

/**
 * City picker screen with three parts: the located city in the header, a full list with a letter
 * side bar, and a search result list. Both lists share one selection listener.
 */
public final class CitySelectActivity extends BaseActivity {
    /**
     * Created on first lookup and keyed by the boxed view id.
     */
    public HashMap viewCache;

    public boolean isLocating;

    public CityAdapter cityAdapter;

    public CitySearchAdapter searchAdapter;

    /**
     * Navigation is delegated before the tracking event is sent, so the event is recorded even as
     * the screen leaves.
     */
    @Override
    public void onBackPressed() {
        CitySelectNavigator.back();
        CommonExtensions.trackEvent("city_select_page_back_click");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. Keep the two calls paired, or the bus
        // keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        CitySelectHeaderView headerView;

        String cityName;
        // The stored city is shown only when location permission is granted and location is
        // enabled. A null location or a null city name shows empty text; otherwise the fixed
        // fallback text is shown.
        if (PermissionManage.Companion.hasLocationPermission(this) && LocationUtils.isLocationEnabled(this)) {
            headerView = (CitySelectHeaderView) this._$_findCachedViewById(AppIds.mCityHeaderView);
            // The location is read only once here; later location changes reach the header only
            // through the location event handler below.
            LocationStore.Location location = LocationStore.current;
            if (location != null) {
                cityName = location.city;
                if (cityName == null) {
                    cityName = "";
                }
            } else {
                cityName = "";
            }

            headerView.setCurrentCity(cityName);
        } else {
            ((CitySelectHeaderView) this._$_findCachedViewById(AppIds.mCityHeaderView)).setCurrentCity("定位失败");
        }

        // The full list gets its layout manager, group decoration and adapter in turn. Each
        // re-fetch goes through the cache and yields the same RecyclerView after the first lookup.
        RecyclerView mRecyclerView = (RecyclerView) this._$_findCachedViewById(AppIds.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        ((RecyclerView) this._$_findCachedViewById(AppIds.mRecyclerView)).i(new GroupItemDecoration(new GroupItemDecoration.Config(this)));
        mRecyclerView = (RecyclerView) this._$_findCachedViewById(AppIds.mRecyclerView);
        // Once this assignment runs, getCityAdapter stops returning null; listener objects created
        // before it still hold this activity and read the adapter later.
        this.cityAdapter = new CityAdapter();
        mRecyclerView.setAdapter(cityAdapter);
        // The search list is set up like the full list but gets no group decoration and no scroll
        // listener.
        mRecyclerView = (RecyclerView) this._$_findCachedViewById(AppIds.mSearchRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(1, false));

        this.searchAdapter = new CitySearchAdapter();
        mRecyclerView = (RecyclerView) this._$_findCachedViewById(AppIds.mSearchRecyclerView);
        mRecyclerView.setAdapter(this.searchAdapter);
        ((CitySelectViewModel) this.getViewModel()).getLoadState().f(this, new CitySelectStateObserver<>(this));

        ((p) ((CitySelectViewModel) this.getViewModel()).getAllCities()).f(this, new CityListObserver<>(this));
        ((p) ((CitySelectViewModel) this.getViewModel()).getSearchedCities()).f(this, new CitySearchObserver<>(this));
        ((AppCompatImageView) this._$_findCachedViewById(AppIds.mBackView)).setOnClickListener(new IndexedClickListener(0, this));
        ((ClearEditText) this._$_findCachedViewById(AppIds.mSearchView)).setOnClickListener(SearchViewClickListener.INSTANCE);
        ((ClearEditText) this._$_findCachedViewById(AppIds.mSearchView)).setOnFocusChangeListener(new SearchFocusChangeListener(this));
        ((AZWaveSideBarView) this._$_findCachedViewById(AppIds.mBarList)).setOnLetterChangeListener(new LetterChangeListener(this));
        ((RecyclerView) this._$_findCachedViewById(AppIds.mRecyclerView)).j(new CityRecyclerListener(this));
        ((ClearEditText) this._$_findCachedViewById(AppIds.mSearchView)).addTextChangedListener(new SearchTextWatcher(this));
        ((CitySelectHeaderView) this._$_findCachedViewById(AppIds.mCityHeaderView)).setCurrentCityListener(new IndexedClickListener(1, this));
        ((CitySelectHeaderView) this._$_findCachedViewById(AppIds.mCityHeaderView)).setOnSelectListener(new HeaderCitySelectListener(this));
        // One listener instance serves both adapters, so a pick from the full list and a pick from
        // search are handled the same way.
        CitySelectListener listener = new CitySelectListener(this);
        this.cityAdapter.onCitySelectListener = listener;
        this.searchAdapter.onCitySelectListener = listener;
        ((ClearEditText) this._$_findCachedViewById(AppIds.mSearchView)).setOnEditorActionListener(new SearchEditorActionListener(this));
        // The model comes from getViewModel, which relies on createViewModel having produced a
        // CitySelectViewModel, since every call here casts to that type.
        CitySelectViewModel model = (CitySelectViewModel) this.getViewModel();
        // Initial load. It launches the same request as loadCityInfo and reports through the load
        // state observed above.
        CommonExtensions.launchRequest(model, new CitySelectViewModel$getCityInfo$1(model, null),
                new CitySelectViewModel$getCityInfo$2(model), model.getLoadState());
        // The access event is sent only after all wiring and the initial request, so an exception
        // during setup skips it.
        CommonExtensions.trackEvent("city_select_page_access");
    }

    /**
     * Launches the same request as the end of onCreate, so it can reload the city data later.
     * Nothing here checks for a request already in flight; each call starts a new one whose result
     * arrives through the same load state.
     */
    @Override
    public void loadCityInfo() {
        CitySelectViewModel model = (CitySelectViewModel) this.getViewModel();
        CommonExtensions.launchRequest(model, new CitySelectViewModel$getCityInfo$1(model, null),
                new CitySelectViewModel$getCityInfo$2(model), model.getLoadState());
    }

    /**
     * Delivered on the main thread because it writes to the header view. Unlike onCreate, it
     * passes the city name without replacing null by empty text and without checking permission or
     * location service.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onGetCityEvent(LocationStore.Location city) {
        ((CitySelectHeaderView) this._$_findCachedViewById(AppIds.mCityHeaderView)).setCurrentCity(city.city);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onGetCityEvent(CityEntity city) {
    }

    /**
     * Returns the memoized view for viewId, calling findViewById only on a miss.
     */
    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A lookup that found no view stores null, and a stored null reads as a miss, so a missing
        // view is searched for again on every call.
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Unregistering before super.onDestroy means no bus event is delivered to the header while the
     * activity is being torn down.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_select;
    }

    @Override
    public BaseViewModel createViewModel() {
        ViewModel viewModel = g0.a.b.a.a.Z(this).a(CitySelectViewModel.class);
        return (CitySelectViewModel) ((BaseViewModel) viewModel);
    }

    /**
     * Static accessor for listener classes. It returns null until onCreate has created the
     * adapter.
     */
    public static final CityAdapter getCityAdapter(CitySelectActivity activity) {
        return activity.cityAdapter;
    }
}
