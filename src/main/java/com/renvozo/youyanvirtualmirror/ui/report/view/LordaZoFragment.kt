/*
 * Shows the skin detection report as a tab bar above a vertical card list, with data coming from
 * DetectReportViewModel. onViewCreated binds the views and styles the tabs. If the arguments hold
 * a SkinProfileBean, it passes it to handleProfileData. It then wires the load-more, exposure,
 * click and tab-sync helpers and observes the view model's LiveData through observer classes that
 * receive this fragment. Every cast of viewModel to DetectReportViewModel works because
 * createViewModel builds that type.
 */
package com.renvozo.youyanvirtualmirror.ui.report.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.util2.CommonUtils
import com.renvozo.rensarix.common.data.card.JsonCardListEntity
import app.core.AppManager
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.youyanvirtualmirror.R
import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean
import rensarix.skin.dialog.QuestionCallbackDialog
import app.report.popup.ReportTabSyncListener
import app.report.popup.LordaZoAdapter
import app.report.callback.BannerObserver
import app.report.callback.CardListObserver
import app.report.callback.QuestionRemovedObserver
import app.report.callback.ReportEventListener
import app.report.callback.ReportPointExposureListener
import app.report.callback.ReportRefreshListener
import app.report.callback.ReportSubmitListener
import app.report.callback.ReportTabObserver
import app.report.callback.TimelineInfoObserver
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel
import com.renvozo.youyanvirtualmirror.ui.report.weight.CanUnSelectTabLayout

/**
 * description 皮肤检测报告界面
 *
 */
class LordaZoFragment : BaseFragment<BaseViewModel>() {

