/*
 * Drives the profile page: once the view exists it wires views and the pull-to-refresh header,
 * swaps a MineGuessFragment into R.id.fragment_layout, and attaches four observers to
 * MineViewModel LiveData, each given the fragment itself. initView is the reload entry point,
 * reached from view setup, every onResume and login-success events; it requests user detail, help
 * info and red-number data, then schedules one MineRefreshTask on a Timer. Page tracking through
 * SpmTracker follows the hidden flag across setHidden, onStart and onStop, and reuses one TrackSPM
 * handle. The nested listener runs the sign-out sequence when its dialog is confirmed.
 */
package com.renvozo.youyanapp.ui.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProviders
import analytics.api.AgentFacade
import app.account.UserSession
import app.account.core.MeltaZaManager
import app.cache.forbid.SpmTracker
import app.category.HeaderHeightMeasurer
import app.category.HeaderLayoutMeasurer
import app.category.MineAccountObserver
import app.category.MineGuessFragment
import app.category.MineHelpObserver
import app.category.MineOffsetListener
import app.category.MineRedNumObserver
import app.category.MineRefreshTask
import app.category.MineStateObserver
import app.common.util2.CommonUtils
import app.event2.ExitEvent
import app.event2.LoginSuccessEvent
import app.ids.ViewIds
import app.im.convert.ConversationCache
import app.im.convert.ImConnectionManager
import app.log.Logger
import app.res.ColorRes
import app.ui.common.CommonDialog
import com.google.android.material.appbar.AppBarLayout
import com.renvozo.mqtt.manager.IMManager
import com.renvozo.pushkit.sdk.MeituPush
import com.renvozo.rensarix.common.data.AccountEntity
import com.renvozo.rensarix.common.data.TrackSPM
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.renvozo.rensarix.im.api.YmyyIM
import com.renvozo.youyanapp.ui.main.item.MineHeaderView
import com.renvozo.youyanapp.ui.main.viewmodel.MineViewModel
import com.renvozo.youyanapp.ui.setting.view.AppSettingActivity
import com.renvozo.yyym.R
import java.util.Timer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment<BaseViewModel>(), View.OnClickListener {

    var appBarLayout: AppBarLayout? = null
    /**
     * Null until the first startTrack creates it from the page id; after that the same handle is
     * restarted and stopped rather than replaced.
     */
    var trackSpm: TrackSPM? = null
    var headerHeight = 0
    var appBarOffset = 0
    var likeShown = false
    var rootHeight: Int? = 0

    /**
     * Lazy, so one child instance is kept for the fragment's lifetime and reused by every replace
     * transaction.
     */
    val goodFragment by lazy { MineGuessFragment() }

    /**
     * Kept so a pending refresh task can be cancelled when initView runs again or the fragment is
     * destroyed.
     */
    private var refreshTimer: Timer? = null

    /**
     * Ends by calling initView, and onViewCreated calls initView again straight after, so on view
     * creation the three requests go out twice while the Timer cancel leaves only the later
     * MineRefreshTask pending.
     */
    private fun setupChildAndObservers() {
        val fragmentManager = childFragmentManager
        val beginTransaction = fragmentManager.beginTransaction()
        beginTransaction.replace(R.id.fragment_layout, goodFragment)
        beginTransaction.commit()
        (viewModel as MineViewModel).statusData.observe(viewLifecycleOwner, MineStateObserver<Any>(this))
        (viewModel as MineViewModel).userDetail.observe(viewLifecycleOwner, MineAccountObserver<Any>(this))
        (viewModel as MineViewModel).mineHelpInfo.observe(viewLifecycleOwner, MineHelpObserver<Any>(this))
        (viewModel as MineViewModel).mineRedNumInfo.observe(viewLifecycleOwner, MineRedNumObserver<Any>(this))
        initView()
    }

    private fun initViews() {
        appBarLayout = this.rootView?.findViewById<AppBarLayout>(R.id.appBarLayout)
        // The !! calls throw if the view or the settings icon is absent; the catch in
        // onViewCreated logs that and skips the remaining setup steps.
        val settingView = view!!.findViewById<ImageView>(ViewIds.mIvSetting)!!
        settingView.setOnClickListener(this)
        this.rootView?.background = CommonUtils.getDrawableRes(R.drawable.ymyy_app_shape_mine_back)
        val refreshLayoutParams = refreshLayout?.layoutParams
        // The margin is changed only when the refresh layout sits in a RelativeLayout; any other
        // parent type keeps its params as they are.
        if (refreshLayoutParams is RelativeLayout.LayoutParams) {
            // 30dp is converted to pixels, e.g. 90px on a screen with density 3.0.
            refreshLayoutParams.topMargin = CommonUtils.dpToPxFromApp(30.0.toFloat())
            refreshLayout?.layoutParams = refreshLayoutParams
        }
        refreshLayout?.mEnableRefresh = true
        refreshLayout?.background = CommonUtils.getDrawableRes(R.drawable.ymyy_app_shape_mine_back)
        val classicsHeader = ClassicsHeader(context, null)
        var color = CommonUtils.getColorCompat(ColorRes.ymyy_core_color_ffffff)
        classicsHeader.titleText.setTextColor(color)
        classicsHeader.lastUpdateText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_ffffff))
        val arrowDrawable = classicsHeader.arrowDrawable
        val paint = arrowDrawable.paint
        // The arrow and progress drawables share this one value, which replaces the resource color
        // used for the two text views.
        color = -1
        paint.setColor(color)
        val paint2 = classicsHeader.progressDrawable.paint
        paint2.setColor(color)
        refreshLayout?.setRefreshHeader(classicsHeader)
        val view3 = view?.findViewById<LinearLayout>(ViewIds.mMineRootView)
        // post queues the measurer on the main thread so it runs after the pending layout, when
        // sizes are set.
        view3?.post(HeaderLayoutMeasurer(this))
        view!!.findViewById<AppBarLayout>(ViewIds.appBarLayout)!!.addOnOffsetChangedListener(MineOffsetListener(this))
    }

    /**
     * Stores the flag that onStart and onStop read; true starts page tracking at once, false stops
     * it with forceRemove.
     */
    override fun setHidden(hidden: Boolean) {
        this.hidden = hidden
        if (hidden) {
            startTrack()
        } else {
            SpmTracker.stopPageTrack(this.trackSpm, forceRemove = true)
        }
    }

    /**
     * ViewModelProviders.of(this) scopes the MineViewModel to this fragment, so it survives
     * configuration changes and is the type the casts elsewhere expect.
     */
    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(MineViewModel::class.java)
    }

    /**
     * If a lookup or request throws, the catch calls finishRefreshing instead of scheduling the
     * refresh task.
     */
    override fun initView() {
        try {
            (viewModel as MineViewModel).getUserDetail(LogoutListener())
            (viewModel as MineViewModel).getHelpInfo()
            (viewModel as MineViewModel).getRedNumber()
            val findViewById2 = view!!.findViewById<FrameLayout>(ViewIds.like_layout)!!
            // The like container is shown and likeShown set on every call, whatever the requests
            // return.
            findViewById2.visibility = View.VISIBLE
            this.likeShown = true
            val mineRefreshTask = MineRefreshTask(this)
            // The previous Timer is cancelled and a new one created per call, and its task runs on
            // the Timer's background thread, not the main thread.
            refreshTimer?.cancel()
            refreshTimer = Timer().also { it.schedule(mineRefreshTask, 500L) }
        } catch (exception: Exception) {
            finishRefreshing()
        }
    }

    /**
     * The first call creates the handle from the page id; later calls restart the existing one, so
     * one TrackSPM spans every tracked period.
     */
    fun startTrack() {
        if (this.trackSpm == null) {
            val spmTrackManagement = SpmTracker
            this.trackSpm = spmTrackManagement.startPageTrackById("rensarix_profilepage", null)
        } else {
            val spmTrackManagement = SpmTracker
            spmTrackManagement.startPageTrack(this.trackSpm, null)
        }
    }

    /**
     * Reloads the data each time the page returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        initView()
    }

    override fun onDestroy() {
        // Cancelling here keeps a pending MineRefreshTask from running after the fragment is
        // destroyed.
        refreshTimer?.cancel()
        refreshTimer = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        Logger.d("dev mine start = " + this.hidden)
        // Tracking resumes only when hidden is true, the same condition on which setHidden starts
        // it.
        if (this.hidden) {
            this.startTrack()
        }
    }

    override fun onStop() {
        super.onStop()
        Logger.d("dev mine stop = " + this.hidden)
        if (this.hidden) {
            val spmTrackManagement = SpmTracker
            // Unlike setHidden, this stop passes no forceRemove, and trackSpm is kept for
            // startTrack to reuse on the next onStart.
            spmTrackManagement.stopPageTrack(this.trackSpm)
        }
    }

    /**
     * A failure in any step is only logged and the later steps are skipped; e.g. a missing
     * headerView leaves HeaderHeightMeasurer unposted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            this.initViews()
            this.setupChildAndObservers()
            this.initView()
            val headerView = view.findViewById<MineHeaderView>(ViewIds.headerView)!!
            headerView.post(HeaderHeightMeasurer(this))
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    override fun onClick(view: View?) {
        // Null views are ignored; only the settings icon id is handled, and other ids fall through
        // the when.
        if (view == null) return

        val id = view.id
        when (id) {
            R.id.mIvSetting -> {
                val context = context

                // The context is null once the fragment is detached, so the settings screen opens
                // only while attached.
                if (context != null) {
                    startActivity(Intent(context, AppSettingActivity::class.java))
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so initView can touch views directly; a login event marked
     * forbidden skips the reload.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedLoginSuccessMessage(event: LoginSuccessEvent) {
        Logger.d("MineFragment.onReceivedLoginSuccessMessage")
        if (!event.forbidden) {
            initView()
        }
    }

    override val contentLayoutId: Int
        get() = R.layout.fragment_mine

    /**
     * Cancel changes nothing; confirm signs out, resets the session to an empty AccountEntity,
     * tears down IM in the main process, posts ExitEvent, unbinds push uid and gid and clears the
     * analytics user id.
     */
    private class LogoutListener : CommonDialog.CommonDialogListener {

        override fun onCancel() {
            //DoNothing
        }

        override fun onConfirm() {
            MeltaZaManager.logout()
            UserSession.instance.setAccount(AccountEntity())
            val context = YmyyIM.application
            // IM teardown happens only in the main process; other processes go straight to the
            // event and push steps.
            if (context != null && CommonUtils.isCurrentProcessMain(context)) {
                //im掉线
                ImConnectionManager.allowImConnect = false
                IMManager.getInstance().disconnect2()
                //清空会话列表
                ConversationCache.initConversationList(null)
            }
            val exitEvent = ExitEvent()
            EventBus.getDefault().post(exitEvent)
            //解绑 push 服务
            MeituPush.unbindUid()
            MeituPush.unbindGID()
            //埋点统计
            AgentFacade.setUserId(null)
        }

    }
}
