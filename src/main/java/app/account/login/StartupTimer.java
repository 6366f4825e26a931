/*
 * Collects startup timestamps in static fields that are filled in elsewhere, and turns them into a
 * JSON report of phase durations measured against the process start time from AppDelegate. The
 * same class builds the Apm instance used to upload such reports, and it gates debug timing logs
 * with isTestBuild. buildConsumeReport only reads the fields, so it should run after the home
 * screen's resume time is recorded; any field never set remains 0.
 */
package app.account.login;

import android.app.Application;

import com.renvozo.library.optimus.apm.Apm;
import com.renvozo.library.optimus.apm.ApmContext;
import com.renvozo.library.optimus.apm.File.ApmFileUploadConfig;
import com.renvozo.youyanapp.utils.DeviceUtil;

import app.ids.AppDelegate;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import org.json.JSONObject;

import app.log.Logger;

public final class StartupTimer {

    public static final StartupTimer instance = null;

    // Start time taken from AppDelegate; all durations are measured against it
    public static final long processStartTime;

    public static long appStartTime;

    public static long attachBaseContextTime;

    public static long gotoOnCreateTime;

    public static long gotoActivityTime;

    public static long activityOnCreateBegin;

    public static long activityOnCreateEnd;

    public static long activityOnStartBegin;

    public static long activityOnStartEnd;

    public static long activityOnResumeBegin;

    public static long activityResumeTime;

    public static boolean debugFlag;

    static {
        processStartTime = AppDelegate.startTime;
    }

    public static long appOnCreateTime;

    public static long gotoHomeActivityTime;

    public static long homeActivityStartTime;

    public static long homeOnCreateBegin;

    public static long homeOnCreateEnd;

    public static long homeOnStartBegin;

    public static long homeOnStartEnd;

    public static long homeOnResumeBegin;

    public static long homeResumeEnd;

    /**
     * Each key is the difference between two recorded timestamps, e.g. processStartTime 1000 and
     * activityResumeTime 2500 give startup_consume 1500; a timestamp left at 0 makes its entries
     * negative or meaningless.
     */
    public static final JSONObject buildConsumeReport() {
        final JSONObject json = new JSONObject();
        try {
            // startup_consume spans from process start to the first activity's resume, while
            // consume at the end spans to the home screen's resume.
            json.put("startup_consume", activityResumeTime - StartupTimer.processStartTime);

            json.put("app_consume", appOnCreateTime - StartupTimer.processStartTime);
            json.put("app_attachBaseContext", attachBaseContextTime - StartupTimer.appStartTime);
            json.put("app_gotoOnCreate", StartupTimer.gotoOnCreateTime - StartupTimer.attachBaseContextTime);
            json.put("app_onCreate", StartupTimer.appOnCreateTime - StartupTimer.gotoOnCreateTime);


            json.put("goto_activity", StartupTimer.gotoActivityTime - StartupTimer.appOnCreateTime);
            json.put("activity_consume", StartupTimer.activityResumeTime - StartupTimer.gotoActivityTime);
            json.put("activity_onCreate", StartupTimer.activityOnCreateEnd - StartupTimer.activityOnCreateBegin);
            json.put("activity_onStart", StartupTimer.activityOnStartEnd - StartupTimer.activityOnStartBegin);
            json.put("activity_onResume", StartupTimer.activityResumeTime - StartupTimer.activityOnResumeBegin);

            json.put("goto_homeactivity", StartupTimer.gotoHomeActivityTime - StartupTimer.homeActivityStartTime);
            json.put("home_consume", StartupTimer.homeResumeEnd - StartupTimer.gotoHomeActivityTime);
            json.put("home_onCreate", StartupTimer.homeOnCreateEnd - StartupTimer.homeOnCreateBegin);
            json.put("home_onStart", StartupTimer.homeOnStartEnd - StartupTimer.homeOnStartBegin);
            json.put("home_onResume", StartupTimer.homeResumeEnd - StartupTimer.homeOnResumeBegin);

            json.put("consume", StartupTimer.homeResumeEnd - StartupTimer.processStartTime);

        } catch (Exception e) {
            // Any exception is logged, and the object is returned with whatever keys were put
            // before it.
            Logger.debug(e);
        }
        return json;
    }

    /**
     * Prints the value right-aligned in five columns, e.g. 42 and "init" give "   42 ms  init";
     * nothing is logged unless isTestBuild returns true.
     */
    public final static void logConsume(final long consumeMs, final String msg) {
        if (isTestBuild()) {
            Logger.debug(String.format(Locale.ENGLISH, "%5d ms  %s", consumeMs, msg));
        }
    }

    /**
     * Compares two fixed string literals, so the answer cannot change at runtime; each call also
     * writes a debug line.
     */
    public static final boolean isTestBuild() {
        Logger.debug("AppEnvUtil---buildType-->release");
        return Intrinsics.areEqual("release", "test");
    }

    /**
     * Returns null when AppDelegate.application2 is not yet set, so callers must check.
     */
    public static final Apm createApm() {
        final Application app = AppDelegate.application2;
        Apm mApmConfig = null;
        if (app != null) {

            // Builds a new Apm on every call that only uploads files over Wi-Fi; callers keep the
            // returned object themselves.
            mApmConfig = new Apm.Builder(app)
                    .setOnlyUploadFileInWifi(true)
                    .build();
            final ApmContext apmContext;
            // The device gid is attached only when both the Apm and its context exist.
            if (mApmConfig != null && (apmContext = mApmConfig.getApmContext()) != null) {
                apmContext.setGid(DeviceUtil.INSTANCE.getGid());
            }
            Logger.debug("AppEnvUtil---buildType-->release");
            if (Intrinsics.areEqual("release", "test")) {
                ApmFileUploadConfig.setIsTest();
                Intrinsics.checkNotNullExpressionValue(mApmConfig, "mApmConfig");
                ApmContext testContext = mApmConfig.getApmContext();
                Intrinsics.checkNotNullExpressionValue(testContext, "mApmConfig.apmContext");
                testContext.setTest(true);
            }
        }
        return mApmConfig;
    }
}
