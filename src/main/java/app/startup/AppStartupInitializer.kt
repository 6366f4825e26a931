/*
 * Configures the shared AppManager at startup: it picks server hosts and a retry count from
 * EnvConfig.envType, installs a MainBridge object that other modules call back into for analytics,
 * account data, login, sharing, A/B testing, picture analysis and model lookup, and then runs a
 * fixed group of module initializers. Control passes once through init in that order, so the URLs
 * and the bridge are both set before any initializer runs. The bridge reads live state on each
 * call (account manager, CollectionHolder, feature flags) rather than caching it.
 */
package app.startup

import app.account.core.MeltaZaManager
import analytics.api.AgentFacade
import i.a.c.d.u.n.intent.RouteInfo
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.util.SparseBooleanArray
import app.ids.FeatureFlags
import app.launch.init.Initializer
import share.ShareImageListener
import share.StatusLogger
import app.account.login.CollectionHolder
import app.launch.util.EnvConfig
import app.account.login.LoginLauncher
import collection.CollectionManager
import collection.Options
import collection.SaveDefaultTask
import collection.extra.CollectionExtraInfo
import app.common.util.CommonUtils
import camera.sdk.device.PictureUtils
import app.common.util.PictureLog
import com.blankj.utilcode.util.ActivityUtils
import com.renvozo.libmtsns.Weixin.PlatformWeixin
import com.renvozo.library.abtesting.ABTestingManager
import com.renvozo.library.account.open.UI
import com.renvozo.library.mtpicturecollection.core.analysis.AnalysisStatistics
import com.renvozo.rensarix.common.initializers.iml.ApiEnvInitializer
import com.renvozo.rensarix.common.initializers.iml.AppConfigInitializer
import com.renvozo.rensarix.core.data.LocationInfo
import com.renvozo.youyanapp.ui.main.view.MainActivity
import app.callback.EmptyCallback
import app.callback.CityLocationListener
import app.config.ApiUrls
import app.core.AppManager
import app.initializers.InitializerSet
import app.initializers.Initializer as ModuleInitializer
import app.im.initializer.CacheDatabaseInitializer
import com.renvozo.rensarix.common.initializers.iml.IMEnvInitializer
import app.im.initializer.MirrorConfigInitializer
import app.im.initializer.ModelLoadInitializer
import app.im.initializer.PlaceholderInitializer
import app.im.initializer.ProviderInitializer
import app.location.AMapLocationRequester
import app.im.initializer.WebViewInitializer
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import app.net.SnsUtils
import app.analysis.LabAnalysisUtils2
import app.config2.ModelRegistry
import java.io.File

