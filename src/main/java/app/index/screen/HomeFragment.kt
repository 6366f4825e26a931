/*
 * Drives a home screen fragment. It binds its views in onViewCreated and checks location
 * permission and GPS state to decide whether to prompt, show a delayed tips popup or start
 * locating. It asks SdkHomeFragmentViewModel for the home data, which arrives through LiveData
 * observers. The chosen city is shared through static CityManager state, which refreshLocationText
 * and the view model read and onDestroy clears. City changes and logins arrive as EventBus events,
 * so the fragment registers in onViewCreated and unregisters in onDestroy.
 */
package app.index.screen

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.cache.forbid.SpmTracker
import app.callback.ItemClickListener
import app.callback.CityLocationListener
import app.city.CityManager
import app.common.LocationUtils
import app.common.util2.CommonUtils
import app.dialog.queue.DialogManager
import app.event2.LoginSuccessEvent
import app.glide.loader.ImageLoadFactory
import app.ids.drawable.DrawableIds
import app.ids.drawable.LayoutIds
import app.ids.drawable.ViewIds
import app.permission.PermissionHelper
import app.core.AppManager
import app.ui.base.LayoutRes
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.renvozo.rensarix.common.data.TrackSPM
import com.renvozo.rensarix.common.data.city.CityEntity
import com.renvozo.rensarix.core.managers.LocationPermissionManager
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.banner.BannerView
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.mainpage.ui.sdkhome.viewmodel.SdkHomeFragmentViewModel
import com.renvozo.rensarix.mainpage.widget.IndicatorView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.HomeActionClickListener
import unnamed.LocationTipsClickListener

/**
 * 首页
 */
class HomeFragment : BaseFragment<SdkHomeFragmentViewModel>() {

    /**
     * View references are filled by findViewById in onViewCreated and stay null when an id is
     * missing from the layout, which is why most uses go through safe calls.
     */
    var rootView2: View? = null
    var locationView: TextView? = null
    var appBarLayout: AppBarLayout? = null
    var titleRelativeLayout: View? = null
    var backView: View? = null
    var headImageView: ImageLoaderView? = null
    var bannerView: BannerView? = null
    @JvmField var refreshLayout4: SmartRefreshLayout? = null
    var tabLayout: SlidingTabLayout? = null
    var feedPager: ViewPager? = null
    var searchView: View? = null
    @JvmField var titleBgView: View? = null
    var categoryPager: ViewPager? = null
    @JvmField var indicatorView: IndicatorView? = null
    var windowLayout: View? = null
    var mirrorView: ImageLoaderView? = null
    var beautyView: ImageLoaderView? = null
    var bgView: View? = null
    var feedFragment: IndexScreenFragment? = null
    var allFeedFragment: IndexScreenFragment? = null

    @JvmField var pageTrackCount = 0
    /**
     * Page-tracking handle made by the first trackPageView call and passed to every later start
     * and stop call.
     */
    var trackData: TrackSPM? = null

    var locationCallback: CityLocationListener? = null
    /**
     * Set when the tips popup is closed, or when onResume finds permission and GPS on.
     * onViewCreated checks it, so the tips are not launched again when the view is recreated for
     * the same fragment instance.
     */
    var locationTipsShown = false
    /**
     * Tips popup from showLocationTips, or null when it was not shown or was closed. It is
     * dismissed once location becomes available and in onDestroy.
     */
    var locationPopup: PopupWindow? = null

    override fun createViewModel(): SdkHomeFragmentViewModel {
        return SdkHomeFragmentViewModel()
    }

    override val contentLayoutId: Int get() = LayoutIds.ymyy_sdk_fragment_home

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views are bound first because the location logic and listeners below reach them only
        // through these fields.
        rootView2 = view
        refreshLayout4 = view.findViewById(ViewIds.mRefreshLayout)
        locationView = rootView2?.findViewById(ViewIds.mLocationView)
        appBarLayout = rootView2?.findViewById(ViewIds.mAppBarLayout)
        titleRelativeLayout = rootView2?.findViewById(ViewIds.mRlTitle)
        backView = rootView2?.findViewById(ViewIds.mIvBack)
        headImageView = rootView2?.findViewById(ViewIds.mIvHeadView)
        bannerView = rootView2?.findViewById(ViewIds.mBannerView)
        tabLayout = rootView2?.findViewById(ViewIds.mTabLayout)
        feedPager = rootView2?.findViewById(ViewIds.mVpFeed)
        searchView = rootView2?.findViewById(ViewIds.mSearchView)
        titleBgView = rootView2?.findViewById(ViewIds.mRlTitleBg)
        categoryPager = rootView2?.findViewById(ViewIds.mVpCategory)
        indicatorView = rootView2?.findViewById(ViewIds.mIndicatorView)
        windowLayout = rootView2?.findViewById(ViewIds.mLlWindow)
        mirrorView = rootView2?.findViewById(ViewIds.mIvMirror)
        beautyView = rootView2?.findViewById(ViewIds.mIvBeauty)
        bgView = rootView2?.findViewById(ViewIds.mViewBg)

