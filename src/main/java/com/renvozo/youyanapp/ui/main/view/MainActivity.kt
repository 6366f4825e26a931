package com.renvozo.youyanapp.ui.main.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import app.common.util2.CommonUtils
import app.account.params.ActivityHolder as AccountLogoutEvent
import app.account.params.ActivityNameParams
import app.account.params.ActivityPairParams
import app.account.params.ActivityTextPairParams
import app.account.params.IndexedTextParams
import com.renvozo.library.account.open.UI
import app.account.core.MeltaZaManager
import analytics.api.AgentFacade
import com.renvozo.mqtt.manager.IMManager
import com.renvozo.pushkit.sdk.MeituPush
import com.renvozo.rensarix.common.CommonBaseActivity
import app.account.UserSession
import app.config.ActivityHolder
import com.renvozo.rensarix.common.api.YmyyApi
import app.config2.MirrorConfigHolder
import com.renvozo.rensarix.common.data.AccountEntity
import com.renvozo.rensarix.common.data.BannerListEntity
import app.event2.ExitEvent
import app.event2.LoginSuccessEvent
import app.event2.ShowEvent
import i.a.a.c.router.PageRouter
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import app.ui.common.CommonDialog
import app.dialog.queue.DialogManager
import com.renvozo.rensarix.im.api.YmyyIM
import app.sdk.feature.im.conversation.event.ImConversationUpdatedEvent
import app.im.convert.ConversationCache
import app.im.convert.ImConnectionManager
import app.mainpage.product.callback.QualityMainFragment
import app.category.MainFragment
import app.category.MessageListFragment
import app.category.NotificationPermissionListener
import app.category.StartupDialogTarget
import app.ids.AppDelegate
import com.renvozo.youyanapp.ui.main.viewmodel.MainViewModel
import app.account.login.ActivityTracker
import app.account.login.ApmReportListener
import app.account.login.LoginLauncher
import app.account.login.StartupTimer
import com.renvozo.youyanapp.utils.permission.PermissionDialog
import com.renvozo.yyym.R

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class MainActivity : CommonBaseActivity<BaseViewModel>(), View.OnClickListener {

    private lateinit var tabLayouts: List<View>

    private lateinit var tabImgViews: List<ImageView>

    private lateinit var tabTextViews: List<TextView>

    private lateinit var currentFragment: Fragment

    private var homeFragment: MainFragment? = null

    private var qualityFragment : QualityMainFragment? = null

    private var msgFragment: MessageListFragment? = null

    private var mineFragment: MineFragment? = null

    init {
        StartupTimer.gotoHomeActivityTime = System.currentTimeMillis()
    }

    private val tabColors = listOf(R.color.ymyy_core_color_00_000000,R.color.ymyy_core_color_00_000000,R.color.white, R.color.ymyy_core_color_ff5289)

    private val tabTitles = listOf(
        CommonUtils.getString(R.string.text_home_tab),
        CommonUtils.getString(R.string.text_quality_tab),
        CommonUtils.getString(R.string.text_msg_tab),
        CommonUtils.getString(R.string.text_mine_tab)
    )

    private val tabLightStatusBar = listOf(0,0,0, 1)//0表示黑色，非0表示白色

    private val selectedTabColor = CommonUtils.getColorCompat(R.color.ymyy_core_color_7c70ff)

    private val unselectedTabColor = CommonUtils.getColorCompat(R.color.ymyy_core_color_2c2e47)

    var currentIndex = 0

    private var showSelectedTab  = false

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        StartupTimer.homeOnCreateBegin = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        try {
            window.apply {
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                statusBarColor = Color.TRANSPARENT
            }
            EventBus.getDefault().register(this)
            initTabs()
            showStartupDialog()
            requestNotifyPermission()
            fetchUserDetail()
            PermissionDialog.instance.show(this, this, true)
            switchTabFromIntent(intent)
            val noticeStr = intent.extras?.getString("Router")
            if (!noticeStr.isNullOrEmpty()) {
                PageRouter.routeToPage(this, noticeStr)
            }
            if (savedInstanceState == null && intent.getBooleanExtra("if_deep_link", false)) {
                StartupTimer.homeOnCreateEnd = System.currentTimeMillis()
                PageRouter.routeToPage(this, intent.getStringExtra("deep_link_url") ?: "")
                return
            }
        } catch (ex: Exception) {
            LogUtils.d(Log.getStackTraceString(ex))
        }
        StartupTimer.homeOnCreateEnd = System.currentTimeMillis()
    }

    /** Observes the startup dialog banner; StartupDialogTarget reaches the screen through it. */
    inner class StartupDialogObserver : Observer<BannerListEntity> {
        @JvmField
        val mainActivity = this@MainActivity

        override fun onChanged(startUpDialogInfo: BannerListEntity?) {
            if (!isOtherActivityOnTop(this@MainActivity)) return
            try {
                LogUtils.d("startUpDialogInfo-->$startUpDialogInfo")
                if (startUpDialogInfo?.banner_list != null && !startUpDialogInfo.banner_list!!.isEmpty()) {
                    var urlStr = startUpDialogInfo.banner_list!![0].source_url
                    Glide.with(this@MainActivity).downloadOnly()
                        .load(urlStr)
                        .into(StartupDialogTarget(this, startUpDialogInfo))
                }
            } catch (e: Exception) {
                LogUtils.e(e)
            }
        }
    }

    private fun showStartupDialog() {
        val viewModel = viewModel as MainViewModel
        viewModel.run {
            startUpDialogInfo.observe(this@MainActivity, StartupDialogObserver())
            getAppStartupDialogInfo() // 获取app启动弹窗信息
        }
    }

    private fun fetchUserDetail() {
        if (MeltaZaManager.isLoggedIn()) {
            LogUtils.d("loginSuccess")
            YmyyApi.getUserDetail()
        }
    }

    private fun initTabs() {
        tabLayouts = listOf(mLlHome, mLlQuality,mLlMsg,mLlMine)
        tabImgViews = listOf(mIvHome, mIvQuality,mIvMsg,mIvMine)
        tabTextViews = listOf(mTvHome, mTvQuality,mTvMsg,mTvMine)
        // 根据配置控制第二个tab的显示
        if (MirrorConfigHolder.appConfig?.is_show_selected_tab == true) {
            showSelectedTab = true
            tabLayouts[1].visibility = View.VISIBLE

        } else {
            showSelectedTab = false
            tabLayouts[1].visibility = View.GONE
        }
        window.apply {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }
        supportFragmentManager.beginTransaction().apply {
            homeFragment = MainFragment.newInstance()
            replace(R.id.mContainer, homeFragment!!)
            commit()
        }
        currentFragment = homeFragment!!
        switchFragment(currentFragment, 0)
        mLlHome.setOnClickListener(this)
        mLlQuality.setOnClickListener(this)
        mLlMsg.setOnClickListener(this)
        mLlMine.setOnClickListener(this)

        YmyyIM.INSTANCE.connect(false)
    }


    override fun onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            finish()
        } else {
            lastBackPressTime = System.currentTimeMillis()
            CommonUtils.showToast("再按一次退出")
        }
    }

    private var lastBackPressTime = 0L

    private fun switchFragment(targetFragment: Fragment, targetIndex: Int) {
        // 切换Fragment
        if (targetFragment is MessageListFragment && !MeltaZaManager.isLoggedIn()) {
            LoginLauncher.instance.launchLogin(this, UI.FULL_SCREEN, 1000)
            return
        }
        currentIndex = targetIndex
        supportFragmentManager.beginTransaction().also {
            if(currentFragment != targetFragment){
                if(targetFragment.isAdded || supportFragmentManager.findFragmentByTag(targetFragment.javaClass.simpleName) != null){
                    it.hide(currentFragment).show(targetFragment)
                    it.commit()
                } else {
                    it.hide(currentFragment).add(R.id.mContainer, targetFragment, targetFragment.javaClass.simpleName)
                    it.commit()
                }
                currentFragment = targetFragment
            }
        }
        // 切换tab显示
        tabLayouts.forEachIndexed { index, view ->
            if (index == targetIndex) {
                tabImgViews[index].isSelected = true
                tabTextViews[index].setTextColor(selectedTabColor)
            } else {
                tabImgViews[index].isSelected = false
                tabTextViews[index].setTextColor(unselectedTabColor)
            }
        }
        // 取消内容根布局的fitsSystemWindows
        findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)?.run {
            ViewCompat.setFitsSystemWindows(this, false)
            requestApplyInsets()
        }

        val selectedTabColor = resources.getColor(tabColors[targetIndex])
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = selectedTabColor
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
        when (targetIndex) {
            0, 1 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.apply {
                        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        statusBarColor = Color.TRANSPARENT
                    }
                }
            }
            2 -> {
                if (tabLightStatusBar[targetIndex] == 0) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
            }
            3 -> {
                if (tabLightStatusBar[targetIndex] == 0) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

                } else {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 透明状态栏，深色图标
                    window.apply {
                        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        statusBarColor = Color.TRANSPARENT
                    }
                }
            }
        }
        val tabText = tabTitles[currentIndex]
        CommonUtils.trackEventParams("people_goods_hp_bar_click", mapOf("底bar内容" to tabText))
        if (tabText == CommonUtils.getString(R.string.text_msg_tab)) {
            CommonUtils.trackEvent("c_meitu_message_p_access")
        } else if (tabText == CommonUtils.getString(R.string.text_mine_tab)) {
            CommonUtils.trackEvent("c_meitu_self_p_access")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        LogUtils.d("onNewIntent-->$intent")
        super.onNewIntent(intent)
        switchTabFromIntent(intent)
    }

    private fun switchTabFromIntent(intent: Intent?) {
        if (intent != null && intent.hasExtra("index")) {
            currentIndex = intent.getIntExtra("index", 0)
        }

        if(!showSelectedTab && currentIndex == 1) {
            currentIndex = 0
        }
        when (currentIndex) {
            0 -> {
                if(homeFragment == null){
                    homeFragment = MainFragment.newInstance()
                }
                switchFragment(homeFragment!!, currentIndex)
            }
            1 -> {
                if(qualityFragment == null){
                    qualityFragment = QualityMainFragment()
                }
                switchFragment(qualityFragment!!, currentIndex)
            }
            2 -> {
                if(msgFragment == null) {
                    val messageListFragment = MessageListFragment()
                    messageListFragment.arguments = Bundle()
                    msgFragment = messageListFragment
                }
                switchFragment(msgFragment!!, currentIndex)

            }
            3 -> {
                if(mineFragment == null){
                    val fragment = MineFragment()
                    fragment.arguments = Bundle()
                    mineFragment = fragment
                }
                switchFragment(mineFragment!!, currentIndex)
            }
        }
    }

    // 申请通知权限
    private fun requestNotifyPermission() {
        // 检查开启通知是否开启
        val notificationManager = NotificationManagerCompat.from(this)
        val isNotificationEnabled = notificationManager.areNotificationsEnabled()
        if (!isNotificationEnabled) {
            val nowTime = System.currentTimeMillis()
            val lastShowTime = SPUtils.getInstance("ymyy_sp").getLong("sp_request_notify_permission", 0L)
            val isGreaterThanTwoDays = nowTime - lastShowTime > 48 * 60 * 60 * 1000 // 大于两天
            if (isGreaterThanTwoDays) {
                DialogManager.INSTANCE.enqueue(CommonDialog(this).also {
                    it.message = "开启推送第一时间获取优惠信息，优惠活动、降价提醒、互动消息不错过。"
                    it.title = "开启消息推送"
                    it.confirmText = "立即开启"
                    it.closeVisible = true
                    it.messageGravity = Gravity.CENTER_HORIZONTAL
                    it.buttonMode = 8
                    it.setClickListener(NotificationPermissionListener(this))
                    it.type = 996
                })
                SPUtils.getInstance("ymyy_sp").put("sp_request_notify_permission", System.currentTimeMillis())
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mLlHome -> {
                if(homeFragment == null){
                    if(supportFragmentManager.findFragmentByTag(MainFragment::class.java.simpleName) != null){
                        homeFragment = supportFragmentManager.findFragmentByTag(MainFragment::class.java.simpleName) as MainFragment
                    }
                    if(homeFragment == null){
                        homeFragment = MainFragment.newInstance()
                    }
                }
                switchFragment(homeFragment!!, 0)
            }
            R.id.mLlQuality -> {
                if(qualityFragment == null){
                    if(supportFragmentManager.findFragmentByTag(QualityMainFragment::class.java.simpleName) != null){
                        qualityFragment = supportFragmentManager.findFragmentByTag(QualityMainFragment::class.java.simpleName) as QualityMainFragment
                    }
                    if(qualityFragment == null){
                        qualityFragment = QualityMainFragment()
                    }
                }
                switchFragment(qualityFragment!!, 1)
            }
            R.id.mLlMsg -> {
                if(msgFragment == null) {
                    if(supportFragmentManager.findFragmentByTag(MessageListFragment::class.java.simpleName) != null){
                        msgFragment = supportFragmentManager.findFragmentByTag(MessageListFragment::class.java.simpleName) as MessageListFragment
                    }
                    if(msgFragment == null){
                        val messageListFragment = MessageListFragment()
                        messageListFragment.arguments = Bundle()
                        msgFragment = messageListFragment
                    }
                }
                switchFragment(msgFragment!!, 2)

            }
            R.id.mLlMine -> {
                if(mineFragment == null){
                    if(supportFragmentManager.findFragmentByTag(MineFragment::class.java.simpleName) != null){
                        mineFragment = supportFragmentManager.findFragmentByTag(MineFragment::class.java.simpleName) as MineFragment
                    }
                    if(mineFragment == null){
                        val fragment = MineFragment()
                        fragment.arguments = Bundle()
                        mineFragment = fragment
                    }
                }
                switchFragment(mineFragment!!, 3)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActivityNameParams) {
        if ("5004" == event.name) {
            logout()
        }
        event.activity.finish()
    }

    override fun onStart() {
        LogUtils.d("onStart-->$intent")
        StartupTimer.homeOnStartBegin = System.currentTimeMillis()
        super.onStart()
        StartupTimer.homeOnStartEnd = System.currentTimeMillis()
    }

    override fun onResume() {
        StartupTimer.homeOnResumeBegin = System.currentTimeMillis()
        super.onResume()
        StartupTimer.homeResumeEnd = System.currentTimeMillis()
        if (StartupTimer.activityResumeTime != 0L && StartupTimer.debugFlag) {
            StartupTimer.debugFlag = false
            // 仅测试包在主进程输出启动各阶段耗时
            val application = AppDelegate.application2
            if (application != null && CommonUtils.isCurrentProcessMain(application)) {
                LogUtils.d("AppEnvUtil---buildType-->release")
                if ("release" == "test") {
                    StartupTimer.logConsume(
                        StartupTimer.homeResumeEnd - StartupTimer.processStartTime,
                        "--app launch to show --"
                    )
                    StartupTimer.logConsume(
                        StartupTimer.activityResumeTime - StartupTimer.processStartTime,
                        "first activity show consume"
                    )
                    StartupTimer.logConsume(
                        StartupTimer.attachBaseContextTime - StartupTimer.processStartTime,
                        "application attach"
                    )
                    StartupTimer.logConsume(
                        StartupTimer.appOnCreateTime - StartupTimer.attachBaseContextTime,
                        "application onCreate"
                    )
                    StartupTimer.logConsume(
                        StartupTimer.gotoActivityTime - StartupTimer.appOnCreateTime,
                        "goto first activity"
                    )
                    StartupTimer.logConsume(
                        StartupTimer.activityResumeTime - StartupTimer.gotoActivityTime,
                        "first activity consume"
                    )
                    StartupTimer.logConsume(
                        StartupTimer.gotoHomeActivityTime - StartupTimer.homeActivityStartTime,
                        "goto home activity"
                    )
                    StartupTimer.logConsume(
                        StartupTimer.homeResumeEnd - StartupTimer.gotoHomeActivityTime,
                        "home activity consume"
                    )
                }
            }
            try {
                val json = JSONObject().apply {
                    put("name", "app_cold_start")
                    put("category", "metric")
                    put("metric", StartupTimer.buildConsumeReport())
                    put("baggage", JSONObject().apply {
                        try {
                            put("app_new", StartupTimer.processStartTime)
                            put("activity_new", StartupTimer.gotoActivityTime)
                            put("home_new", StartupTimer.gotoHomeActivityTime)
                        } catch (ex: Exception) {
                            LogUtils.d(ex)
                        }

                    })
                    put("actions", JSONArray())
                }
                LogUtils.d("begin report app consume:$json")
                StartupTimer.createApm()?.uploadAsync(
                    "app_performance",
                    json,
                    null,
                    ApmReportListener())
            } catch (ex: Exception) {
                LogUtils.d(ex)
            }
        }
        updateBadgeNum(ConversationCache.unreadTotal)
    }

    /**
     * 私信未读数
     */
    fun updateBadgeNum(count : Int){
        if(count == 0){
            mMsgCount.visibility = View.GONE
        } else {
            mMsgCount.visibility = View.VISIBLE
            mMsgCount.text = if(count > 99) "99+" else count.toString()
        }
        LogUtils.d("setBadgeNum-->$count")
        try {
            if (RomUtils.isHuawei()) {//华为
                val extra = Bundle()
                extra.putString("package", packageName)
                extra.putString("class", "com.renvozo.youyanapp.SplashActivity")
                extra.putInt("badgenumber", count)
                contentResolver.call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge",
                    null,
                    extra
                )
            } else if (RomUtils.isVivo()) {// vivo
                val localIntent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
                //显示消息个数
                localIntent.putExtra("notificationNum", count)
                // 应用的包名
                localIntent.putExtra(
                    "packageName",
                    packageName
                )
                // 启动页
                localIntent.putExtra(
                    "className",
                    "com.renvozo.youyanapp.SplashActivity"
                )
                sendBroadcast(localIntent)
            } else if (RomUtils.isOppo()) {// OPPO
                try {
                    val intentOppo = Intent("com.oppo.unsettledevent")
                    intentOppo.putExtra("pakeageName", packageName) //包名
                    intentOppo.putExtra("number", count)
                    intentOppo.putExtra("upgradeNumber", count)
                    // 有receiver接收时发送广播，否则通过ContentProvider设置
                    val infos = packageManager.queryBroadcastReceivers(intentOppo, 0)
                    if (infos.size > 0) {
                        sendBroadcast(intentOppo)
                    } else {
                        try {
                            val extra = Bundle()
                            extra.putInt("app_badge_count", count)
                            contentResolver.call(
                                Uri.parse("content://com.android.badge/badge"),
                                "setAppBadgeCount",
                                null,
                                extra
                            )
                        } catch (e: Throwable) {
                            try {
                                e.printStackTrace()
                            } catch (ex: Exception) {
                                LogUtils.e(ex)
                            }

                        }
                    }
                } catch (e: Exception) {
                    LogUtils.e(e)
                }
            } else {
                LogUtils.d("cannot set badge num")
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AccountLogoutEvent) {
        logout()
        event.activity?.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(initConversationEvent: ImConversationUpdatedEvent) {
        updateBadgeNum(ConversationCache.unreadTotal)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActivityPairParams?) {
        (viewModel as MainViewModel).initAppUser()
        (viewModel as MainViewModel).requirePushStatus()
        fetchUserDetail()
        event?.run {
            reportLoginMethod(title, "account_registersucess")
        }
        event?.run {
            activity?.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActivityTextPairParams?) {
        (viewModel as MainViewModel).initAppUser()
        (viewModel as MainViewModel).requirePushStatus()
        fetchUserDetail()
        event?.run {
            reportLoginMethod(title, "account_longinsucess")
        }
        event?.run {
            activity?.finish()
        }
    }

    fun reportLoginMethod(loginMethod: String, operationType : String) {
        val params = HashMap<String, String>()
        var loginWay = ""
        when (loginMethod) {
            "qq" -> loginWay = "QQ"
            "weixin" -> loginWay = "微信"
            "weibo" -> loginWay = "微博"
            else -> loginWay = "手机号"
        }
        params["登陆方式"] = loginWay
        CommonUtils.trackEventParams(operationType, params)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IndexedTextParams?) {
        if (event != null && event.index == 0) {
            LogUtils.d("onCancelLogin")
            if (!UserSession.instance.isLogin) {
                val topActivity = ActivityHolder.currentActivity
                if (topActivity is Activity) {
                    topActivity.finish()
                }
            }
            EventBus.getDefault().post(ShowEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedLoginSuccessMessage(event: LoginSuccessEvent) {
        if (event.forbidden) {
            logout()
        }else {
            var userId : String? = MeltaZaManager.getUserId()
            AgentFacade.setUserId(if(userId == null) "" else userId)
        }
    }

    private fun logout() {
        MeltaZaManager.logout()
        UserSession.instance.setAccount(AccountEntity())
        YmyyIM.application?.run {
            if (CommonUtils.isCurrentProcessMain(this)) {
                ImConnectionManager.allowImConnect = false
                IMManager.getInstance().disconnect2()
                ConversationCache.initConversationList(null)
            }
        }
        EventBus.getDefault().post(ExitEvent())
        MeituPush.unbindUid()
        MeituPush.unbindGID()
        AgentFacade.setUserId(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        PermissionDialog.callback = null
        PermissionDialog.dialog = null
        PermissionDialog.dismissed = true
        ActivityTracker.currentActivity = null
    }

    companion object {
        // 仅在首页tab且栈顶为MainActivity(或无栈顶记录)时返回true
        @JvmStatic
        fun isOtherActivityOnTop (activity : MainActivity) : Boolean {
            if (activity.currentIndex != 0) return false
            val activityTop = ActivityTracker.currentActivity ?: return true
            if (activityTop.javaClass.simpleName != MainActivity::class.java.simpleName) {
                return false
            }
            return true
        }

        fun createDeepLinkIntent(context: Context, ifDeepLink: Boolean, deepLinkUri: String): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("index", 0)
            intent.putExtra("if_deep_link", ifDeepLink)
            intent.putExtra("deep_link_url", deepLinkUri)
            return intent
        }
    }
}