class AppStartupInitializer : Initializer {
    override fun init(application: Application) {
        // The returned gid is only logged here; the bridge's getGid calls fetchGid again on every
        // request, so it always reads the current value from AgentFacade.
        fetchGid()
        // Its application is read back further down and passed to every module initializer.
        val appInitializer = AppManager.AppInitializer(application)
        // Server hosts per environment: 1 and 2 pre-release, 3 beta, 4 production
        val envType = EnvConfig.envType
        // threadCount receives the same raw envType number that selects the hosts below, e.g.
        // envType 3 gives threadCount 3 and retryCount 3.
        AppManager.threadCount = envType
        // Any envType other than 1 to 4 matches no branch and leaves ApiUrls and retryCount
        // untouched; types 1 and 2 set identical hosts and differ only in retryCount.
        when (envType) {
            1 -> {
                ApiUrls.apiAppUrl = "http://pre-api-app.service.example/"
                ApiUrls.apiBeautyUrl = "https://pre-api-beauty.service.example"
                ApiUrls.appUrl = "https://pre-app.service.example"
                ApiUrls.apiAdUrl = "http://pre-api-ad.service.example"
                AppManager.retryCount = 1
            }
            2 -> {
                ApiUrls.apiAppUrl = "http://pre-api-app.service.example/"
                ApiUrls.apiBeautyUrl = "https://pre-api-beauty.service.example"
                ApiUrls.appUrl = "https://pre-app.service.example"
                ApiUrls.apiAdUrl = "http://pre-api-ad.service.example"
                AppManager.retryCount = 2
            }
            3 -> {
                ApiUrls.apiAppUrl = "https://beta-api-app.service.example/"
                ApiUrls.apiBeautyUrl = "https://beta-api-beauty.service.example"
                ApiUrls.appUrl = "https://beta-app.service.example"
                ApiUrls.apiAdUrl = "https://beta-api-ad.service.example"
                AppManager.retryCount = 3
            }
            4 -> {
                ApiUrls.apiAppUrl = "https://api-app.service.example/"
                ApiUrls.apiBeautyUrl = "https://api-beauty.service.example"
                ApiUrls.appUrl = "https://app.service.example"
                ApiUrls.apiAdUrl = "https://api-ad.service.example"
                AppManager.retryCount = 4
            }
        }
        AppManager.productName = "app"
        // Every method below is called through AppManager.bridge by code outside this class, so
        // each one fetches its answer at call time.
        AppManager.bridge = object : AppManager.MainBridge {

            override fun getGid(): String = this@AppStartupInitializer.fetchGid()

            override fun reportEvent(category: Int, action: Int, label: String, value: Long, groupId: Int, map: Map<String, String>) {
                // With no extra parameters the plain trackEvent overload is used; otherwise each
                // map entry becomes one RouteParam, e.g. {a=1, b=2} yields two params spread into
                // the vararg call.
                if (map.isEmpty()) {
                    AgentFacade.trackEvent(category, action, label, value, groupId)
                } else {
                    val routes = mutableListOf<RouteInfo.RouteParam>()
                    for (entry in map) {
                        routes.add(RouteInfo.RouteParam(entry.key, entry.value))
                    }
                    AgentFacade.trackEvent(category, action, label, value, groupId, *(routes.toTypedArray()))
                }
            }

            override fun setFirstLaunch(isFirstLaunch: Boolean) {

            }

            // Returns a fixed LocationInfo with zero coordinates and a fixed city name whatever
            // the device position is.
            override fun getLocation(): LocationInfo {
                return LocationInfo(0.0, 0.0, "北京")
            }

            override fun saveImage(path: String, image: Bitmap?, backImg: Int) {
                LogUtils.d("reportBitmapToCloud str = $path, bitmap is used = ${image != null && !image!!.isRecycled}, sceneId = $backImg")
                // A null image takes a separate path that never calls analyze; it returns at the
                // end of this block in every case.
                if (image == null) {
                    val collector = CollectionHolder.collector
                    // When no collector exists yet, this call only creates one and returns, so
                    // nothing is saved until a later call finds it.
                    if (collector == null) {
                        CollectionHolder.collector = CollectionManager.getInstance()
                    } else {
                        val taskListener = CollectionHolder.taskListener
                        val config = collector.config
                        // Without a config nothing is saved and only an error is logged.
                        if (config == null) {
                            PictureLog.error("LabAnalysisUtils", "\u8fd8\u672a\u521d\u59cb\u5316SDK")
                        } else if (config.gdpr) {
                            // Picture analysis is not run in GDPR countries
                            PictureUtils.postErrorReport("1002", "GDPR Country", null)
                            PictureLog.info("LabAnalysisUtils", "---GDPR\u56fd\u5bb6 \u4e0d\u8dd1\u7b97\u6cd5\u68c0\u6d4b\uff01---")
                        } else {
                            // The default save runs as a SaveDefaultTask handed to
                            // CommonUtils.executeAsync, using the listener kept in
                            // CollectionHolder.
                            CommonUtils.executeAsync(SaveDefaultTask(collector, application, taskListener, null))
                        }
                    }
                    return
                }
                // Makes sure a collector exists before analysis, since the null-image path above
                // may never have run.
                if (CollectionHolder.collector == null) {
                    CollectionHolder.collector = CollectionManager.getInstance()
                }
                // A recycled bitmap cannot be read, so analysis is skipped with only a debug log.
                if (image.isRecycled) {
                    LogUtils.d("MTCollectionService : It is unusable bitmap of collectionAnalysisResult.")
                    return
                }
                try {
                    // backImg goes into the builder as its constructor argument; cameraLocate and
                    // picSource are fixed values on every call.
                    val builder = CollectionExtraInfo.Builder(backImg)
                    builder.cameraLocate = 1
                    builder.picSource = 3
                    val extraInfo = builder.build()
                    val option = Options()
                    option.enabled = true
                    val statistics = AnalysisStatistics(path)
                    // If AppManager.application is null, a null context is passed on to analyze
                    // because of the safe call.
                    CollectionHolder.collector?.analyze(AppManager.application?.baseContext, image, extraInfo, false, option, statistics)
                } catch (ex: Exception) {
                    // Any exception from building or analysing is logged and swallowed, so the
                    // caller gets no signal of failure.
                    LogUtils.e(ex)
                }

            }

            override fun getUserName(): String {
                // Falls back to an empty string when no user bean is cached.
                return MeltaZaManager.getUserBean(false)?.screenName ?: ""
            }

            override fun registerListener(listener: CityLocationListener) {
                // The listener is handed straight to AMapLocationRequester, which decides when it
                // is called.
                AMapLocationRequester.INSTANCE.onLocationReady(listener)
            }

            override fun isDebug(): Boolean {
                // When enableLog is unset (null) debug mode is on; when it is set, its value is
                // logged and returned.
                return FeatureFlags.enableLog?.also { LogUtils.d("AppEnvUtil---enableLog-->$it") }
                    ?: true
            }

            override fun getTopActivity(): Activity {
                return ActivityUtils.getTopActivity()
            }

            override fun getAccountId(): String {
                return MeltaZaManager.getAccessToken() ?: ""
            }

            override fun requestPermissions(
                permissions: List<String>,
                onSuccessListener: EmptyCallback?
            ) {
                // the detection models asked for (their asset paths): each one that the picture
                // collection has downloaded into its model folder is known by its local path
                for (path in permissions) {
                    // Paths with no entry in modelPaths are skipped by continue; the rest resolve
                    // relative to the collection's model folder.
                    val model = File(LabAnalysisUtils2.getModelDir(), ModelRegistry.modelPaths[path] ?: continue)
                    // Keys are only the file name, so two models whose paths end in the same name
                    // leave only the last one found in modelFileNames.
                    if (model.exists()) ModelRegistry.modelFileNames[model.name] = model.path
                }
            }

            override fun checkActivityValid(activity: Activity): Boolean {
                // Only MainActivity or one of its subclasses counts as valid.
                return activity is MainActivity
            }

            override fun launchLogin(loginStyle: Int, fromType: Int) {
                // Only style 1 opens the full-screen login; every other style uses half screen.
                LoginLauncher.instance
                        .launchLogin(application, if (loginStyle == 1) UI.FULL_SCREEN else UI.HALF_SCREEN, fromType)
            }

            override fun shareWebpageToWeixin(title: String, description: String, picture: String, url: String, activity: Activity, backImg: Int) {
                // The share outcome is reported to a StatusLogger set as the platform listener.
                val weixin = SnsUtils.getPlatformInstance(activity, PlatformWeixin::class.java)
                weixin.listener = StatusLogger()
                val shareRequest = PlatformWeixin.WebpageShareRequest()
                shareRequest.showToast = true
                shareRequest.uninstalledMessage = "没有安装微信"
                shareRequest.title = title
                shareRequest.description = description
                shareRequest.webpageUrl = url
                // Only backImg equal to 1 shares to the timeline; any other value clears it.
                shareRequest.timeLineScene = backImg == 1
                // The picture URL is loaded as a bitmap by Glide without a target view; the
                // request and platform are handed to ShareImageListener together with the load
                // result.
                Glide.with(activity).asBitmap().load(picture)
                    .listener(ShareImageListener(shareRequest, weixin))
                    .submit()
            }

            override fun getVersion(): String {
                // The second argument is passed as false to ABTestingManager on every call.
                return ABTestingManager.getABTestingCodeString(application, false)
            }

            override fun getToken(): String {
                return MeltaZaManager.getUserId() ?: ""
            }

            override fun joinAbTestingGroups(abGroup: SparseBooleanArray) {
                // The group flags are forwarded unchanged together with the application.
                ABTestingManager.joinAbTestingGroups(application, abGroup)
            }

            override fun getDeviceId(): String {
                return MeltaZaManager.getUserBean(false)?.avatar ?: ""
            }

            override fun setLoading(loading: Boolean) {

            }

            override fun isNetworkAvailable(): Boolean {
                return true
            }

            override fun getChannel(): String {
                return ""
            }

            override fun isLoggedIn(): Boolean {
                // Login state comes from MeltaZaManager on every call, never cached here.
                return MeltaZaManager.isLoggedIn()
            }

            override fun isVip(): Boolean {
                return true
            }
        }
        // toSet keeps the array's order and would drop any initializer equal to one listed before
        // it.
        val initializerSet = InitializerSet(
            arrayOf<ModuleInitializer>(
                ApiEnvInitializer(), CacheDatabaseInitializer(), IMEnvInitializer(),
                MirrorConfigInitializer(), AppConfigInitializer(), ModelLoadInitializer(),
                PlaceholderInitializer(), ProviderInitializer(), WebViewInitializer()
            ).toSet()
        )
        // The set is stored on AppManager before any initializer runs.
        AppManager.adConfig = initializerSet
        val app = appInitializer.application
        // Initializers run one after another on the calling thread; an exception from one leaves
        // the later ones unrun and propagates out of init.
        for (initializer in initializerSet.initializers) {
            initializer.initialize(app)
        }
    }

    fun fetchGid(): String {
        // A null gid from AgentFacade becomes an empty string, which is both logged and returned.
        return (AgentFacade.getGid() ?: "").also { LogUtils.d("gid = $it") }
    }
}