        // EventBus rejects a second registration of the same subscriber. onViewCreated can run
        // again for a recreated view, while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Created before any location request, since requestLocation hands this field to
        // CityManager.
        locationCallback = LocationCallback(this)

        // getHostActivity returns hostActivity, so this throws if the fragment is not attached to an
        // activity.
        val hostActivity = getHostActivity()!!

        // With permission or GPS missing the page cannot locate yet, so it either prompts or loads
        // with the stored city.
        if (!PermissionHelper.hasLocationPermission(hostActivity) || !LocationUtils.isGpsEnabled(hostActivity)) {
            // 86400000L * 2 evaluates to 172800000. When the manager reports that span as elapsed,
            // the DURATION prompt is shown; otherwise the idle dialog queue gets its turn and data
            // loads without asking.
            val shouldShowDialog = LocationPermissionManager.isDurationElapsed(86400000L * 2)
            if (shouldShowDialog) {
                handleLocationAsk(LocationPermissionManager.AskType.DURATION)
            } else {
                DialogManager.INSTANCE.showIfIdle()
                (viewModel as SdkHomeFragmentViewModel).getSynthesisData()
            }

            // The state is checked again after the prompt branch. The tips are launched on the
            // main dispatcher only if they have not already been shown or closed.
            val currentActivity = getHostActivity()!!
            if (!PermissionHelper.hasLocationPermission(currentActivity) || !LocationUtils.isGpsEnabled(currentActivity)) {
                if (!locationTipsShown) {
                    viewModel.viewModelScope.launch(Dispatchers.Main) { showLocationTips() }
                }
            }
        } else {
            // Permission and GPS are both available, so locating starts with initial = true.
            requestLocation(true)
        }

        // 初始化数据
        (viewModel as SdkHomeFragmentViewModel).getSynthesisData()

        // LiveData 监听
        (viewModel as SdkHomeFragmentViewModel).mSynthesisData.observe(viewLifecycleOwner, SynthesisObserver(this))
        (viewModel as SdkHomeFragmentViewModel).statusData.observe(viewLifecycleOwner, UiStateObserver<Any>(this))

        // Fills the location label from the stored city or the last location before any city event
        // arrives.
        refreshLocationText()

        // For these two Build.MODEL values the title bar gets a 32dp top margin. The cast requires
        // the title view's parent to be a RelativeLayout.
        if (Build.MODEL == "ANA-AN00" || Build.MODEL == "OXF-AN00") {
            val params = titleRelativeLayout?.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = SizeUtils.dp2px(32f)
            titleRelativeLayout?.layoutParams = params
        }
        // Load-more is turned off, leaving only pull-to-refresh on this layout.
        refreshLayout4?.setEnableLoadMore(false)
        appBarLayout?.addOnOffsetChangedListener(AppBarOffsetListener(this))
        backView?.setOnClickListener(HomeActionClickListener(1, this))
        headImageView?.setOnClickListener(HomeActionClickListener(2, this))
        headImageView.run {
            // The URL given to the image loader is whatever getDeviceId returns. With no bridge or
            // an empty value, nothing is loaded.
            if ((AppManager.bridge?.getDeviceId() ?: "").isNotEmpty()) {
                with(ImageLoadFactory.createRequest(requireActivity())) {
                    url = AppManager.bridge?.getDeviceId() ?: ""
                    load(headImageView)
                }
            }
        }
        locationView?.setOnClickListener(HomeActionClickListener(3, this))
        bannerView?.onItemClickListener = BannerClickListener(this)
        bannerView?.onChangeListener = BannerImpressionListener(this)
        refreshLayout4?.setOnRefreshListener(RefreshListener(this))
        tabLayout?.setOnTabSelectListener(FeedTabSelectListener(this))
        feedPager?.setOnPageChangeListener(PageChangeListener(this))
        searchView?.setOnClickListener(HomeActionClickListener(0, this))

