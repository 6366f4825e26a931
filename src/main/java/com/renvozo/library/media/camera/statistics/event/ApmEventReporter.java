/*
 * Builds one shared reporter, created lazily by getInstance, that connects six camera statistics
 * events to one data holder and exposes five of them through the EventSink getters. The
 * constructor takes the pending StatisticsHost if one was set and clears it, or else creates a new
 * EventStatisticsData. It passes that holder to every event and wraps all six events in an
 * EventLifecycleCorrector. The constructor reads the static application, activityFilter and
 * pendingStrategy, so changes made after the first getInstance call do not reach that instance.
 * Separately, initRemoteConfig attaches listeners to two config tasks, and each successful
 * completion runs applyRemoteLogConfig.
 */
package com.renvozo.library.media.camera.statistics.event;

import android.app.Activity;
import android.app.Application;

import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import i.a.c.g.a.camera.util.CameraLogger;
import camera.sdk.statistics.BaseStatistics;
import camera.statistics.event.CaptureEvent;
import camera.statistics.event.EventLifecycleCorrector;
import camera.statistics.event.EventStatisticsData;
import camera.statistics.event.OpenCameraEvent;
import camera.statistics.event.QuitCameraEvent;
import camera.statistics.event.StatisticsEvent;
import camera.statistics.event.StatisticsHost;
import camera.statistics.event.SwitchCameraEvent;
import camera.statistics.event.SwitchRatioEvent;
import camera.statistics.event.TakePictureEvent;
import camera.sdk.device.PictureUtils;
import camera.config.strategy.CameraConfigManager;
import camera.config.strategy.RemoteConfigHolder;
import i.a.c.g.a.strategy.config.ConfigReader;
import i.a.c.g.a.strategy.log.StrategyLog;
import i.a.c.g.a.strategy.config.StrategyConfig;
import app.render.monitor.BuglyLogHelper;
import app.render.monitor.stats.CompareStats;
import app.render.monitor.stats.SizeStats;
import app.render.monitor.stats.StatsSource;
import app.render.monitor.stats.WritableStats;
import app.remoteconfig.fetch.ConfigSettingsSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApmEventReporter implements StatisticsEvent.EventSink {

    public static volatile ApmEventReporter instance = null;
    public static Application application;
    public EventLifecycleCorrector lifecycleCallbacks;

    /**
     * These names are appended to TimeConsumingCollector.reportKeys by the static block at the end
     * of the class.
     */
    public static final List<String> apmEvents = new ArrayList<String>() {{
        add("open_camera");
        add("quit_camera");

        add("switch_camera");
        add("switch_ratio");

        add("take_picture_event");
        add("capture_event");
    }};

    public BaseStatistics strategy;
    /**
     * Go by the field types, not the field names: for example, previewReporter holds the
     * QuitCameraEvent and renderReporter holds the SwitchRatioEvent.
     */
    public OpenCameraEvent cameraStateReporter;
    public QuitCameraEvent previewReporter;
    public SwitchCameraEvent captureReporter;
    public SwitchRatioEvent renderReporter;
    public CaptureEvent takePictureReporter;
    public TakePictureEvent resultReporter;

    public final StatisticsHost dataProvider;

    /**
     * Consumed by the next constructor call, which uses it as dataProvider and then sets it to
     * null, so it serves at most one instance.
     */
    public static StatisticsHost pendingStrategy;

    public final Map<String, String> params = new HashMap<String, String>(8);

    public static String sessionId;

    public ApmEventReporter() {
        if (null != pendingStrategy) {
            dataProvider = pendingStrategy;
            pendingStrategy = null;
        } else {
            // The init job casts dataProvider to EventStatisticsData, a cast that holds whenever
            // this branch is taken.
            dataProvider = new EventStatisticsData();
        }

        cameraStateReporter = new OpenCameraEvent(dataProvider, this);
        previewReporter = new QuitCameraEvent(dataProvider, this);
        captureReporter = new SwitchCameraEvent(dataProvider, this);
        renderReporter = new SwitchRatioEvent(dataProvider, this);
        takePictureReporter = new CaptureEvent(dataProvider, this);
        resultReporter = new TakePictureEvent(dataProvider, this);

        lifecycleCallbacks = new EventLifecycleCorrector(cameraStateReporter,
                previewReporter, captureReporter, renderReporter, takePictureReporter, resultReporter);
        // If application is still null here, the corrector is built but not registered for
        // activity callbacks.
        if (null != application) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // The filter reference is copied into the corrector now, so reassigning the static
        // activityFilter later leaves this instance unchanged.
        lifecycleCallbacks.cameraActivityFilter = activityFilter;
    }

    @Override
    public StatsSource getStatsSource() {
        return cameraStateReporter;
    }

    @Override
    public StatsSource getFallbackSource() {
        return previewReporter;
    }

    @Override
    public CompareStats getCompareStatsImpl() {
        return renderReporter;
    }

    @Override
    public WritableStats getWritableStats() {
        return takePictureReporter;
    }

    @Override
    public SizeStats getSizeStatsImpl() {
        return resultReporter;
    }

    public static ActivityFilter activityFilter;

    /**
     * The init job supplies this from StatisticsInitConfig.reporterConfig, and it reaches the
     * lifecycle corrector as cameraActivityFilter.
     */
    public interface ActivityFilter {
        boolean isIgnored(Activity activity);

        boolean isTrackable(Activity activity);
    }

    /**
     * A null application only skips setting PictureUtils.appContext; the listeners are still
     * attached. Each task is skipped when its remoteConfigHolder is null. Because both the
     * local-load task and the fetch-and-activate task call applyRemoteLogConfig on success, that
     * method can run twice. Failures are only logged.
     */
    public static void initRemoteConfig(Application application) {
        if (null != application) {
            PictureUtils.appContext = application;
        }

        CameraConfigManager localManager = CameraConfigManager.getInstance();
        OnCompleteListener<ConfigSettingsSource> localListener = new OnCompleteListener<ConfigSettingsSource>() {
            @Override
            public void onComplete(Task<ConfigSettingsSource> task) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTCameraSimpleStrategyAdapter",
                            "load remote config from local complete,successful:" + task.isSuccessful());
                }
                if (task.isSuccessful()) {
                    applyRemoteLogConfig();
                }
            }
        };
        RemoteConfigHolder localHolder = localManager.remoteConfigHolder;
        if (localHolder != null) {
            // A Tasks listener added after the task has already completed is still called, so it
            // does not matter whether the load finished before this registration.
            localHolder.getConfigStore().getFetchTask().addOnCompleteListener(localListener);
        }

        CameraConfigManager networkManager = CameraConfigManager.getInstance();
        OnCompleteListener<Boolean> networkListener = new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTCameraSimpleStrategyAdapter",
                            "load remote config from network complete,successful:" + task.isSuccessful());
                }

                if (task.isSuccessful()) {
                    applyRemoteLogConfig();
                }
            }
        };
        RemoteConfigHolder networkHolder = networkManager.remoteConfigHolder;
        if (networkHolder != null) {
            networkHolder.getConfigStore().getFetchAndActivateTask().addOnCompleteListener(networkListener);
        }
    }

    /**
     * Reads two flags from simpleConfig, each under the reader's prefix plus a fixed key. A null
     * reader or a null value counts as false. Example: buglyLogOpen true and pauseLogOpen absent
     * gives analysisEnabled = false, but isBuglyAvailable is still called because one flag is
     * true.
     */
    public static void applyRemoteLogConfig() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraSimpleStrategyAdapter", "initBuglyLog");
        }

        boolean buglyLogOpen = false;
        // Only simpleConfig is null-checked, so getConfig() and its cameraConfig must be non-null
        // here.
        ConfigReader buglyReader = CameraConfigManager.getInstance().getConfig().cameraConfig.simpleConfig;
        if (buglyReader != null) {
            Boolean buglyValue = buglyReader.getBoolean(buglyReader.prefix + "buglyLogOpen", null, null);
            buglyLogOpen = buglyValue != null && buglyValue;
            if (StrategyLog.enabled) {
                StrategyLog.debug("MTCameraSimpleStrategyAdapter", " isBuglyLogOpen:" + buglyLogOpen);
            }
        }

        boolean pauseLogOpen = false;
        ConfigReader pauseReader = CameraConfigManager.getInstance().getConfig().cameraConfig.simpleConfig;
        if (pauseReader != null) {
            Boolean pauseValue = pauseReader.getBoolean(pauseReader.prefix + "pauseLogOpen", null, null);
            pauseLogOpen = pauseValue != null && pauseValue;
            if (StrategyLog.enabled) {
                StrategyLog.debug("MTCameraSimpleStrategyAdapter", " pauseLogOpen:" + pauseLogOpen);
            }
        }

        // analysisEnabled follows pauseLogOpen alone, while either flag being true leads to the
        // isBuglyAvailable call.
        BuglyLogHelper.analysisEnabled = pauseLogOpen;
        if (buglyLogOpen || pauseLogOpen) {
            BuglyLogHelper.isBuglyAvailable();
        }
    }

    /**
     * The volatile instance plus the second null check inside the lock ensure that at most one
     * reporter is constructed, and that other threads never see a partly built object.
     */
    public static ApmEventReporter getInstance() {
        if (instance == null) {
            synchronized (ApmEventReporter.class) {
                if (instance == null) {
                    instance = new ApmEventReporter();
                }
            }
        }
        return instance;
    }

    static {
        // This block runs after apmEvents is filled, because static initializers run in the order
        // they appear; placed above the list, it would read a null field.
        TimeConsumingCollector.reportKeys.addAll(apmEvents);
    }
}
