/*
 * Sets up the in-app messaging stack once at application start and then reacts to connection
 * events. initialize maps the product name to a project id and fills the global ImConfig,
 * including a data provider that reads login state from AppManager.bridge and UserSession when
 * asked. If the environment, project and application are all present, it opens four Room databases
 * and picks the API environment and route URL. It then builds the IMManager singleton's
 * configuration and registers a network callback. Because the instance is registered with EventBus
 * first, onConnected later launches the official-chat setup on every connection.
 */
package com.renvozo.rensarix.common.initializers.iml

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.text.TextUtils
import androidx.room.Room
import app.common.util2.CommonUtils
import com.renvozo.mqtt.constant.IMAPIEnv
import app.im.dispatch.MessageDispatcher as MqttCallbackHandler
import com.renvozo.mqtt.log.IMLog
import com.renvozo.mqtt.manager.IMBuilder
import com.renvozo.mqtt.manager.IMManager
import com.renvozo.mqtt.manager.flow.IMFlowExecutor
import app.event.OnConnectedEvent
import app.env.CoreEnv
import app.account.UserSession
import app.config2.MirrorConfigHolder
import app.core.AppManager
import app.initializers.Initializer
import com.renvozo.rensarix.im.api.IMDataSession
import com.renvozo.rensarix.im.api.YmyyIM
import com.renvozo.rensarix.im.api.YmyyIMApiProxy
import i.a.a.d.config.ImConfig
import app.im.convert.ConnectivityCapabilityCallback
import app.im.convert.ImConnectionCallback
import app.im.convert.MessageDispatcher
import app.im.convert.NetworkStateLogCallback
import com.renvozo.rensarix.im.room.database.ConversationDataBase
import com.renvozo.rensarix.im.room.database.IdDataBase
import com.renvozo.rensarix.im.room.database.ImDataBase
import com.renvozo.rensarix.im.room.database.ImUserDataBase
import i.a.a.d.callback.ImDataProvider
import app.database.AppDatabase as DataBaseHolder
import app.database.MessageSorter
import app.userinfo.ApiUserInfo
import app.log.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Used as an Initializer, so initialize runs with the Application; the instance stays registered
 * with EventBus and receives OnConnectedEvent.
 */
class IMEnvInitializer : Initializer {

    companion object {
        /** The IM route host of a release build (a setting points it elsewhere). */
        @JvmField
        var routeHost = "https://im-route.example"
    }

