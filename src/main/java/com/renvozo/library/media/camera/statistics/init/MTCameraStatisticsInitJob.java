/*
 * Prepares camera statistics in two phases. The background phase attaches the remote config
 * listeners, creates or fetches the ApmEventReporter, enables its EventStatisticsData, sets a new
 * session id and obtains the Apm. The UI phase stores the activity filter and application that the
 * reporter's constructor reads. These values only take effect if they are stored before that
 * instance is first created.
 */
package com.renvozo.library.media.camera.statistics.init;

import android.app.Application;

import com.renvozo.library.media.camera.statistics.event.ApmEventReporter;

import i.a.c.g.a.init.CameraInitJob;
import i.a.c.g.a.init.InitConfig;
import i.a.c.g.a.camera.util.CameraLogger;
import camera.sdk.statistics.ApmHolder;
import camera.statistics.event.EventStatisticsData;
import camera.statistics.init.StatisticsInitConfig;

import java.util.UUID;

public class MTCameraStatisticsInitJob extends CameraInitJob {
    public static final String TAG = "MTCameraStatisticsInitJob";

    public MTCameraStatisticsInitJob() {
        super(MTCameraStatisticsInitJob.class.getSimpleName());
    }

    @Override
    public String getConfigName() {
        return "CameraStatisticsInitConfig";
    }

    @Override
    public boolean hasBackgroundJob(String recordKey) {
        return true;
    }

    @Override
    public boolean doOnBackgroundThread(String recordKey, Application application, InitConfig config) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "[ApmApplicationNPE]MTCameraStatisticsInitJobInit,application:" + application);
        }
        ApmEventReporter.initRemoteConfig(application);

        ((EventStatisticsData) ApmEventReporter.getInstance().dataProvider).enabled = true;
        // Example: a UUID string is 36 characters of hex digits and four hyphens; the regex
        // removes any whitespace and '*' characters.
        ApmEventReporter.sessionId = UUID.randomUUID().toString().replaceAll("[\\s*\t\n\r]", "");
        ApmHolder.getApm(application);

        return true;
    }

    @Override
    public boolean doOnUIThread(String recordKey, Application application, InitConfig config) {
        ApmEventReporter.ActivityFilter activityFilter =
                config instanceof StatisticsInitConfig ? ((StatisticsInitConfig) config).reporterConfig : null;
        ApmEventReporter.pendingStrategy = null;
        ApmEventReporter.activityFilter = activityFilter;

        if (CameraLogger.enabled) {
            CameraLogger.debug("ApmEventReporter", "[ApmApplicationNPE]ApmEventReporterInit,application:" + application);
        }

        ApmEventReporter.application = application;
        return true;
    }
}
