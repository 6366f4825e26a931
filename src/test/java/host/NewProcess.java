package host;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.work.impl.WorkManagerImpl;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.renvozo.rensarix.core.sp.AppDao;
import com.renvozo.library.abtesting.ABTestingManager;
import com.renvozo.library.analytics.core.provider.ActivityTaskProvider;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.util.DeviceParamsHelper;
import com.renvozo.pushkit.mtpush.sdk.MTPushManager;
import com.renvozo.library.medical.common.base.BaseActivity;

import app.account.core.MeltaZaManager;
import app.account.login.viewmodel.BaseAccountViewModel;
import app.push.core.PushContext;
import ai.engine.manager.AiEngineManager;
import app.gid.GidHelper;
import app.gid.RetryState;
import app.task.TaskExecutor;
import app.remote.RemoteApp;
import app.remote.common.concurrent.DefaultExecutors;
import camera.config.strategy.CameraConfigManager;
import i.a.c.g.a.init.CameraInitializer;
import app.push.core.PushManager;
import app.account.ui.ThreadPools;
import app.login.state.LoginStateManager;
import app.im.convert.MessageDispatcher;
import app.common.ClickState;
import app.upload.db.TokenDbHelper;
import puff.cache.PuffDbHelper;
import puff.cache.TokenStore;
import app.dialog.queue.DialogManager;
import app.analysis.LabAnalysisUtils2;
import app.city.PayResultListener;
import app.config2.ModelRegistry;
import app.core.AppManager;
import app.launch.util.EnvConfig;
import collection.CollectionManager;
import com.renvozo.library.mtpicturecollection.ModelFileDownloadServer;
import app.webh5.modular.WebH5Utils;
import com.renvozo.library.mtpicturecollection.core.network.NetworkChangeReceiver;
import com.renvozo.library.mtpicturecollection.proxy.ProxyFactory;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;
import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * On the Android host every start of the app is a new process; the test JVM keeps the libraries'
 * process-wide state from one test's app to the next. Each test's app starts without it: a new
 * default EventBus (a main-thread delivery that a test left queued when the host cleared its main
 * looper kept the old bus's main-thread poster waiting for ever), no SPUtils instances that hold
 * an earlier app's preferences, and the host's own crash handler (each app start wraps the one it
 * finds in Tinker's and Bugly's). The app's tap guards start with no last tap, as in a new process:
 * the host's clock restarts near 0 for each test, so a last tap that an earlier test left would lie
 * ahead of it and the guard would drop every tap of the next test. The storage check that the app
 * reads once a process (DeviceParamsHelper) is read again by each test's app: an earlier test's app
 * that read it with no storage mounted turned away every later album, camera and download. The
 * start-up dialog queue starts empty (a dialog that an earlier test left open kept it busy). The
 * upload token stores open their databases anew in this test's app (an earlier test's stored
 * upload tokens answered the next test's uploads). AppDao opens its preferences anew (it kept an
 * earlier test's app's, with the time of its location prompt). The main thread starts with an empty
 * queue: what an earlier test's background work posted after that test ended (a view model's late
 * answer) ran before this test's app existed. No chat is open: a chat view that an earlier test
 * left open kept its peer as the open chat, whose messages then counted as read. The account module
 * starts anew (its once-a-process start work, the stored login's check at the server among it, ran
 * in the first test's app only). No terms are agreed yet: the agreement tick (LoginStateManager's
 * flag and the LiveData that the box follows) that an earlier test's app set made the next test's
 * tap untick it, and its registration then sent nothing. Utilcode's single pool is new, and the
 * chat sends use it (as MessageDispatcher's start value does): a send waits there for an IM
 * connection, and one that an earlier test's app left waiting went out through a later test's
 * connection, as a failed send that test took for its own. The push SDK's worker thread and its
 * manager are new: an earlier app's strategy request that ran on after its test had ended failed on
 * that app's package manager, and the debug build's rethrow ended the one worker of every later test.
 * The camera SDK is set up again by each app (its once-a-process flag kept the first app's set-up,
 * whose context a later test had cleared, and the next camera page failed on that context). So are
 * the remote components and the camera's remote config: an earlier app's config kept that app's
 * fetch, and a later test's own server config was never fetched. The login's once-a-process
 * welcome back (BaseAccountViewModel's flag) has not been shown yet. WorkManager is initialized by
 * each app's start anew: an earlier start's instance, with that app's context, ran the hotfix
 * download into that app's files. FileProvider reads its roots anew (it keeps each authority's once
 * a process: an earlier app's, in that test's folders, turned away this app's files). The picture
 * collection starts anew (its manager, network receiver, proxy clients, model folder and model
 * download, which an earlier app's start had left running or done in that app's folders), no
 * detection model is known yet, and no AI engine is made (an earlier app's, made before its models
 * were known, found no face in this app's photo). The A/B codes and the gid that an earlier app
 * got are not this app's (MainClientTest's engine answered with an earlier app's codes), and the
 * gid updater's last run, at that test's clock, and its run or retries under way put off none of
 * this app's. No page of an earlier app is on the screen, and no session is open: the page tracker
 * kept them, so this app's first page started no session and its events had none to be stored
 * under. The pay result listener, which its class's first use registers with the default bus, is on
 * this app's bus and listens only once this app's start turns it on: an earlier app's start had
 * registered it with that app's bus, where this app's WeChat refusal never reached it. The app's
 * settings store (ymyy_sp) is opened on this test's app, and no environment is chosen yet: an
 * environment that an earlier app's debug switch kept in that app's store would be read by later
 * tests' starts, which would pick its hosts over the server stand-in's. The product name is the
 * default until this app's start names its own. No web module is downloading or unpacking (a
 * download that an earlier test's host never answered turned away every later one).
 * Each app holds the permissions that an install grants (Install).
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {

    private static Thread.UncaughtExceptionHandler hostCrashHandler;
    /** Each once-a-process value's own initializer, which its first read dropped. */
    private static final Map<Object, Function0<?>> initializers = new HashMap<>();
    private static boolean earlierApp;

    /** A request of any of the app's HTTP clients still runs (or hands its answer on). */
    private static boolean requestRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("okhttp3.RealCall")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A Kotlin lazy that this test's app reads anew, as a new process would. */
    private static void restart(Object lazy) {
        Function0<?> initializer = initializers.computeIfAbsent(lazy, l -> ReflectionHelpers.getField(l, "initializer"));
        if (initializer != null) {
            ReflectionHelpers.setField(lazy, "initializer", initializer);
            ReflectionHelpers.setField(lazy, "_value", UNINITIALIZED_VALUE.INSTANCE);
        }
    }

    public static boolean busy(ThreadPoolExecutor pool) {
        return pool != null && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
    }

    /** Waits (at most about three seconds) while the work runs, leaving the main thread's queue alone. */
    public static void waitWhile(BooleanSupplier work) {
        for (int i = 0; i < 300 && work.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /**
     * Waits (at most about three seconds) until the analytics worker ran the tasks that are due, so a
     * test forgets its engine only after its app's last ones (a page's stop, stored through the
     * engine): one that found no engine ended the worker, and with it every later app's analytics.
     */
    public static void analyticsTasksRun() {
        CountDownLatch ran = new CountDownLatch(1);
        TaskExecutor.worker.post(ran::countDown);
        try {
            ran.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onSetupApplicationState() {
        // the earlier app's background work ends first, as no thread of an old process outlives it: its
        // requests' answers and account tasks posted to a main thread that this test had already
        // given to its own app (a stale dialog's dismiss), or looked up the app while none was bound;
        // so do its remote config tasks, whose answer built that config anew in a later app
        waitWhile(() -> earlierApp && (requestRunning() || busy(ThreadPools.executor)
                || busy((ThreadPoolExecutor) ThreadUtils.getCachedPool())
                || busy((ThreadPoolExecutor) DefaultExecutors.DEFAULT)));
        // the earlier app's push worker ends before the main queue is emptied: a task of its that
        // posted to the main thread ran in this test's app, before this app set its push context
        HandlerThread pushWorker = PushContext.workThread;
        if (pushWorker != null) {
            pushWorker.quit();
            try {
                pushWorker.join(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowPausedLooper.resetLoopers();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        PayResultListener.listening = false;
        if (!EventBus.getDefault().isRegistered(PayResultListener.instance)) {
            EventBus.getDefault().register(PayResultListener.instance);
        }
        ReflectionHelpers.<Map<?, ?>>getStaticField(SPUtils.class, "SP_UTILS_MAP").clear();
        Map<Integer, Map<Integer, ExecutorService>> pools = ReflectionHelpers.getStaticField(ThreadUtils.class, "TYPE_PRIORITY_POOLS");
        synchronized (pools) {
            Map<Integer, ExecutorService> single = pools.remove(-1);
            if (single != null) {
                single.values().forEach(ExecutorService::shutdownNow);
            }
        }
        MessageDispatcher.executor = ThreadUtils.getSinglePool();
        // the earlier app is gone from the host's thread record: a late background task of an earlier
        // test that looked the app up (utilcode does when it has none) bound utilcode to that app
        // before this test's app existed
        Object hostThread = ReflectionHelpers.getStaticField(ActivityThread.class, "sCurrentActivityThread");
        if (hostThread != null) {
            ReflectionHelpers.setField(hostThread, "mInitialApplication", null);
        }
        ReflectionHelpers.setStaticField(com.blankj.utilcode.util.Utils.class, "sApp", null);
        if (hostCrashHandler == null) {
            hostCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(hostCrashHandler);
        ClickState.lastClickTime = 0;
        ClickState.previousClickTime = 0;
        BaseActivity.lastClickTime = 0;
        ReflectionHelpers.setStaticField(BaseMeltaZaActivity.class, "lastClickTime", 0L);
        DialogManager.dialogs.clear();
        DialogManager.showing = false;
        MessageDispatcher.currentChatId = "";
        // the chat's topic handlers, cached with the builder (user and client) of an earlier start
        app.mqtt.topic.TopicRegistry.handlers.clear();
        MeltaZaManager.initialized = false;
        LoginStateManager.lastLoginState = false;
        BaseAccountViewModel.sdkFlag = false;
        LoginStateManager.stateInitialized = false;
        Object noValue = ReflectionHelpers.getStaticField(LiveData.class, "NOT_SET");
        ReflectionHelpers.setField(LoginStateManager.loginStateLiveData, "mData", noValue);
        ReflectionHelpers.setField(LoginStateManager.loginStateLiveData, "mPendingData", noValue);
        ReflectionHelpers.setField(LoginStateManager.loginStateLiveData, "mVersion", -1);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        TokenDbHelper.instance = null;
        PuffDbHelper.instance = null;
        TokenStore.instance = null;
        restart(ReflectionHelpers.getStaticField(DeviceParamsHelper.class, "storageReadable"));
        restart(ReflectionHelpers.getStaticField(AppDao.class, "sp$delegate"));
        ReflectionHelpers.setStaticField(app.util.DialogManager.class, "instance", null);
        EnvConfig.envType = 0;
        AppManager.productName = "meiyan";
        CameraInitializer.initialized = false;
        ABTestingManager.currentCodes = null;
        ABTestingManager.requestFlag = null;
        ABTestingManager.lastRequestTime = 0;
        // the earlier app's gid retries, due seconds later on the analytics worker, found no analytics
        // context there and ended the worker
        TaskExecutor.worker.removeCallbacksAndMessages(null);
        GidHelper.cachedGidInfo = null;
        GidHelper.lastUpdateTime = 0;
        GidHelper.updating = false;
        GidHelper.androidIdRetryCount = 0;
        RetryState.getInstance().retryCount = 0;
        ActivityTaskProvider.appAnalyzer.pageCount.set(0);
        ActivityTaskProvider.appAnalyzer.startedPages.clear();
        ActivityTaskProvider.appAnalyzer.session.sessionId = null;
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        RemoteApp.instance = null;
        CameraConfigManager.instance = null;
        if (pushWorker != null) {
            PushContext.workThread = null;
            PushContext.appContext = null;
            PushManager.instance = null;
            MTPushManager.INSTANCE.handler = new Handler(PushContext.getWorkThread().getLooper(), MTPushManager.INSTANCE);
        }
        CollectionManager.instance = null;
        NetworkChangeReceiver.instance = null;
        ReflectionHelpers.<kotlin.Lazy<Map<?, ?>>>getField(ProxyFactory.INSTANCE, "clients$delegate").getValue().clear();
        LabAnalysisUtils2.modelDirCache = null;
        ModelFileDownloadServer.isDownloading = false;
        WebH5Utils.isDownloading = false;
        WebH5Utils.status = 1001;
        ModelFileDownloadServer.downloadLock.drainPermits();
        ModelFileDownloadServer.downloadLock.release();
        ModelRegistry.modelFileNames.replaceAll((name, path) -> "");
        AiEngineManager.INSTANCE.setFaceEngine(null);
        AiEngineManager.INSTANCE.setSkinEngine(null);
        earlierApp = true;
    }

    /**
     * The install: a device grants the permissions of the app's manifest whose protection level, in
     * the platform's own manifest, is normal (INTERNET, ACCESS_NETWORK_STATE, ...) before the app's
     * process starts; Robolectric grants none, so this does it before the Application's onCreate.
     */
    @Implements(Instrumentation.class)
    public static class Install extends ShadowInstrumentation {

        @Implementation
        protected void callApplicationOnCreate(Application app) {
            try {
                String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions;
                String android = "http://schemas.android.com/apk/res/android";
                XmlResourceParser platform = Resources.getSystem().getAssets().openXmlResourceParser("AndroidManifest.xml");
                for (int e = platform.next(); requested != null && e != XmlPullParser.END_DOCUMENT; e = platform.next()) {
                    String name = e == XmlPullParser.START_TAG && "permission".equals(platform.getName())
                            ? platform.getAttributeValue(android, "name") : null;
                    if (Arrays.asList(requested).contains(name) && (platform.getAttributeIntValue(android, "protectionLevel", 0)
                            & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_NORMAL) {
                        Shadows.shadowOf(app).grantPermissions(name);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("install", e);
            }
            Reflector.reflector(Calls.class, realObject).callApplicationOnCreate(app);
        }
    }

    @ForType(Instrumentation.class)
    interface Calls {
        @Direct
        void callApplicationOnCreate(Application app);
    }
}
