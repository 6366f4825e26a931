/*
 * Turns a StatisticsSource's per-key timing entities into a flat string map, passes it to the
 * subclass's onReport, then clears the source and, if asked, saves it. reportStatistics is static
 * and synchronized on the class, so reports run one at a time across all instances. The class also
 * copies the current session id into a JSON payload's baggage, converts a string map into
 * RouteParam objects, and maps known event keys to display names.
 */
package camera.sdk.statistics;

import android.text.TextUtils;

import com.renvozo.library.media.camera.statistics.event.ApmEventReporter;
import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;
import com.renvozo.library.media.renderarch.arch.input.camerainput.FpsSampler;

import i.a.c.d.u.n.intent.RouteInfo;
import camera.statistics.fps.FpsStatistics;
import i.a.c.g.a.camera.util.CameraLogger;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相机统计基础类，负责相机性能监控数据保存与发送
 */
public abstract class BaseStatistics {

    public int statisticsType;//统计类型

    /**
     * 汇总统计数据，写入reportMap并上报
     */
    public synchronized static void reportStatistics(
            StatisticsSource statisticsSource, Map<String, String> reportMap, String event, BaseStatistics statistics, boolean isQuitStatistics, boolean saveCount, Map<String, String> reportStatistics) {
        // When the source cannot report, nothing happens, unless this is the quit report, which
        // always proceeds.
        if (!statisticsSource.canReport() && !isQuitStatistics) {
            return;
        }
        // A frame-rate source refreshes its frame-interval deviation before its entities are read.
        if (statisticsSource instanceof FpsStatistics) {
            ((FpsStatistics) statisticsSource).updateFrameIntervalDeviation();
        }
        Map<String, FpsSampler.AnalysisEntity> map = statisticsSource.getAnalysisEntities();
        // The caller owns and reuses reportMap, so it is cleared here to keep keys from an earlier
        // report out of this one.
        reportMap.clear();
        Set<Map.Entry<String, FpsSampler.AnalysisEntity>> entries = map.entrySet();
        for (Map.Entry<String, FpsSampler.AnalysisEntity> entry : entries) {
            FpsSampler.AnalysisEntity entity = entry.getValue();
            // Entities with no time or no samples are left out entirely, which also keeps count
            // from ever being zero in the division.
            if (entity.getSumTimeConsuming() > 0 && entity.getCount() > 0) {
                // Max and count keys are added only for keys found in the collector's summary and
                // report sets.
                if (TimeConsumingCollector.summaryKeys.contains(entry.getKey())) {
                    reportMap.put(entity.getReportMaxKey(), entity.getMaxTimeConsuming() + "");
                }
                if (TimeConsumingCollector.reportKeys.contains(entry.getKey())) {
                    reportMap.put(entity.getReportCountKey(), entity.getCount() + "");
                }
                //key：事件名称；
                //value：平均时间，保留1位小数；
                String timeStr = String.valueOf((entity.getSumTimeConsuming()
                        / (float) entity.getCount()));
                // Truncates to one decimal without rounding: a sum of 125 over a count of 3 gives
                // "41.666668", which is cut to "41.6".
                int end = timeStr.indexOf(".");
                reportMap.put(entry.getKey(), end < 0 ? timeStr + ".0"
                        : timeStr.substring(0, end + 2));
            }
        }
        // Caller-supplied entries are copied last, so they overwrite any computed key with the
        // same name.
        if (reportStatistics != null) {
            for (Map.Entry<String, String> entry : reportStatistics.entrySet()) {
                reportMap.put(entry.getKey(), entry.getValue());
            }
        }
        if (CameraLogger.enabled) {
            StringBuilder builder = new StringBuilder(",map{\n");
            for (Map.Entry<String, FpsSampler.AnalysisEntity> entry : entries) {
                if (entry.getValue().getSumTimeConsuming() > 0
                        && entry.getValue().getCount() > 0) {
                    builder.append(entry.getKey() + ":count:" + entry.getValue().getCount()
                            + ",aveTime:"
                            + entry.getValue().getSumTimeConsuming()
                            / entry.getValue().getCount() + "\n");
                }
            }
            builder.append("}");
            CameraLogger.debug("AbsBaseStatistics", "report event key:" + event + "," + builder.toString());
        }
        if (CameraLogger.enabled) {
            CameraLogger.debug("AbsBaseStatistics", "reportMap saveCount:" + saveCount + " size:" + reportMap.size());
        }
        //发送当前事件
        if (statistics != null) {
            // The report goes out before the source is cleared, and the source is cleared even
            // when no statistics object is given.
            statistics.onReport(event, reportMap);
        }
        statisticsSource.clear();
        //判定是否有数据
        if (saveCount && reportMap.size() > 0) {
            statisticsSource.save();
        }
    }

    /**
     * 上报方法
     *
     * @param analysisKey 事件Key
     * @param reportMap   APM数据
     */
    public abstract void onReport(String analysisKey, Map<String, String> reportMap);

    /**
     * Acts only when a session id is set. It reuses the payload's baggage object, or creates one
     * if that key is missing or null, then adds session_id and writes the object back. A
     * JSONException is printed and swallowed.
     */
    public void attachSessionId(String category, JSONObject jsonObject, String metricName) {
        if (!TextUtils.isEmpty(ApmEventReporter.sessionId)) {
            try {
                JSONObject baggageData = jsonObject.isNull("baggage") ? new JSONObject() : jsonObject.getJSONObject("baggage");
                if (!TextUtils.isEmpty(ApmEventReporter.sessionId)) {
                    baggageData.put("session_id", ApmEventReporter.sessionId);
                }
                jsonObject.put("baggage", baggageData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 转换参数结构
     */
    public static RouteInfo.RouteParam[] toParamArray(Map<String, String> context) {
        // Builds one RouteParam per entry, in the map's iteration order; a null map throws.
        ArrayList<RouteInfo.RouteParam> params = new ArrayList<>();
        for (Map.Entry<String, String> entry : context.entrySet()) {
            params.add(new RouteInfo.RouteParam(entry.getKey(), entry.getValue()));
        }
        return params.toArray(
                new RouteInfo.RouteParam[context.size()]);
    }

    /**
     * 将APM事件Key转换为中文名称，未知Key返回null
     *
     * @param eventKey APM事件Key
     */
    public static String translateEventKey(String eventKey) {
        // Null and unknown keys return null; calling equals on the literal means a null key never
        // throws.
        String result = null;
        if ("open_camera".equals(eventKey)) {
            result = "开启相机";
        } else if ("quit_camera".equals(eventKey)) {
            result = "退出相机";
        } else if ("switch_camera".equals(eventKey)) {
            result = "切换前后置";
        } else if ("switch_ratio".equals(eventKey)) {
            result = "切换比例";
        } else if ("take_picture_event".equals(eventKey)) {
            result = "系统拍照";
        } else if ("capture_event".equals(eventKey)) {
            result = "截屏";
        }
        return result;
    }
}
