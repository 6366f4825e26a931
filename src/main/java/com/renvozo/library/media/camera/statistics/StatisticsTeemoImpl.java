/*
 * Sends camera statistics to one of two outputs, depending on which method is called. onReport
 * turns a non-empty string map into an event through AgentFacade.trackEvent. attachSessionId first
 * lets the base class handle the session id, then uploads a non-empty JSON object through the apm
 * field. Both paths act only while the inherited statisticsType is 0; for any other value they log
 * and return. JSON uploads are silently dropped until apm is assigned from outside.
 */
package com.renvozo.library.media.camera.statistics;

import com.renvozo.library.optimus.apm.Apm;

import analytics.api.AgentFacade;
import i.a.c.g.a.camera.util.CameraLogger;
import camera.sdk.statistics.BaseStatistics;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class StatisticsTeemoImpl extends BaseStatistics {
    private static final String TAG = "StatisticsTeemoImpl";
    public static volatile StatisticsTeemoImpl instance = null;

    public Apm apm;

    // Timing keys and their display names; the lists are built but not kept
    static {
        new ArrayList<String>() {{
            add("total_time");
            add("before_camera_build");
            add("camera_build");
            add("before_open_preview");
            add("open_preview");
            add("build_to_create");
            add("create_to_resume");
            add("gl_resource_init");
            add("start_preview");
            add("handle_first_frame");
        }};

        new ArrayList<String>() {{
            add("总耗时");
            add("1-构建相机前");
            add("2-构建相机");
            add("3-打开预览前业务");
            add("4-打开预览");
            add("3.1-build完到MTCamera.onCreate");
            add("3.2-MTCamera.onCreate完到MTCamera.onResume");
            add("4.2-初始化gl资源");
            add("4.3-开启相机预览");
            add("4.4-处理第一帧");
        }};

        new ArrayList<String>() {{
            add("total_time");
            add("before_capture_ext");
            add("detected_ext");
            add("capture_effect_image_ext");
            add("make_effect_dur");
        }};

        new ArrayList<String>() {{
            add("总耗时");
            add("1-截屏前耗时");
            add("3-检测耗时");
            add("6-效果图渲染耗时");
            add("9-拍后默认效果耗时");
        }};

        new ArrayList<String>() {{
            add("primary_all_required_detections");
            add("ScreenTextureOutputReceiver");
            add("render_total");
            add("input_fps");
            add("output_fps");
            add("output_fps_count");
        }};

        new ArrayList<String>() {{
            add("所有检测总耗时");
            add("渲染上屏耗时");
            add("渲染线程总耗时");
            add("输入帧率");
            add("输出帧率");
            add("历时（秒）");
        }};
    }

    @Override
    public void onReport(String eventName, Map<String, String> map) {
        // The map must be non-null, because size() is called on it directly; an empty map returns
        // before the mode check and before any logging.
        if (map.size() == 0) {
            return;
        }
        // Only mode 0 reports. Any other value is logged and the event is discarded, not queued.
        if (statisticsType != 0) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(TAG, "try report to apm,but camera mode is " + statisticsType);
            }
            return;
        }
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "[StatisticsLog]report statistics data to teemo,name:" + eventName + ",map:" + map);
        }
        try {
            // The map is converted by the inherited toParamArray and sent with the fixed arguments
            // 1 and 1004; any exception is caught and logged, so it does not reach the caller.
            AgentFacade.trackEvent(1, 1004, eventName, toParamArray(map));
        } catch (Exception e) {
            if (CameraLogger.enabled) {
                CameraLogger.errorThrowable(TAG, e);
            }
        }

    }

    @Override
    public final void attachSessionId(String name, JSONObject values, String sessionId) {
        // The base handling runs first and runs every time. It still happens when the upload below
        // is skipped for null or empty values, another mode, or a null apm.
        super.attachSessionId(name, values, sessionId);
        if (values == null || values.length() == 0) {
            return;
        }
        if (values.length() == 0) {
            return;
        }
        if (statisticsType != 0) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(TAG, "try report to apm,but camera mode is " + statisticsType);
            }
            return;
        }
        if (apm == null) {
            return;
        }
        if (CameraLogger.enabled) {
            // Any exception while printing the JSON is only logged, so a logging failure cannot
            // stop the upload that follows.
            try {
                CameraLogger.debug(TAG, values.toString());
            } catch (Exception e) {
                CameraLogger.errorThrowable(TAG, e);
            }
        }
        // Every upload uses the same fixed name, and the last two arguments are always null.
        apm.uploadAsync("app_performance", values, null, null);
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "[StatisticsLog]report statistics data to apm:" + values.toString());
        }
    }
}
