/*
 * Keeps the per-version counters that decide whether fps data is reported, along with the sampled
 * fps entries. loadStatistics reads the app version code and the stored finished version, report
 * count and quit count from the settings preferences. shouldReport compares these against a limit
 * of 15. save and QuitCameraEvent increment the counters, each after resetOnNewVersion has zeroed
 * them for a newer version. updateFrameIntervalDeviation turns collected frame intervals into a
 * standard-deviation entry.
 */
package camera.statistics.fps;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renvozo.library.media.renderarch.arch.input.camerainput.FpsSampler;

import app.common.util2.CommonUtils;
import camera.sdk.device.PictureUtils;
import camera.sdk.statistics.StatisticsSource;
import i.a.c.g.a.camera.util.CameraLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 帧率等数据独立于具体某次会判定情况，同时与单独某次预览过程无关
 */
public class FpsStatistics implements StatisticsSource {
    private static final String KEY_LAST_FINISHED_VERSION = "Finished_Fps_App_Version";
    private static final String KEY_FINISHED_VERSION_COUNT = "Finished_Fps_App_Version_Count";
    /**
     * Same key that QuitCameraEvent writes, so its saved count is read back here.
     */
    private static final String KEY_QUIT_CAMERA_COUNT = "QUIT_CAMERA_COUNT";
    private static final int FPS_REPORT_COUNT_MAX = 15;
    /**
     * 现在的APP外部版本
     */
    public int currentAppVersion;
    /**
     * 当前累计的已完成上报事件版本
     */
    public int lastFinishedVersion;
    /**
     * APP外部版本对应的上报次数
     */
    public int finishedVersionCount;
    /**
     * 版本中退出相机限制开关
     */
    public boolean quitLimitEnabled = true;
    /**
     * APP外部版本对应的退出次数
     */
    public int quitCameraCount;

    /**
     * 是否有帧率采集
     */
    public boolean hasFpsSample;

    /**
     * Reset to 0 on every save.
     */
    public int fpsReportCount;
    /**
     * Sum of frameIntervals. It is used as the numerator of the mean, so it must be kept in step
     * with the list.
     */
    public long frameIntervalTotal;
    /**
     * Read by canReport and cleared by clear.
     */
    public boolean enabled;
    /**
     * StatisticsBase reports only while this holds an "output_fps" entry.
     */
    public Map<String, FpsSampler.AnalysisEntity> analysisEntities = new HashMap<>(8);
    public List<Long> frameIntervals = new ArrayList<>();

    /**
     * Example: last 5 and current 6 give true. With last equal to current, true while either count
     * is under 15; a quit count of 3 counts only if quitLimitEnabled is set. Both counts at 15
     * give false, and so does a last version above the current one.
     */
    public boolean shouldReport() {
        return lastFinishedVersion < currentAppVersion
                || (
                lastFinishedVersion == currentAppVersion
                        && (
                        (finishedVersionCount < FPS_REPORT_COUNT_MAX)
                                || (quitLimitEnabled && (quitCameraCount < FPS_REPORT_COUNT_MAX))
                        )
        );
    }

    /**
     * Only a strictly newer version resets anything. Example: last 5 and current 6 save and set
     * the version to 6 and both counts to 0. Each preference write is skipped on its own if prefs
     * are unavailable.
     */
    public final void resetOnNewVersion() {
        if (currentAppVersion > lastFinishedVersion) {
            SharedPreferences prefs = PictureUtils.getSettingPrefs();
            if (prefs != null) {
                prefs.edit().putInt(KEY_LAST_FINISHED_VERSION, currentAppVersion).apply();
            }
            SharedPreferences prefsQuit = PictureUtils.getSettingPrefs();
            if (prefsQuit != null) {
                prefsQuit.edit().putInt(KEY_QUIT_CAMERA_COUNT, 0).apply();
            }
            SharedPreferences prefsFinished = PictureUtils.getSettingPrefs();
            if (prefsFinished != null) {
                prefsFinished.edit().putInt(KEY_FINISHED_VERSION_COUNT, 0).apply();
            }
            lastFinishedVersion = currentAppVersion;
            finishedVersionCount = 0;
            quitCameraCount = 0;
        }
    }

