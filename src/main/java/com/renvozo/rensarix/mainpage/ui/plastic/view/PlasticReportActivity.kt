/*
 * Shows a before/after comparison report, with a draggable image comparison at the top and a tab
 * strip over a pager of report fragments. onCreate binds the views and styles the tabs. If the
 * intent carries a non-empty "rensarixParam", it loads the two PlasticCache bitmaps into the
 * division view with a guide animation and asks the view model to create a report. The result
 * arrives through plasticReportLiveData to a WrapObserver, and applyReportData rebuilds tabs and
 * pages from it. PlasticCache.currentUrl is the report ID shared by onCreate, the login handler
 * and onDestroy. Registering with EventBus lets a login success re-request the report with the
 * stored param.
 */
package com.renvozo.rensarix.mainpage.ui.plastic.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.renvozo.yyym.R
import app.event2.LoginSuccessEvent
import app.mainpage.division.DivisionPositionListener
import app.mainpage.division.ImageRestoreAnimatorListener
import i.a.a.a.a.plastic.PlasticCache
import i.a.a.a.a.plastic.adapter.PlasticPagerAdapter
import plastic.report.listener.AppBarOffsetListener
import plastic.report.listener.TabSwitchListener
import plastic.report.listener.WrapObserver
import plastic.report.model.PlasticReportWrap
import app.common.util2.CommonUtils
import com.google.android.material.appbar.AppBarLayout
import com.renvozo.rensarix.common.CommonBaseActivity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportActivityViewModel
import com.renvozo.rensarix.mainpage.widget.DivisionImageView
import com.renvozo.youyanvirtualmirror.ui.report.controller.SkinTab
import com.renvozo.youyanvirtualmirror.ui.report.weight.CanUnSelectTabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DivisionRevealUpdateListener
import java.util.Random

/**
 * @description:整形对比报告页面
 */
class PlasticReportActivity : CommonBaseActivity<BaseViewModel>(), View.OnClickListener {

    private lateinit var appBar: AppBarLayout

    lateinit var ivWhiteClose: AppCompatImageView

    private lateinit var ivBlackClose: AppCompatImageView

    private lateinit var simulationLayout: ConstraintLayout

    private lateinit var tvSimulation: TextView

    private lateinit var tabLayout: CanUnSelectTabLayout

    lateinit var viewPager: ViewPager2

    lateinit var mIvDivision:DivisionImageView

    /**
     * Set only when the intent value is non-empty; onLoginSuccessEvent retries report creation
     * only while this is non-null.
     */
    private var rensarixParam: String? = null

    private val adapter: PlasticPagerAdapter by lazy { PlasticPagerAdapter(this) }

    /**
     * Holds the tabs last applied; applyReportData refills this same list object instead of
     * replacing it.
     */
    val tabList: ArrayList<SkinTab> by lazy { arrayListOf() }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(PlasticReportActivityViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.ymyy_activity_plastic_report
    }

