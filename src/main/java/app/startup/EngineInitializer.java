/*
 * Starts the camera engine and its statistics, in the main process only. The shared GL engine is
 * enabled and reset. CameraInitializer then receives one statistics config together with debug and
 * log switches taken from the app bridge and the app config.
 */
package app.startup;

import android.app.Application;

import com.renvozo.library.lotus.process.Lotus;
import com.renvozo.youyanvirtualmirror.lotus.AppConfigLotus;
import com.renvozo.youyanvirtualmirror.manager.CameraInitManager;

import i.a.c.g.a.init.CameraInitializer;
import i.a.c.g.a.init.GlobalDebugSwitchBuilder;
import camera.statistics.init.StatisticsInitConfig;
import app.core.AppManager;
import ai.engine.manager.AggregateActivityFilter;
import app.launch.init.Initializer;
import app.common.util2.CommonUtils;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class EngineInitializer implements Initializer {
    @Override
    public void init(Application application) {
        if (CommonUtils.isMainProcess(application)) {
            CameraInitManager.GLEngine instance2 = CameraInitManager.GLEngine.getInstance();
            instance2.engine.setEnabled(true);
            instance2.engine.reset();
            StatisticsInitConfig statisticsInitConfig = new StatisticsInitConfig();
            // The statistics reporter config is an AggregateActivityFilter, and this config is the
            // only entry in the list passed to init.
            statisticsInitConfig.reporterConfig = new AggregateActivityFilter();
            GlobalDebugSwitchBuilder globalDebugSwitchBuilder = new GlobalDebugSwitchBuilder();
            AppManager.MainBridge mainBridge = AppManager.bridge;
            // Debug stays off when AppManager.bridge has not been set.
            globalDebugSwitchBuilder.debugEnabled = mainBridge != null ? mainBridge.isDebug() : false;
            // Lotus resolves an AppConfigLotus, and its log status becomes the log switch; the
            // cast assumes invoke returns that type.
            Object invoke = Lotus.getInstance().invoke(AppConfigLotus.class);
            globalDebugSwitchBuilder.logEnabled = ((AppConfigLotus) invoke).getEnableLogStatus();
            List initConfigList = CollectionsKt.listOf(statisticsInitConfig);
            CameraInitializer.Companion companion2 = CameraInitializer.Companion;
            companion2.init(application, initConfigList, globalDebugSwitchBuilder, true);
        }
    }
}