    /**
     * 加载统计相关的存储数据
     */
    public void loadStatistics() {
        // The version code is looked up once into PictureUtils.flags, where 0 means unknown. A
        // failed lookup leaves it 0, so the next call tries again.
        if (PictureUtils.flags == 0 && PictureUtils.appContext != null) {
            // A missing package manager or package info leaves flags at 0. NameNotFoundException
            // is logged only while camera logging is on.
            try {
                PackageManager packageManager = PictureUtils.appContext.getPackageManager();
                PackageInfo info =
                        packageManager == null ? null : packageManager
                                .getPackageInfo(PictureUtils.appContext.getPackageName(), 0);
                if (info != null) {
                    PictureUtils.flags = CommonUtils.getVersionCodeFromInfo(info);
                }
            } catch (PackageManager.NameNotFoundException e) {
                if (CameraLogger.enabled) {
                    CameraLogger.errorThrowable("StatisticsStoreUtil", e);
                }
            }
        }
        // A version of 0 makes hasValidFps false, so StatisticsBase will not report for this
        // session.
        currentAppVersion = PictureUtils.flags;
        SharedPreferences prefsFinished = PictureUtils.getSettingPrefs();
        // Each value falls back to 0 when prefs are unavailable or the key was never written.
        lastFinishedVersion = prefsFinished == null ? 0 : prefsFinished.getInt(KEY_LAST_FINISHED_VERSION, 0);
        SharedPreferences prefsLast = PictureUtils.getSettingPrefs();
        finishedVersionCount = prefsLast == null ? 0 : prefsLast.getInt(KEY_FINISHED_VERSION_COUNT, 0);
        SharedPreferences prefsQuit = PictureUtils.getSettingPrefs();
        quitCameraCount = prefsQuit == null ? 0 : prefsQuit.getInt(KEY_QUIT_CAMERA_COUNT, 0);
        if (currentAppVersion == 0 && CameraLogger.enabled) {
            CameraLogger.error("FpsStatisticsData", "get app version failed," +
                "application instance may be null");
        }
    }

    @Override
    public boolean canReport() {
        return enabled;
    }

    @Override
    public void save() {
        // Resets for a new version first, so the first report after an upgrade stores a count of
        // 1.
        resetOnNewVersion();
        finishedVersionCount++;
        SharedPreferences prefs = PictureUtils.getSettingPrefs();
        if (prefs != null) {
            prefs.edit().putInt(KEY_FINISHED_VERSION_COUNT, finishedVersionCount).apply();
        }
        fpsReportCount = 0;
        if (CameraLogger.enabled) {
            boolean isFpsReportTimesLeadToCollect = finishedVersionCount < FPS_REPORT_COUNT_MAX;
            boolean isQuitCameraTimesLeadToCollect = quitLimitEnabled
                    && (quitCameraCount < FPS_REPORT_COUNT_MAX);
            CameraLogger.debug("FpsStatisticsData", "[StatisticsLog]report one " +
                    "time,isFpsReportTimesLeadToCollect:" +
                    isFpsReportTimesLeadToCollect + ",mLastReportVersionCount:" +
                    finishedVersionCount
                    + ".isQuitCameraTimesLeadToCollect:" + isQuitCameraTimesLeadToCollect
                    + ",mQuitCameraInVersionLimitEnable:" + quitLimitEnabled
                    + ",mLastVersionQuitCount:" + quitCameraCount);
        }
    }

    @Override
    public void clear() {
        // Disables reporting and empties the entries; frameIntervals and frameIntervalTotal are
        // left as they are.
        enabled = false;
        analysisEntities.clear();
    }

    @Override
    public Map<String, FpsSampler.AnalysisEntity> getAnalysisEntities() {
        // Returns a new map, so callers can change it without affecting analysisEntities; the
        // entity objects themselves are shared.
        HashMap<String, FpsSampler.AnalysisEntity> fpsMap = new HashMap<>(8);
        fpsMap.putAll(analysisEntities);
        return fpsMap;
    }

    /**
     * Requires a known app version and at least one fps sample.
     */
    public final boolean hasValidFps() {
        return currentAppVersion > 0 && hasFpsSample;
    }

    public void updateFrameIntervalDeviation() {
        // Does nothing until there is a positive total and at least one interval.
        if (frameIntervalTotal > 0 && frameIntervals != null && frameIntervals.size() > 0) {
            double mean = (double) frameIntervalTotal / frameIntervals.size();
            double variance = 0;
            for (int i = 0; i < frameIntervals.size(); i++) {
                variance += (frameIntervals.get(i) - mean) * (frameIntervals.get(i) - mean);
            }
            variance = variance / frameIntervals.size();

            // Population standard deviation. Example: intervals 10, 20 and 30 with a total of 60
            // give a mean of 20, a variance of 200/3 ≈ 66.7, and a deviation of about 8.16, which
            // is passed on as 8.
            double std = Math.sqrt(variance);
            FpsSampler.AnalysisEntity deviationStamp = analysisEntities
                    .get("frame_interval_studv");
            if (deviationStamp == null) {
                deviationStamp = new FpsSampler.AnalysisEntity();
            }
            deviationStamp.refreshTime((long) std);
            analysisEntities.put("frame_interval_studv", deviationStamp);
            // The deviation entry takes the place of the raw render-interval entry.
            analysisEntities.remove("frame_render_interval");
            // Clearing the samples and the total together keeps the next mean consistent.
            frameIntervals.clear();
            frameIntervalTotal = 0;
        }
    }
}