    /**
     * The white close button finishes without tracking, while the black close button and the
     * simulation text log the continue-click event first; clicks on any other view do nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            ivWhiteClose -> finish()
            else -> {
                if (v == ivBlackClose || v == tvSimulation) {
                    CommonUtils.trackEvent("mock_shaping_report_page_continue_button_click")
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appBar = findViewById(R.id.app_bar)
        ivWhiteClose = findViewById(R.id.iv_white_close)
        ivBlackClose = findViewById(R.id.iv_black_close)
        simulationLayout = findViewById(R.id.simulation_layout)
        tvSimulation = findViewById(R.id.tv_simulation)
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        mIvDivision = findViewById(R.id.iv_division)

        //region:初始化Tab样式
        tabLayout.run {
            selectedIndex = -1
            hiddenVisibility = View.GONE
            setCornerRadii(24f, 0f, 0f, 24f, 24f)
            setTabPadding(16f, 8f, 16f, 8f)
            showLineWhenSelected = false
            this.selectedIndex = 0
            val tabSelectedBg = R.drawable.ymyy_shape_plastic_report_tab_selected_bg
            val unselectedTextColor =
                CommonUtils.getColorCompat(R.color.ymyy_core_color_FBFBFD)
            val selectedTextColor = CommonUtils.getColorCompat(R.color.ymyy_core_color_000000)
            // Unselected tabs get no background and FBFBFD text; only the selected tab gets the
            // drawable and black text.
            unselectedBackground = null
            selectedBackground = tabSelectedBg
            this.unselectedTextColor = unselectedTextColor
            this.selectedTextColor = selectedTextColor
            typefaceStyle = CanUnSelectTabLayout.TypefaceEnum.ALL_BOLD
            setTabTextSize(14f, 14f)
        }
        //endregion

        viewPager.adapter = adapter
        // The user cannot swipe between report pages, so the pager moves only when code changes
        // its current item.
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = 1
        // This local shadows the field, which is assigned only once the value is known to be
        // non-empty.
        val rensarixParam = intent.getStringExtra("rensarixParam")
        //rensarixParam 为空全局不可用，关闭页面
        if (rensarixParam.isNullOrEmpty()) {
            // finish() does not end onCreate, so the observer, click, EventBus and tracking setup
            // after this if/else still runs.
            finish()
        } else {
            val sharedBitmap = PlasticCache.sharedBitmap
            val backupBitmap = PlasticCache.backupBitmap
            // The comparison view is set up only when both cached bitmaps exist; the report is
            // requested either way.
            if(sharedBitmap!=null&& backupBitmap!=null){

                //初始化对比图，并播放滑块来回滑动的引导动画
                mIvDivision.apply {
                    // Inflating with this view as root attaches the layout inside it, so the child
                    // lookups below search that inflated content.
                    val layout = LayoutInflater.from(context)
                        .inflate(R.layout.ymyy_view_division_image_layout, this)
                    rightIcon = layout.findViewById(R.id.iv_right)
                    leftIcon = layout.findViewById(R.id.iv_left)
                    tvRight = layout.findViewById(R.id.tv_right)
                    tvLeft = layout.findViewById(R.id.tv_left)
                    rlRight = layout.findViewById(R.id.rl_right)
                    rlLeft = layout.findViewById(R.id.rl_left)
                    slideBar = layout.findViewById(R.id.view_slide_bar)
                    leftIcon.setImageBitmap(sharedBitmap)
                    rightIcon.setImageBitmap(backupBitmap)
                    slideBar.setNeedRestore(true)
                    // originX is captured before any animator runs, so the outward slide starts
                    // from the bar's resting offset.
                    val originX = slideBar.translationX
                    // The guide runs four steps in order: hold at 0 for 800 ms, slide to
                    // screenWidth over 800 ms, hold there for 800 ms, then return to half the
                    // width over 600 ms, 3000 ms in all. With screenWidth 1080 the bar ends at
                    // translationX 540.
                    val rt = AnimatorSet()
                    val startPause = ObjectAnimator.ofFloat(slideBar, "translationX", 0f, 0f)
                        .setDuration(800)
                    val slideOut = ObjectAnimator.ofFloat(
                        slideBar, "translationX",
                        originX, screenWidth.toFloat()
                    ).setDuration(800)
                    slideOut.interpolator = AccelerateDecelerateInterpolator()
                    val endPause = ObjectAnimator.ofFloat(
                        slideBar, "translationX",
                        screenWidth.toFloat(), screenWidth.toFloat()
                    ).setDuration(800)
                    val slideBack = ObjectAnimator.ofFloat(
                        slideBar, "translationX",
                        screenWidth.toFloat(), (screenWidth / 2).toFloat()
                    ).setDuration(600)
                    slideBack.interpolator = AccelerateDecelerateInterpolator()
                    rt.playSequentially(startPause, slideOut, endPause, slideBack)
                    // Only the two moving steps drive the reveal listener, tagged 0 for the
                    // outward slide and 1 for the return, so nothing updates during the pauses.
                    slideOut.addUpdateListener(DivisionRevealUpdateListener(0, this))
                    slideBack.addUpdateListener(DivisionRevealUpdateListener(1, this))
                    rt.start()
                    rt.addListener(ImageRestoreAnimatorListener(this))
                    // Registers DivisionPositionListener so later drags of the bar are reported to
                    // this view.
                    slideBar.setJampanViewChangeListener(DivisionPositionListener(this))
                }

            }

            this.rensarixParam = rensarixParam
            // An ID already in the cache is reused; a new timestamp-plus-random ID is made only
            // when it is empty.
            if (PlasticCache.currentUrl.isEmpty()) {
                PlasticCache.currentUrl = getDept()
            }
            (viewModel as PlasticReportActivityViewModel).createReport(
                "", PlasticCache.currentUrl, rensarixParam
            )
        }

        (viewModel as PlasticReportActivityViewModel).plasticReportLiveData
            .observe(this, WrapObserver<Any>(this))
        ivWhiteClose.setOnClickListener(this)
        ivBlackClose.setOnClickListener(this)
        tvSimulation.setOnClickListener(this)

        EventBus.getDefault().register(this)

        tabLayout.setTabListener(TabSwitchListener(this))

        appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))
        // When the page finished early, currentUrl may still be empty here, so it is filled before
        // the access event records it.
        if(PlasticCache.currentUrl.isEmpty()){
            PlasticCache.currentUrl = getDept()
        }
        CommonUtils.trackEventWithParam("mock_shaping_report_page_access", "报告ID", PlasticCache.currentUrl)
    }

    //报告ID：当前时间戳拼接随机数
    private fun getDept() = System.currentTimeMillis().toString() + Random().nextInt(10) * 10000

    /**
     * Clearing currentUrl makes the next report page generate a fresh ID; unregistering balances
     * the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        PlasticCache.currentUrl = ""
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. It re-requests the report with the stored param and the current or
     * a newly made ID. Nothing happens if the param was never stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent?) {
        rensarixParam?.also {
            if(PlasticCache.currentUrl.isEmpty()){
                PlasticCache.currentUrl = getDept()
            }
            (viewModel as PlasticReportActivityViewModel).createReport("", PlasticCache.currentUrl, it)
        }
    }

    override fun shouldInitLotus(): Boolean = true

    override fun getSpmPage(): String {
        return "rensarix_mockshapingreportpage"
    }

    fun getSimulationLayout(): ConstraintLayout {
        return simulationLayout
    }

    //根据报告数据刷新Tab与页面
    fun applyReportData(wrap: PlasticReportWrap) {
        // tabList is cleared and refilled in place, so any holder of this list sees the new tabs.
        tabList.clear()
        tabList.addAll(wrap.tabs)

        (tabLayout).apply {
            setData(tabList)
        }

        // The pager's fragment list is swapped from the same wrap as the tabs.
        // notifyDataSetChanged then rebuilds every page, so the page count follows wrap.fragments.
        with(adapter) {
            fragments.clear()
            fragments.addAll(wrap.fragments)
            notifyDataSetChanged()
        }
    }
}