    /**
     * Assigned in onViewCreated; updateTabLayoutStyle and scrollToTop throw if they are called
     * before that.
     */
    lateinit var tabLayout: CanUnSelectTabLayout
    private var tabBottomLine: View? = null
    lateinit var refreshLayout3: YmyyRefreshLayout
    private lateinit var recyclerView: YmyyExploreRecyclerView
    private val layoutManager by lazy { LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) }
    /**
     * The one adapter that updateCardList and ReportEventListener work on, also returned by
     * adapterOf.
     */
    private val adapter by lazy { LordaZoAdapter() }

    override val contentLayoutId: Int get() = R.layout.fragment_skin_report

    override fun createViewModel(): BaseViewModel {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so repeated calls
        // return the same instance.
        return ViewModelProviders.of(this).get(DetectReportViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    fun updateTabLayoutStyle() {
        // A null bridge or a false login both take the else branch. Logged-in users get the
        // rounded-top drawable, and setBackgroundColor(0) first clears any solid color. Otherwise
        // the drawable is removed and the ffffff color resource is applied.
        if (AppManager.bridge?.isLoggedIn() == true) {
            tabLayout.setBackgroundColor(0)
            val drawable = CommonUtils.getDrawableRes(R.drawable.ymyy_shape_white_top_12_radius)
            tabLayout.background = drawable
        } else {
            tabLayout.background = null
            val tabBgColor = CommonUtils.getColorCompat(R.color.ymyy_core_color_ffffff)
            tabLayout.setBackgroundColor(tabBgColor)
        }
    }

    fun scrollToTop() {
        tabLayout.adapter.selectTab(0, false)
        // The list jumps to position 0 at once, with no smooth scroll.
        layoutManager.scrollToPosition(0)
    }

    fun loadBannerData() {
        val viewModel = this.viewModel as DetectReportViewModel
        viewModel.getBannerData()
    }

    /**
     * 进入检测报告，处理 Intent 传过来的 [SkinProfileBean]
     *
     * @param skinProfileBean 数据
     * @param hasQuestionFeedback 是否存在问卷调查反馈
     */
    fun handleProfileData(skinProfileBean: SkinProfileBean?, hasQuestionFeedback: Boolean) {
        // 解析 skinProfileBean
        skinProfileBean?.run { (viewModel as DetectReportViewModel).convertData(this, hasQuestionFeedback) }
        // 刷新卡片时间轴列表
        (viewModel as DetectReportViewModel).queryCardList()
        // A null skinProfileBean skips only the conversion; the card query, this load-more reset
        // and the page-open event still run.
        refreshLayout3.setNoMoreData(false)
        // 埋点：检测报告页面曝光
        (viewModel as DetectReportViewModel).reportPageOpenEvent(true)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so LiveData removes them when the view is
     * destroyed and they do not pile up when the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 初始化 View
        tabLayout = view.findViewById(R.id.tab_layout)
        tabBottomLine = view.findViewById(R.id.tab_bottom_line)
        refreshLayout3 = view.findViewById(R.id.report_list_view)
        recyclerView = refreshLayout3.recyclerView
        refreshLayout3.apply {
            // Pull-to-refresh is hidden and disabled, so the layout only loads more, through
            // ReportRefreshListener.
            getYmyyRefreshHeader().visibility = View.GONE
            setEnableRefresh(false)
        }
        recyclerView.apply {
            // Keeps up to 10 off-screen item views ready so that scrolling back does not rebind
            // them.
            setItemViewCacheSize(10)
            (itemAnimator as DefaultItemAnimator).run {
                // With change animations off, notifyItemChanged in updateCardList redraws without
                // a crossfade; the cast throws if the animator is another type.
                supportsChangeAnimations = false
            }
            adapter = this@LordaZoFragment.adapter
            layoutManager = this@LordaZoFragment.layoutManager
        }
        // 设置 Tab 样式
        updateTabLayoutStyle()
        tabLayout.apply {
            selectedIndex = -1
            hiddenVisibility = View.INVISIBLE
            setCornerRadii(8f, 8f, 0f, 16f, 16f)
            setTabPadding(9f, 2f, 9f, 3f)
            showLineWhenSelected = true
            selectedIndex = 0
            val textNormalColor = CommonUtils.getColorCompat(R.color.ymyy_core_color_2c2e47)
            val textSelectedColor = CommonUtils.getColorCompat(R.color.ymyy_core_color_ff6fd6)
            unselectedBackground = null
            selectedBackground = null
            unselectedTextColor = textNormalColor
            selectedTextColor = textSelectedColor
            setTabTextSize(15f, 16f)
        }
        // 检测报告
        arguments?.run {
            // 解析传过来的肤质数据
            val bean = getSerializable(EXTRA_BEAN)
            // A missing key or a value of another type skips handleProfileData, so no card query
            // or page event starts from here.
            if (bean is SkinProfileBean) {
                // 是否存在问卷调查反馈
                val hasFbk = getBoolean(EXTRA_HAS_QUESTION_FEED_BACK, false)
                handleProfileData(bean, hasFbk)
            }
        }
        // 刷新
        refreshLayout3.setOnLoadMoreListener(ReportRefreshListener(this))
        recyclerView.onItemExposureListener = ReportPointExposureListener()
        // 点击相关
        adapter.listener = ReportEventListener(this)
        // 列表数据
        (viewModel as DetectReportViewModel).cardListResult.observe(viewLifecycleOwner, CardListObserver(this))
        (viewModel as DetectReportViewModel).cardDeleteResult.observe(viewLifecycleOwner, QuestionRemovedObserver(this))
        (viewModel as DetectReportViewModel).timelineInfoEntity.observe(viewLifecycleOwner, TimelineInfoObserver(this))
        // banner
        (viewModel as DetectReportViewModel).lordaZoBannerEntity.observe(viewLifecycleOwner, BannerObserver(this))
        // 检测报告页 Tab 切换
        (viewModel as DetectReportViewModel).switchTabPosition.observe(viewLifecycleOwner, ReportTabObserver(this))
        // 检测报告页 Tab 切换
        ReportTabSyncListener(tabLayout,recyclerView)
        // 加载 banner 数据
        loadBannerData()
    }

    fun showDialog() {
        // A new dialog is built on each call, and show() runs only if its dialog property is
        // non-null.
        QuestionCallbackDialog(context, ReportSubmitListener(this)).dialog?.show()
    }

    fun adapterOf(): LordaZoAdapter {
        return adapter
    }

    /**
     * Keeps one card-list item at the end of adapter.items. The first non-null result is appended
     * and stored in cardListEntity. Later results overwrite that object's fields and refresh the
     * last position. Example: with 3 items, the first result makes 4 and inserts at 3, and the
     * next page updates position 3. A null result changes nothing.
     */
    fun updateCardList(cardListResult: JsonCardListEntity?) {
        val adapter = adapter
        if (cardListResult != null) {
            val cardList = adapter.cardListEntity
            if (cardList == null) {
                adapter.cardListEntity = cardListResult
                adapter.items.add(cardListResult)
                adapter.notifyItemInserted(adapter.items.size - 1)
                return
            }
            // Fields are copied into the existing object instead of replacing it, so the entry
            // already in items stays the same reference.
            cardList.list = cardListResult.list
            cardList.cur_page = cardListResult.cur_page
            cardList.page_count = cardListResult.page_count
            cardList.page_limit = cardListResult.page_limit
            cardList.total = cardListResult.total
            adapter.notifyItemChanged(adapter.items.size - 1)
        }
    }

    companion object {
        /**问卷调查反馈*/
        private const val EXTRA_HAS_QUESTION_FEED_BACK = "EXTRA_HAS_QUESTION_FEED_BACK"
        /**
         * onViewCreated reads the arguments bundle under these keys.
         */
        private const val EXTRA_BEAN = "EXTRA_BEAN"
    }

}
