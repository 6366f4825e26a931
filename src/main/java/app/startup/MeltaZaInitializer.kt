/*
 * Configures the account SDK at startup. It maps the app environment onto the SDK and picks a
 * channel. Only when AppManager.application is set does it go on to build an AccountConfig, wire
 * the web-page login channel, register token and network receivers, start init tasks, and set
 * feature switches, login UI options, login callbacks and the platform list. Most settings go into
 * the shared MeltaZaManager.config, so order matters: a placeholder listener set first is replaced
 * near the end, and the UI config attaches to whatever customConfig holds after its one-time
 * assignment. Work posted to the main looper or the thread pool runs after or alongside the rest
 * of init.
 */
package app.startup

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.account.core.AccountConfig
import app.lib.webview.manager.ChannelManager
import app.webview.callback.ViewCallback
import app.webview.manager.CacheManager
import app.account.core.AccountInitTask
import app.account.core.MeltaZaManager
import app.account.core.ActivityEventRegistry
import app.account.core.ContextInitTask
import app.account.login.LoginLauncher
import app.launch.util.EnvConfig
import app.account.login.ThirdLoginHelper
import app.account.quicklogin.AccountNetworkStateReceiver
import app.account.quicklogin.ResetTaskRunnable
import account.login.util.LoginPlatformIconConfig
import app.account.ui.DeviceInfoUtils
import app.account.ui.LoginUiConfig
import app.account.ui.NetworkStateReceiver
import app.account.ui.ThreadPools
import app.channel.ChannelConfigImpl
import app.channel.Eva
import app.common.util2.CommonUtils
import app.config.ApiUrls
import app.core.AppManager
import app.ids.AppDelegate
import app.launch.init.Initializer
import com.renvozo.library.account.bean.MeltaZaAgreementBean
import com.renvozo.library.account.bean.MeltaZaClientConfigs
import com.renvozo.library.account.bean.MeltaZaPlatform
import com.renvozo.library.account.open.DeviceMessage
import com.renvozo.library.account.open.UI
import com.renvozo.library.account.util.MeltaZaLog
import com.renvozo.library.account.webauth.MeltaZaTokenBroadcastReceiver
import com.renvozo.yyym.R
import com.renvozo.webview.core.CommonWebView