        CommonUtils.trackEvent("yy_homepage_access")
    }

    /**
     * Stores the flag. It then starts page tracking when hidden is true, or stops tracking on the
     * stored handle when hidden is false.
     */
    override fun setHidden(hidden: Boolean) {
        this.hidden = hidden
        if (hidden) {
            trackPageView()
        } else {
            SpmTracker.stopPageTrack(trackData, null, true)
        }
    }

    /**
     * A refresh just refetches. The result reaches the screen through the mSynthesisData observer
     * set in onViewCreated.
     */
    override fun onRefreshStart() {
        (viewModel as SdkHomeFragmentViewModel).getSynthesisData()
    }

    /**
     * Starts locating unless a location is already known or permission/GPS is unavailable.
     */
    fun requestLocation(initial: Boolean) {
        // A known location ends the request at once, so repeated calls do nothing until onDestroy
        // clears CityManager.currentLocation.
        if (CityManager.currentLocation != null) {
            return
        }
        val hostActivity = getHostActivity()!!
        if (!PermissionHelper.hasLocationPermission(hostActivity) || !LocationUtils.isGpsEnabled(hostActivity)) {
            return
        }
        // The second argument is the inverse of initial: false when called from onViewCreated and
        // true from the permission success callback.
        CityManager.instance.requestLocation(locationCallback, !initial)
    }

    /**
     * Delivered on the main thread because the handler writes the label and expands the app bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetCityEvent(city: CityEntity) {
        CityManager.instance.saveSelectedCity(city.area_name)
        // The comparison uses the city held before this event, so data is refetched only when the
        // name changes. An empty name then becomes the "全国" fallback.
        if ((viewModel as SdkHomeFragmentViewModel).city != city.area_name) {
            (viewModel as SdkHomeFragmentViewModel).getSynthesisData()
        }

        (viewModel as SdkHomeFragmentViewModel).city = if (TextUtils.isEmpty(city.area_name)) "全国" else city.area_name!!
        locationView?.text = (viewModel as SdkHomeFragmentViewModel).city
        // Expanding the app bar brings the header with the new city back into view.
        appBarLayout?.setExpanded(true)
    }

    override fun onStart() {
        super.onStart()
        // Tracking follows the hidden flag: it restarts here and stops in onStop only while hidden
        // is true, as setHidden sets it.
        if (hidden) {
            trackPageView()
        }
    }

    override fun onStop() {
        super.onStop()
        if (hidden) {
            SpmTracker.stopPageTrack(trackData)
        }
    }

    override fun onResume() {
        super.onResume()
        // When permission and GPS are both on by the time the fragment resumes, the tips popup is
        // dismissed and marked as shown.
        val hostActivity = requireActivity()
        if (PermissionHelper.hasLocationPermission(hostActivity) && LocationUtils.isGpsEnabled(hostActivity)) {
            locationPopup?.dismiss()
            locationTipsShown = true
        }
    }

    override fun onDestroy() {
        // Matches the guarded registration in onViewCreated.
        EventBus.getDefault().unregister(this)
        locationPopup?.dismiss()
        locationPopup = null
        // Shared static state is reset, so the next home fragment starts with no listener, no
        // location and an empty selected city. requestLocation will then locate again.
        LocationPermissionManager.listenerRef = null
        CityManager.currentLocation = null
        CityManager.selectedCity = ""
        locationCallback = null

        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        // After login the avatar is reloaded and the view model initialises the account. Both
        // happen only when getDeviceId gives a non-empty value.
        headImageView.run {
            if ((AppManager.bridge?.getDeviceId() ?: "").isNotEmpty()) {
                with(ImageLoadFactory.createRequest(requireActivity())) {
                    url = AppManager.bridge?.getDeviceId() ?: ""
                    load(headImageView)
                }
                val viewModel = viewModel as SdkHomeFragmentViewModel
                viewModel.initAccountToRensarix()
            }
        }
    }

    fun trackPageView() {
        // The first call creates the handle by page id. Later calls restart tracking on that same
        // handle, so every start and stop uses the handle created here.
        if (trackData == null) {
            trackData = SpmTracker.startPageTrackById("rensarix_homepage", null)
        } else {
            SpmTracker.startPageTrack(trackData ?: return, null)
        }
    }

    companion object {
        /**
         * Gives the extensions and showLocationTips access to hostActivity. Callers unwrap it with
         * !!, so they must run while the fragment is attached.
         */
        internal fun HomeFragment.getHostActivity(): FragmentActivity? {
            return this.hostActivity
        }

        @JvmStatic
        fun HomeFragment.refreshLocationText() {
            // A selected city wins, and the located city is used only when none is selected; with
            // neither, the label shows "全国". Example: an empty selectedCity with currentLocation
            // set shows currentLocation.city.
            var city = CityManager.instance.selectedCity
            if (TextUtils.isEmpty(city) && CityManager.currentLocation != null) {
                city = CityManager.currentLocation?.city ?: ""
            }

            val viewModel = viewModel as SdkHomeFragmentViewModel
            viewModel.city = if (TextUtils.isEmpty(city)) "全国" else city

            locationView?.text = (viewModel as SdkHomeFragmentViewModel).city
        }

        internal fun HomeFragment.handleLocationAsk(type: LocationPermissionManager.AskType) {
            // Only onSuccess and onError act; the dialog, confirm and cancel callbacks are left
            // empty.
            LocationPermissionManager.askLocationPermission(
                getHostActivity()!!,
                type,
                object : LocationPermissionManager.LocationPermissionCallback {
                    override fun onDialogShown(isNeedPermission: Boolean) {
                    }

                    override fun onConfirm(needPermission: Boolean) {
                    }

                    override fun onCancel(needPermission: Boolean) {
                    }

                    // On success the tips are dismissed and locating starts with initial = false,
                    // which also tracks the click.
                    override fun onSuccess() {
                        locationPopup?.dismiss()
                        requestLocation(false)
                        CommonUtils.trackEvent("people_goods_hp_location_popup_set_up_click")
                    }

                    // On error the page still loads its data, without a location.
                    override fun onError(message: String) {
                        CommonUtils.trackEvent("people_goods_hp_location_popup_close_click")
                        (viewModel as SdkHomeFragmentViewModel).getSynthesisData()
                    }
                }
            )
        }

        @JvmStatic
        fun HomeFragment.updateTitleStyle(avg: Int) {
            // The scroll value avg maps to a background alpha from 0 to 1 over 180dp. Example: at
            // density 3, maxPadding is 540px, so avg 270 gives alpha 0.5. From 540 up, alpha stays
            // 1 and the search box switches to the other background.
            val maxPadding = SizeUtils.dp2px(180f)
            if (avg < maxPadding) {
                val precent = avg.toFloat() / maxPadding
                bgView?.alpha = precent
                searchView?.background = ContextCompat.getDrawable(requireContext(), DrawableIds.ymyy_bg_ffffff_18dp)
            } else {
                bgView?.alpha = 1f
                searchView?.background = ContextCompat.getDrawable(requireContext(), DrawableIds.ymyy_bg_f7f7f8_18dp)
            }
        }
    }
}