    override fun initialize(application: Application) {
        EventBus.getDefault().register(this)

        // Several product names share project 1, for example "meiyan" and "demo", while "app"
        // gives 3. Any other name gives -1, which the check below turns into an exception before
        // ImConfig.project is set.
        val productId = when (AppManager.productName) {
            "meiyan" -> 1
            "xiuxiu" -> 1
            "app" -> 3
            "demo" -> 1
            else -> -1
        }
        YmyyIM.Builder(application)

        ImConfig.gid = AppManager.bridge?.gid ?: ""
        if (productId < 0) {
            throw IllegalAccessException("It must be greater than zero imPro of setProject, current is $productId")
        }
        ImConfig.project = productId
        // Each method reads its source when called rather than at setup, so answers follow later
        // login and logout changes.
        ImConfig.dataProvider = object : ImDataProvider {
            override fun getProjectId(): String {
                return AppManager.bridge?.userName ?: ""
            }

            override fun getAppId(): String {
                return AppManager.bridge?.accountId ?: ""
            }

            override fun isLoggedIn(): Boolean {
                return AppManager.bridge?.isLoggedIn ?: false
            }

            override fun getUserId(): String {
                return UserSession.account.mt_phone
            }

            override fun getSessionMap(): HashMap<String, IMDataSession> {
                return MirrorConfigHolder.imSessions
            }

            override fun updateExtras(eventId: String, params: Map<String, String>) {
                CommonUtils.trackEventParams(eventId, params)
            }

            override fun setGid(uids: String) {
                Logger.info("IMEnvInitializer.throwUserId = $uids")
                // The incoming id list goes to requireUserInfo, which ignores empty input and the
                // literal "[]".
                this@IMEnvInitializer.requireUserInfo(uids)
            }

            override fun getAccessToken(): String {
                return AppManager.bridge?.accountId ?: "" // the bridge answers the access token as the account id
            }

            override fun getPhoneNumber(): String {
                return UserSession.account.avatar
            }

            override fun getGid(): String {
                return "2.4.0"
            }
        }
        // The branches below read env as follows: 1 or 2 selects the test environment, 3 selects
        // beta, and -1 skips the whole IM setup.
        ImConfig.env = AppManager.retryCount
        ImConfig.waitingTime = 5000

        // When any of the three conditions fails, only the error in the else branch is logged, and
        // no database or manager is set up.
        if (ImConfig.env != -1 && ImConfig.project != -1 && YmyyIM.application != null) {
            val appContext = YmyyIM.application!!
            try {
                // Each database opens in its own try block, so a failure in one is logged and the
                // rest still open. allowMainThreadQueries lets callers query them from the UI
                // thread.
                DataBaseHolder.imDb = Room.databaseBuilder(appContext, ImDataBase::class.java, "im_message.db")
                    .allowMainThreadQueries()
                    .addMigrations(DataBaseHolder.migrationMessageDisplay, DataBaseHolder.migrationMessageSortId)
                    .build()
                // The message database object itself subscribes to EventBus events once it is
                // built.
                EventBus.getDefault().register(DataBaseHolder.imDb)
            } catch (e: Exception) {
                Logger.error("initImDb error, info = $e")
            }
            try {
                DataBaseHolder.idConcernDb = Room.databaseBuilder(appContext, IdDataBase::class.java, "id_concern.db")
                    .allowMainThreadQueries()
                    .addMigrations(DataBaseHolder.migrationConcernOwner)
                    .build()
            } catch (e: Exception) {
                Logger.error("initIdDb error, info = $e")
            }
            try {
                DataBaseHolder.conversationDb =
                    Room.databaseBuilder(appContext, ConversationDataBase::class.java, "im_conversation.db")
                        .allowMainThreadQueries()
                        .addMigrations(DataBaseHolder.migrationConversationNewestMessage)
                        .build()
            } catch (e: Exception) {
                Logger.error("initConversationDb error, info = $e")
            }
            try {
                DataBaseHolder.imUserDb = Room.databaseBuilder(appContext, ImUserDataBase::class.java, "im_user.db")
                    .allowMainThreadQueries()
                    .addMigrations(DataBaseHolder.migrationUserIntro)
                    .build()
            } catch (e: Exception) {
                Logger.error("initImUserDb error, info = $e")
            }
            try {
                // Runs MessageSorter inside a single transaction on the message database after its
                // migrations. Any exception is only logged and setup goes on.
                DataBaseHolder.imDb.runInTransaction(MessageSorter.instance)
            } catch (e: Exception) {
                Logger.error("version4ImDb error, info = $e")
            }

            val imApplication = YmyyIM.application!!
            val apiEnv: IMAPIEnv
            val debug: Boolean
            // Example: env 3 gives BETA with debug logging. env 0 or 5 falls to else and gives
            // RELEASE with debug off.
            when (ImConfig.env) {
                1, 2 -> {
                    apiEnv = IMAPIEnv.TEST
                    debug = true
                }
                3 -> {
                    apiEnv = IMAPIEnv.BETA
                    debug = true
                }
                else -> {
                    apiEnv = IMAPIEnv.RELEASE
                    debug = false
                }
            }
            // Release-like values fall back to routeHost, so changing that companion field before
            // initialize redirects the release route.
            val routeUrl = when (ImConfig.env) {
                1, 2 -> "http://pre-im-route.example"
                3 -> "https://beta-im-route.example"
                else -> routeHost
            }
            Logger.debug("im route = $routeUrl, apiEnv = $apiEnv")

            // Double-checked locking creates the shared IMManager only once, even if initialize
            // runs on several threads.
            if (IMManager.instance == null) {
                synchronized(IMManager::class.java) {
                    if (IMManager.instance == null) {
                        IMManager.instance = IMManager()
                    }
                }
            }
            val manager = IMManager.instance!!

            val builder = IMBuilder(imApplication, ImConfig.gid, "rensarix", "TEST")
            builder.apiEnv = apiEnv
            // A changed API environment invalidates the cached IM addresses
            val builderContext = builder.application
            if (builderContext != null) {
                // IMLog.enabled still has its earlier value here, because the debug flag is only
                // assigned to it after this block.
                if (IMLog.enabled) {
                    IMLog.debug("/// setAPIEnv and clear IMAddressCache ")
                }
                builderContext.getSharedPreferences("IMAddressCache", Context.MODE_PRIVATE).edit().clear().apply()
            }
            IMLog.enabled = debug
            // The route URL travels in the token field, and the non-empty check inside the lock
            // below relies on this assignment.
            builder.token = routeUrl
            builder.extraKey = IMBuilder.MqttTraceLevel.PROTOCOL.trace
            builder.callback = MessageDispatcher()
            builder.listener = ImConnectionCallback()
            builder.deviceInfo = ApiUserInfo()

            // Locking on the manager keeps the builder, callbacks and flow executor from being
            // seen half-set. A repeated initialize replaces the builder but keeps the callbacks
            // and executor made the first time.
            synchronized(manager) {
                if (TextUtils.isEmpty(builder.token)) {
                    throw NullPointerException("init fail.RouteUrlPrefix is null.")
                }
                manager.builder = builder
                if (manager.callbacks == null) {
                    manager.callbacks = MqttCallbackHandler(builder.listener, builder.callback)
                }
                if (manager.flowExecutor == null) {
                    manager.flowExecutor = IMFlowExecutor(manager.builder!!)
                }
            }
            Logger.info(
                "YmyyIM \u521d\u59cb\u5316\u6210\u529f\uff0c SDK\u7248\u672c\u53f7: 1.0.0, YmyyIM params of ymyyImOptions is ${ImConfig.INSTANCE}"
            )

            if (YmyyIM.application != null) {
                val connectivityManager =
                    YmyyIM.application!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // From API 24, only the default network is tracked. Older versions register for an
                // empty NetworkRequest, which matches networks with the default capabilities.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    connectivityManager.registerDefaultNetworkCallback(ConnectivityCapabilityCallback())
                } else {
                    connectivityManager.registerNetworkCallback(
                        NetworkRequest.Builder().build(),
                        NetworkStateLogCallback()
                    )
                }
            }

            // Copies the SDK version from the API proxy into CoreEnv once IM setup has finished.
            CoreEnv.fallbackText = YmyyIMApiProxy.instance.sdkVersion
        } else {
            Logger.error("YmyyIM init failed = YmyyImOptions.env or YmyyImOptions.project is null or mApplication is null")
        }
    }

    /**
     * Skips blank input and an empty JSON-style list. Otherwise it calls the package-level
     * function of the same name in a GlobalScope coroutine, so the caller does not wait for it.
     */
    private fun requireUserInfo(uids: String) {
        if (!TextUtils.isEmpty(uids) && uids != "[]") {
            GlobalScope.launch {
                com.renvozo.rensarix.common.initializers.iml.requireUserInfo(uids)
            }
        }
    }

    /**
     * Calls the package-level createOfficialChats in a GlobalScope coroutine, so the EventBus
     * main-thread handler returns at once.
     */
    private fun createOfficialChats(accountId: String) {
        GlobalScope.launch {
            com.renvozo.rensarix.common.initializers.iml.createOfficialChats(accountId)
        }
    }

    /**
     * Fires on every connection, including reconnects. If bridge is null, an empty user id is
     * passed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnected(event: OnConnectedEvent) {
        Logger.info("IMEnvInitializer.onConnected --- > ${event.reConnect}")
        createOfficialChats(AppManager.bridge?.token ?: "")
    }
}