class MeltaZaInitializer : Initializer {
    override fun init(application: Application) {
        // This placeholder listener stays only if AppManager.application is null, since the
        // account block replaces it with the login helper's callback.
        MeltaZaManager.config.lifecycleListener = NoOpCallback()
        // Maps the app's environment to an SDK environment: 2 gives 1, 3 gives 2, 4 gives 0, and
        // anything else gives 1.
        val sdkEnv = when (EnvConfig.envType) {
            2 -> 1
            3 -> 2
            4 -> 0
            else -> 1
        }
        MeltaZaManager.config.environment = sdkEnv
        // Kept when AppDelegate.application2 is null or the channel is null.
        var chl = "setup"
        val delegateApplication = AppDelegate.application2
        if (delegateApplication != null) {
            val chlInfoConfig = Eva.getChannelConfig(delegateApplication)
            // The cast requires Eva to return a ChannelConfigImpl; a null channel falls back to
            // "setup".
            chl = (chlInfoConfig as ChannelConfigImpl).channel ?: "setup"
        }
        //客户端通过设置AccountSdkClientConfigs可以控制部分sdk的用户设置和功能的开关
        if (AppManager.application != null) {
            val agreementBean = MeltaZaAgreementBean(
                application,
                ApiUrls.appUrl + "/rensarix-service-protocol/",
                ApiUrls.appUrl + "/rensarix-privacy-policy/"
            )
            agreementBean.setUserAgent("AccountYYYMApp")
            val context = AppManager.application
            // An empty gid is passed when the bridge or its gid is null.
            val deviceMessage = DeviceMessage(AppManager.bridge?.gid ?: "")
            val builder = AccountConfig.Builder(chl, deviceMessage)
            builder.agreementBean = agreementBean
            builder.webTokenConfig = PrivacyAgreementChecker()
            builder.debugEnabled = true
            builder.supportsCookie = true
            val config: AccountConfig = AccountConfig(builder)
            // The web pages' openLogin command asks this channel (signed in: the last login is cached;
            // signed out: the half-screen login opens, as the app's other login entries open it).
            CacheManager.getInstance().channelManager = ChannelManager().apply { callback = AccountConfig.ExpiredTokenListener().apply {
                onUpdated = ViewCallback { LoginLauncher.instance.launchLogin(application, UI.HALF_SCREEN, -1) } } }

            //初始化账号SDK
            val applicationContext = context.applicationContext
            // The task is posted rather than run directly, so when init runs on the main thread it
            // starts only after init returns.
            Handler(Looper.getMainLooper()).post(ContextInitTask(applicationContext))
            LoginPlatformIconConfig.warmUp()
            ActivityEventRegistry.lifecycleReady = false
            val sdkConfig = MeltaZaManager.config
            // customConfig is set only once. If it was already present, this config's log flags,
            // device info and channel are not applied, though the UI config below still goes into
            // the existing one.
            if (sdkConfig.customConfig == null) {
                sdkConfig.customConfig = config
                MeltaZaLog.enabled = config.debugEnabled
                CommonWebView.setWriteLog(config.debugEnabled)
                val sdkDeviceMessage = config.deviceMessage
                MeltaZaManager.setDeviceInfo(sdkDeviceMessage)
                DeviceInfoUtils.channel = chl
            }
            MeltaZaTokenBroadcastReceiver.register()
            NetworkStateReceiver.register(applicationContext)
            // The cast requires the application context to be an Application.
            AccountNetworkStateReceiver.application = applicationContext.applicationContext as Application
            //监听只能在主线程注册
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Off the main thread, the registration is deferred to ResetTaskRunnable on the
                // main looper. On the main thread, LiveData's observeForever, which must run
                // there, is called directly.
                Handler(Looper.getMainLooper()).post(ResetTaskRunnable.INSTANCE)
            } else {
                NetworkStateReceiver.networkAvailable.observeForever(AccountNetworkStateReceiver)
            }
            // This runs on a pool thread, so it may overlap with the configuration steps that
            // follow.
            ThreadPools.executor.execute(AccountInitTask(applicationContext))

            MeltaZaClientConfigs.getInstance().enable_account_switch = false //是否需要展示切换账号按钮
            MeltaZaClientConfigs.getInstance().enable_email = false //是否需要展示邮箱入口
            MeltaZaClientConfigs.getInstance().show_account_cancellation = false //是否需要展示账号注销功能
            MeltaZaClientConfigs.getInstance().use_sdk_profile = false //是否需要使用sdk内部的用户服务
            MeltaZaClientConfigs.getInstance().enable_identity_auth = false //是否需要开启实名认证功能
            MeltaZaClientConfigs.getInstance().binding_phone_allow_assoc = false
            MeltaZaClientConfigs.getInstance().name = CommonUtils.getLocalizedString(R.string.app_name) //设置对用户显示的应用名

            //登录界面配置
            val uiConfig = LoginUiConfig(null)
            // Quick login is turned off on the SDK config, not the UI config. In the UI config,
            // phone and password login, the agreement and autoFinish are switched on and
            // registration is off; every other field is zero or null.
            MeltaZaManager.config.quickLoginEnabled = false
            uiConfig.enablePhoneLogin = true
            uiConfig.enableRegister = false
            uiConfig.logoRes = 0
            uiConfig.titleColor = 0
            uiConfig.enablePasswordLogin = true
            uiConfig.loginStyle = 0
            uiConfig.bgRes = 0
            uiConfig.buttonRes = 0
            uiConfig.dividerRes = 0
            uiConfig.themeColor = 0
            uiConfig.textColor = 0
            uiConfig.showAgreement = true
            uiConfig.agreementColor = 0
            uiConfig.agreementTextSize = 0
            uiConfig.animation = 0
            uiConfig.customView = null
            uiConfig.ageLimit = 0
            uiConfig.orientation = 0
            uiConfig.navBarColor = 0
            uiConfig.screenType = 0
            uiConfig.screenFlag = 0
            uiConfig.paddingTop = 0
            uiConfig.windowStyle = 0
            uiConfig.autoFinish = true
            uiConfig.statusBarColor = 0
            uiConfig.footerView = null
            uiConfig.headerView = null
            uiConfig.fontSize = 0
            uiConfig.titleSize = 0
            uiConfig.shadowColor = 0
            uiConfig.loadingStyle = 0
            uiConfig.buttonHeight = 0
            uiConfig.subtitleSize = 0
            uiConfig.inputHeight = 0
            uiConfig.cornerRadius = 0
            uiConfig.margin = 0
            uiConfig.gravity = 0
            // The block above fills customConfig when it is empty, so this attaches the UI config
            // to the current SDK config.
            MeltaZaManager.config.customConfig?.uiConfig = uiConfig

            // This SDK flag is separate from builder.debugEnabled, which stays true and drives
            // MeltaZaLog and web view logging.
            MeltaZaManager.config.debugMode = false

            //平台登录回调
            val loginHelper = ThirdLoginHelper()
            // Both handlers come from the same ThirdLoginHelper instance, and the second replaces
            // the NoOpCallback set at the start.
            MeltaZaManager.config.webHandler = loginHelper.PlatformLoginListener()
            MeltaZaManager.config.lifecycleListener = loginHelper.WebAccountCallback()
            //需要展示的平台登录项
            MeltaZaManager.config.platforms = arrayOf(
                MeltaZaPlatform.GOOGLE,
                MeltaZaPlatform.FACEBOOK,
                MeltaZaPlatform.EMAIL,
                MeltaZaPlatform.SMS,
                MeltaZaPlatform.YY_LIVE
            )
        }
    }
}