//更改地理定位弹窗
suspend fun HomeFragment.showLocationTips() {
    //延迟显示
    delay(200)
    // After 200 ms the tips popup is anchored under the location label. mPopupWindow stays null
    // unless the popup is shown, and its value is copied to locationPopup at the end.
    var mPopupWindow: PopupWindow? = null
    val locationTips = locationView
    val listener = object : ItemClickListener {
        override fun itemClicked(widgetType: Int, data: Any?) {
            when (widgetType) {
                // Open asks for permission with the SYSTEM type, so the callbacks in
                // handleLocationAsk handle the result.
                ViewIds.ymyy_id_display_dialog_home_location_tips_open_clicked -> {
                    with(HomeFragment) { this@showLocationTips.handleLocationAsk(LocationPermissionManager.AskType.SYSTEM) }
                }

                // Close marks the tips as shown, so onViewCreated will not launch them again, and
                // drops the popup reference.
                ViewIds.ymyy_id_display_dialog_home_location_tips_close_clicked -> {
                    locationTipsShown = true
                    locationPopup = null
                }
            }
        }

    }

    try {
        locationTips?.let {
            val mContext = it.context
            if (mContext != null) {
                if (mContext is Activity) {
                    val topAty = ActivityUtils.getTopActivity()
                    val aty = mContext as Activity
                    // The popup is skipped when the label's activity is finishing or is not the
                    // top activity, so no window is shown for an activity that is not in front.
                    if (topAty == null || topAty.isFinishing || aty.isFinishing || topAty != aty) {
                        return@let
                    }
                }
                val contentView =
                    LayoutInflater.from(mContext).inflate(LayoutRes.ymyy_dialog_location_permission_tips_dialog, null)
                val mTvGoOpen = contentView.findViewById<TextView>(ViewIds.mTvGoOpen)
                val mIvClose: ImageView = contentView.findViewById<AppCompatImageView>(ViewIds.mIvClose)

                val popupWindow = PopupWindow(contentView).apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    isOutsideTouchable = false
                }

                val location = IntArray(2)
                it.getLocationInWindow(location)

                // Shown below the label, shifted 10dp left and 5dp down, with dp converted by
                // CommonUtils.
                popupWindow.showAsDropDown(
                    it,
                    -CommonUtils.dpToPxFromApp(10f),
                    CommonUtils.dpToPxFromApp(5f)
                )

                // Codes 0 and 1 tell the open and close buttons apart. Each button's listener gets
                // the popup and the shared ItemClickListener.
                mTvGoOpen.setOnClickListener(LocationTipsClickListener(0, listener, popupWindow))
                mIvClose.setOnClickListener(LocationTipsClickListener(1, listener, popupWindow))
                mPopupWindow = popupWindow
            }
        }
    } catch (exception: Exception) {
        // An exception from inflating or showing is logged, and mPopupWindow keeps its value,
        // normally null.
        LogUtils.e(exception)
    }
    // Assigned even when nothing was shown, which replaces any earlier reference with null.
    locationPopup = mPopupWindow
}
