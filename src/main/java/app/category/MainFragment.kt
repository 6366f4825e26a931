/*
 * Home screen fragment that ties the location permission flow, the city label, the header UI and
 * page tracking to a shared MainFragmentViewModel. onViewCreated registers for EventBus events,
 * sets up the view listeners and either starts a location request or prompts for permission. The
 * same data reload, loadSynthesisData, is started from onViewCreated, the permission error path,
 * pull-to-refresh, city-change events and onStart. The view's lifetime brackets the EventBus
 * registration, while onDestroy clears static state in CityManager and LocationPermissionManager.
 */
package app.category

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.cache.forbid.SpmTracker
import app.callback.CityLocationListener
import app.city.CityManager
import app.common.util2.CommonUtils
import app.common.LocationUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import app.dialog.queue.DialogManager
import app.event2.ClickEvent
import app.ids.ViewIds
import app.permission.PermissionHelper
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.renvozo.rensarix.common.data.TrackSPM
import com.renvozo.rensarix.common.data.city.CityEntity
import com.renvozo.rensarix.common.ui.widget.LocationPermissionDialogView
import com.renvozo.rensarix.core.managers.LocationPermissionManager
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.banner.BannerView
import com.renvozo.youyanapp.ui.main.viewmodel.MainFragmentViewModel
import com.renvozo.yyym.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragment : BaseFragment<BaseViewModel>() {

    var firstHelper: IndexTabScreenFragment? = null
    var secondHelper: IndexTabScreenFragment? = null
    var pageIndex = 0
    /**
     * Created on the first startTracking call and reused by every later start and stop of page
     * tracking.
     */
    var trackSpm: TrackSPM? = null

    /**
     * Set by onNeedHomeRefreshEvent and read in onStart, which reloads data while it is true.
     */
    var needHomeRefresh = false
    /**
     * Built in onViewCreated before any location request, passed to CityManager.requestLocation
     * and released in onDestroy.
     */
    var locationCallback: CityLocationListener? = null

    override val contentLayoutId: Int get() = R.layout.fragment_main

    override fun createViewModel(): BaseViewModel {
        return MainFragmentViewModel()
    }

    override fun onDestroyView() {
        // Paired with the register call in onViewCreated. Without it, the subscribers could run
        // after the view is gone, and requireView would throw.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clears static state shared across instances. A null currentLocation lets the next
        // fragment's requestCityLocation run again.
        LocationPermissionManager.listenerRef = null
        CityManager.currentLocation = null
        CityManager.selectedCity = ""
        locationCallback = null // 释放定位回调
        super.onDestroy()
    }

    /**
     * A true flag shows the in-layout permission view when needed and starts or resumes page
     * tracking. A false flag stops tracking.
     */
    override fun setHidden(hidden: Boolean) {
        this.hidden = hidden
        if (hidden) {
            showPermissionDialog()
            startTracking()
        } else {
            SpmTracker.stopPageTrack(trackSpm, null, true);
        }
    }

    /**
     * Does nothing if a location is already known, or if permission or GPS is missing. The second
     * argument is the inverse of isFirstRun, so the launch call passes false and the retry after a
     * grant passes true.
     */
    fun requestCityLocation(isFirstRun: Boolean) {
        if (CityManager.currentLocation != null) return
        if (!PermissionHelper.hasLocationPermission(hostActivity!!) || !LocationUtils.isGpsEnabled(hostActivity!!)) {
            return
        }
        CityManager.instance.requestLocation(locationCallback, !isFirstRun)
    }

    override fun onResume() {
        super.onResume()
        // Hides the in-layout permission view once both permission and GPS are available, for
        // example when the user comes back from settings.
        if (PermissionHelper.hasLocationPermission(hostActivity!!) && LocationUtils.isGpsEnabled(hostActivity!!)) {
            requireView().findViewById<LocationPermissionDialogView>(ViewIds.permissionDialog).visibility = View.GONE
        }
    }

    /**
     * The label falls back in order: saved selection, then the located city, then "全国". For
     * example, an empty selection plus a located city shows that city, and an empty selection with
     * no location shows "全国".
     */
    fun refreshCityLocation() {
        var city = CityManager.instance.getSelectedCity()
        if (TextUtils.isEmpty(city)) {
            city = CityManager.currentLocation?.city ?: ""
        }
        (viewModel as MainFragmentViewModel).city = city.ifEmpty { "全国" }
        requireView().findViewById<TextView>(ViewIds.mLocationView).text = (viewModel as MainFragmentViewModel).city
    }

    override fun onStart() {
        super.onStart()
        // Tracking restarts on start only while the hidden flag is set, matching the stop in
        // onStop.
        if (hidden) {
            startTracking()
        }
        if (needHomeRefresh) {
            (viewModel as MainFragmentViewModel).loadSynthesisData()
        }
    }

    fun showLocationPermissionDialog(askType: LocationPermissionManager.AskType) {
        // On success the view is hidden and location is requested as a retry. On error the data
        // loads without a location. The other three callbacks do nothing.
        LocationPermissionManager.askLocationPermission(hostActivity!!, askType, object : LocationPermissionManager.LocationPermissionCallback {
            override fun onSuccess() {
                if (requireView().findViewById<LocationPermissionDialogView>(ViewIds.permissionDialog).visibility == View.VISIBLE) {
                    requireView().findViewById<LocationPermissionDialogView>(ViewIds.permissionDialog).visibility = View.GONE
                }
                requestCityLocation(false)
                CommonUtils.trackEvent("people_goods_hp_location_popup_set_up_click")
            }

            override fun onError(error: String) {
                CommonUtils.trackEvent("people_goods_hp_location_popup_close_click")
                (viewModel as MainFragmentViewModel).loadSynthesisData()
            }

            override fun onCancel(location: Boolean) {
            }

            override fun onConfirm(location: Boolean) {
            }

            override fun onDialogShown(location: Boolean) {
            }
        })
    }

    override fun onStop() {
        super.onStop()
        if (hidden) {
            SpmTracker.stopPageTrack(trackSpm);
        }
    }

    fun showPermissionDialog() {
        // Skipped when permission and GPS are already available. The shown flag keeps the view
        // from being shown again once it has been displayed.
        if (PermissionHelper.hasLocationPermission(hostActivity!!) && LocationUtils.isGpsEnabled(hostActivity!!)) return
        val dialogView = requireView().findViewById<LocationPermissionDialogView>(ViewIds.permissionDialog)
        if (dialogView.shown) return
        dialogView.visibility = View.VISIBLE
        dialogView.shown = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        // Must be created before requestCityLocation, which passes this callback to CityManager.
        locationCallback = MineLocationCallback(this)
        if (PermissionHelper.hasLocationPermission(hostActivity!!) && LocationUtils.isGpsEnabled(hostActivity!!)
        ) {
            requestCityLocation(true)
        } else {
            // 48 h is 172,800,000 ms since the last ask. If that much time has passed, the
            // permission prompt is shown. Otherwise the dialog queue gets its turn and data loads
            // right away without waiting for a location.
            if (LocationPermissionManager.isDurationElapsed(48 * 60 * 60 * 1000L)) {
                showLocationPermissionDialog(LocationPermissionManager.AskType.DURATION)
            } else {
                DialogManager.INSTANCE.showIfIdle()
                (viewModel as MainFragmentViewModel).loadSynthesisData()
            }
            // The in-layout permission view is also shown in both branches when permission or GPS
            // is missing.
            showPermissionDialog()
        }

        requireView().findViewById<BannerView>(ViewIds.mBannerView).setLifecycleOwner(this)
        // On these device models the search bar sits too close to the top, so push it down
        if (Build.MODEL == "ANA-AN00" || Build.MODEL == "OXF-AN00") {
            // The cast only works while the container's parent is a RelativeLayout. Any other
            // parent throws ClassCastException here.
            val layoutParams = requireView().findViewById<LinearLayout>(ViewIds.mLlSearchContainer).layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = SizeUtils.dp2px(32.0f)
            requireView().findViewById<LinearLayout>(ViewIds.mLlSearchContainer).layoutParams = layoutParams
        }
        // The refresh layout is used for pull-to-refresh only. Loading more is turned off.
        requireView().findViewById<SmartRefreshLayout>(ViewIds.mRefreshLayout).setEnableLoadMore(false)


        requireView().findViewById<AppBarLayout>(ViewIds.mAppBarLayout).addOnOffsetChangedListener(AppBarOffsetListener(this))
        // The integer passed to MainFragmentClickListener tells the views apart: 0 for the
        // location label, 1 for search, 2 for the permission view.
        requireView().findViewById<TextView>(ViewIds.mLocationView).setOnClickListener(MainFragmentClickListener(0, this))
        requireView().findViewById<BannerView>(ViewIds.mBannerView).onItemClickListener = BannerClickListener(this)
        requireView().findViewById<BannerView>(ViewIds.mBannerView).onChangeListener = BannerImpressionListener(this)
        requireView().findViewById<SmartRefreshLayout>(ViewIds.mRefreshLayout).setOnRefreshListener(RefreshListener(this))
        requireView().findViewById<SlidingTabLayout>(ViewIds.mTabLayout).setOnTabSelectListener(MainPageSelectListener(this))
        requireView().findViewById<ViewPager>(ViewIds.mVpFeed).addOnPageChangeListener(PageChangeListener(this))
        requireView().findViewById<TextView>(ViewIds.mSearchView).setOnClickListener(MainFragmentClickListener(1, this))
        requireView().findViewById<LocationPermissionDialogView>(ViewIds.permissionDialog).setOnClickListener(MainFragmentClickListener(2, this))

        (viewModel as MainFragmentViewModel).synthesisData.observe(viewLifecycleOwner, CategoryDataObserver(this))
        (viewModel as MainFragmentViewModel).statusData.observe(viewLifecycleOwner, MainStateObserver<Any>(this))
        // Fills the label from the saved city straight away, before any location result arrives.
        refreshCityLocation()
        CommonUtils.trackEvent("yy_homepage_access")
    }

    fun startTracking() {
        if (trackSpm == null) {
            // The first call creates the tracker by page id. Later calls resume the same object.
            trackSpm = SpmTracker.startPageTrackById("rensarix_homepage", null)
        } else {
            SpmTracker.startPageTrack(trackSpm, null)
        }
    }

    // Fades in the header background and switches the search box background while the app bar collapses
    fun applyScrollAlpha(scrollY: Int) {
        // 180 dp at density 3 is 540 px. A scrollY of 270 gives an alpha of 0.5. At 540 or more,
        // the background is fully opaque and the search box switches to the other drawable.
        val maxHeight = SizeUtils.dp2px(180.0f)
        if (scrollY < maxHeight) {
            requireView().findViewById<View>(ViewIds.mViewBg).alpha = (scrollY / maxHeight.toFloat())
            requireView().findViewById<TextView>(ViewIds.mSearchView).background = ContextCompat.getDrawable(requireContext(), R.drawable.ymyy_bg_ffffff_18dp)
        } else {
            requireView().findViewById<View>(ViewIds.mViewBg).alpha = 1f
            requireView().findViewById<TextView>(ViewIds.mSearchView).background = ContextCompat.getDrawable(requireContext(), R.drawable.ymyy_bg_f7f7f8_18dp)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetCityEvent(data: CityEntity) {
        // The view model's city is compared before refreshCityLocation overwrites it, so data
        // reloads only when the city actually changes. Expanding the app bar returns the header to
        // its top state.
        CityManager.instance.saveSelectedCity(data.area_name)
        if ((viewModel as MainFragmentViewModel).city != data.area_name) {
            (viewModel as MainFragmentViewModel).loadSynthesisData()
        }
        refreshCityLocation()
        requireView().findViewById<AppBarLayout>(ViewIds.mAppBarLayout).setExpanded(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNeedHomeRefreshEvent(data: ClickEvent) {
        // Only sets the flag. The reload happens in the next onStart.
        needHomeRefresh = true
        requireView().findViewById<AppBarLayout>(ViewIds.mAppBarLayout).setExpanded(true)
    }

    /**
     * Called for pull-to-refresh, and reloads the same data as the other paths.
     */
    override fun onRefreshStart() {
        (viewModel as MainFragmentViewModel).loadSynthesisData()
    }

    companion object {
        @JvmStatic
        fun newInstance(): MainFragment {
            // The fragment takes no arguments, so it is given an empty bundle.
            val args = Bundle()

            val fragment = MainFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
