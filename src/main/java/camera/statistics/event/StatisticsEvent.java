/*
 * Base class for timed statistics events built on an EventStatisticsData store. startEvent records
 * a start and marks the name as pending. recordStep measures each 1-based step from the previous
 * step's end, or from the event start for step 1, with checkStepIndex enforcing order through
 * depth. endEvent(int, String) takes the total, adds a final step, pushes the step times to the
 * store and calls reportEvent. reportEvent builds JSON from eventTemplate, lets a subclass add
 * fields in fillExtra, and hands the result to the strategy. Any ordering break or finished report
 * calls clearState, which resets the local step data and the store entries.
 */
package camera.statistics.event;

import android.text.TextUtils;
import android.util.Pair;

import com.renvozo.library.media.camera.statistics.event.ApmEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import camera.sdk.statistics.BaseStatistics;
import i.a.c.g.a.camera.util.CameraLogger;
import app.render.monitor.stats.StatsProvider;
import app.render.monitor.stats.StatsSource;

/**
 * 事件统计工具类【服务于统计过程】
 */
public abstract class StatisticsEvent implements StatsSource {

    /**
     * 用户事件最大担当时间ms
     * 超过此时间视为数据错误，并且不在数据中计入。
     */
    private static final int MAX_EVENT_TIME_CONSUMING = 10 * 1000;

    /**
     * 事件数据仓库
     */
    public final StatisticsHost dataStore;

    /**
     * 事件名称
     */
    public String eventName;

    /**
     * 事件上报器
     */
    public EventSink reporter;

    /**
     * 步骤结束时间点，单位ns
     */
    public final List<Pair<String, Long>> stepTimes;
    /**
     * 步骤耗时，单位ms
     */
    public final Map<String, Long> stepTimeMap;
    /**
     * 标记尚未归档的Step
     */
    public List<String> pendingSteps;

    /**
     * 事件标识符
     */
    public String reportKey;


    /**
     * 此事件是否统计慢耗时事件
     */
    public boolean reportSlowEvent = false;
    /**
     * 标记事件当前状态，是否开启
     */
    public boolean enabled = true;

    /**
     * 标记事件当前的步骤
     */
    public int stepIndex;

    /**
     * 当前事件流标识符
     */
    public String traceId;

    /**
     * 根节点
     */
    public JSONObject eventTemplate;
    /**
     * 拓展数据
     */
    public JSONObject extData;

    /**
     * -1 means no step has been accepted yet; checkStepIndex only accepts an index equal to depth
     * + 1.
     */
    public int depth = -1;

    /**
     * When false, reportEvent clears state and sends a plain reportStatistics call instead of
     * building the JSON event.
     */
    public boolean reportEnabled = true;

    public StatisticsEvent(String eventName, StatisticsHost dataStore, EventSink reporter) {
        this.eventName = eventName;
        this.reporter = reporter;
        this.dataStore = dataStore;
        stepTimes = new ArrayList<>();
        stepTimeMap = new HashMap<>(4);
        pendingSteps = new ArrayList<>();
        // For example, "capture_event" becomes "camera_sdk_op-capture_event", which is passed to
        // attachSessionId.
        reportKey = "camera_sdk_op-" + eventName;
        try {
            // The template is copied through toString on each report, so its "actions" array never
            // builds up across reports.
            eventTemplate =
                    new JSONObject("{\"category\":\"metric\",\"name\": \"camera_sdk_op\",\"actions\":[]}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public long recordStep(String message, int index) {
        // The short form checks depth, sets no trace id and stamps the step with the current time.
        return recordStep(message, index, true, null, null);
    }

    @Override
    public synchronized long endEvent(String message) {
        // Ends the store entry named by message and returns its duration; it sends no report and
        // leaves the step state untouched.
        return ((EventStatisticsData) dataStore).logEventEnd(message, null);
    }

    @Override
    public void startEvent(String message) {
        /*
        记录此步骤的开始时间，并标记为尚未归档
         */
        synchronized (this) {
            // The contains check keeps duplicates out, so clearPendingSteps and reportEvent visit
            // each name once.
            if (!pendingSteps.contains(message)) {
                pendingSteps.add(message);
            }
            ((EventStatisticsData) dataStore).logEventStart(message);
        }
    }

    /**
     * @return 结束当前事件，返回是否成功
     */
    @Override
    public abstract boolean isActive();

    /**
     * 清空当前事件的状态
     */
    public void clearState() {
        synchronized (this) {
            if (CameraLogger.enabled) {
                CameraLogger.warn("StatisticsEvent", "[StatisticsLog]event:" + eventName + " clear a start log");
            }
            ((EventStatisticsData) dataStore).clearStartTime(eventName);
            ((EventStatisticsData) dataStore).clearEvent(eventName);
            // These are the constructor's starting values, so the next recordStep or endEvent
            // begins from scratch.
            depth = -1;
            stepIndex = 0;
            stepTimes.clear();
            stepTimeMap.clear();
            clearPendingSteps();
        }
    }

    /**
     * 结束事件，给事件结束标记，上报此次事件结束标识,
     *
     * @param index  表示此次埋点是第几步操作，用于校验上次步骤有没有没完成
     * @param stepAt 步骤名称，后续并上报到此事件参数中，给到后台
     */
    public boolean endEvent(int index, String stepAt) {
        synchronized (this) {
            if (!enabled) {
                return false;
            }

            if (!((EventStatisticsData) dataStore).enabled) {
                return false;
            }

            // Index 0 means "use stepIndex"; because the check runs with ifReplyNow false, depth
            // is checked but not advanced.
            if (checkStepIndex(index == 0 ? stepIndex : index, false)) {

                // A missing start time means startEvent was not called or the start was cleared;
                // the event is reset and not reported.
                Long startTime = ((EventStatisticsData) dataStore).getStartTime2(eventName);
                if (startTime == null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.warn("StatisticsEvent", "[StatisticsLog]do not have a start time,event name:" + eventName);
                    }
                    clearState();
                    return false;
                }

                long endTime = System.nanoTime();
                //统计常规耗时
                long endLogTime = (endTime - startTime) / 1000000;

                // Only events with reportSlowEvent set are capped: 10000 ms or more is logged as
                // error time under eventName + "_error_data", and the method returns true without
                // reporting.
                if (reportSlowEvent && endLogTime >= MAX_EVENT_TIME_CONSUMING) {
                    if (CameraLogger.enabled) {
                        CameraLogger.warn("StatisticsEvent", "[StatisticsLog]eventStatistics,log a error time consuming:" + endLogTime + ",event name:" + eventName);
                    }
                    if (CameraLogger.enabled) {
                        CameraLogger.error("StatisticsEvent", "[StatisticTest]事件打点结束，超过最大时间:" + BaseStatistics.translateEventKey(eventName) + ",耗时:" + endLogTime);
                    }
                    ((EventStatisticsData) dataStore).clearStartTime(eventName);
                    ((EventStatisticsData) dataStore).clearEvent(eventName);
                    ((EventStatisticsData) dataStore).logErrorTime(eventName, endLogTime);
                    clearState();
                    return true;
                }

                //更新步骤结束时间
                long stepAtTime = ((EventStatisticsData) dataStore).logEventEnd(eventName, endTime);

                if (stepTimeMap.size() > 0) {

                    //录入最后一个的序号
                    int lastIndex = 1 + stepTimeMap.size();

                    String stepTag = eventName + "_last";

                    if (!TextUtils.isEmpty(stepAt)) {
                        stepTag = stepAt;
                    }

                    // Passing endTime makes the final step end exactly at the event end.
                    recordStep(stepTag, lastIndex, true, null, endTime);
                }

                ((EventStatisticsData) dataStore).logAllTimeConsuming(stepTimeMap);

                if (CameraLogger.enabled) {
                    CameraLogger.warn("StatisticsEvent", "[StatisticsLog]eventStatistics,event:" + eventName + " end time consuming:" + endLogTime);
                }
                if (CameraLogger.enabled) {
                    CameraLogger.debug("StatisticsEvent", "[StatisticTest]事件打点结束:" + BaseStatistics.translateEventKey(eventName) + ",耗时:" + endLogTime);
                }

                return reportEvent(stepAtTime, null, null, null);

            }

        }

        // Reached when the disabled checks or the index check fail; a failed index check has
        // already cleared state.
        return false;
    }

    public long recordStepWithTraceId(String message, int index, String trace_id) {
        return recordStep(message, index, true, trace_id, null);
    }

    /**
     * 记录步骤耗时
     *
     * @param message          步骤说明，用于记录此步骤的耗时
     * @param index            步骤索引
     * @param checkDepth       是否校验步骤顺序
     * @param trace_id         此次操作的标识符
     * @param stepConsumeCount 本次步骤的结束时间点(ns)，为空或不大于0时使用当前时间
     *
     * @return 本次步骤耗时毫秒，失败= -1
     */
    public long recordStep(String message,
                           int index,
                           boolean checkDepth,
                           String trace_id,
                           Long stepConsumeCount) {
        synchronized (this) {
            // Indices are 1-based; zero or negative values are rejected without touching any
            // state.
            if (index <= 0) {
                return -1;
            }
            if (checkDepth) {
                // Passing index + 1 means the check succeeds only when depth equals index; for
                // example, depth 1 with index 1 passes and advances depth to 2.
                boolean result = this.checkStepIndex(index + 1, true);
                if (!result) {
                    return -1;
                }
            }
            if (!TextUtils.isEmpty(trace_id)) {
                this.traceId = trace_id;
            }

            Long start;
            //读取上次的事件
            if (index == 1) {
                //第一次埋点相对事件起点记录使用规定的事件名称
                start = ((EventStatisticsData) dataStore).getStartTime2(eventName);
            } else {
                //获取上次的步骤
                int lastIndex = index - 1;
                //防止此序号不存在
                if (stepTimes.size() != lastIndex) {
                    clearState();
                    return -1;
                }
                Pair<String, Long> lastPair = stepTimes.get(index - 2);
                start = lastPair.second;
            }

            // With no start, nothing is recorded and depth stays advanced.
            if (start == null) {
                return -1;
            }

            long end;
            // An explicit end time lets endEvent stamp the final step with its own timestamp.
            if (stepConsumeCount == null || stepConsumeCount <= 0) {
                end = System.nanoTime();
            } else {
                end = stepConsumeCount;
            }
            //转换毫秒
            long stepUseTime = (end - start) / 1000000;

            //记录最新的耗时
            stepTimeMap.put(message, stepUseTime);
            // The end time is stored in ns so the next step can measure from it.
            stepTimes.add(new Pair<>(message, end));
            return stepUseTime;
        }
    }

    /**
     * 清空所有未上报的步骤耗时数据
     */
    public final void clearPendingSteps() {
        if (pendingSteps.size() > 0) {
            for (int i = 0; i < pendingSteps.size(); i++) {
                ((EventStatisticsData) dataStore).clearStartTime(pendingSteps.get(i));
                ((EventStatisticsData) dataStore).clearEvent(pendingSteps.get(i));
            }
            pendingSteps.clear();
        }
    }

    /**
     * 检查操作顺序是否正确
     * @param index      索引
     * @param ifReplyNow 是否实时回应 true响应，更新下一步做准备
     * @return 检验是否合法，不合法及时拦截
     */
    public synchronized boolean checkStepIndex(int index, boolean ifReplyNow) {

        // Only the initial state accepts index 0, which lets endEvent(0, ...) pass before any step
        // is recorded.
        if (depth < 0 && index == 0) {
            return true;
        }
        //连续+1
        boolean result = depth + 1 == index;
        if (result) {
            if (ifReplyNow) {
                // Only a real step advances depth; an end check leaves it unchanged.
                depth = depth + 1;
            }
        } else {
            // An out-of-order index clears the whole event, so later steps also fail until a new
            // start.
            clearState();
        }
        return result;
    }

    /**
     * 上报事件
     * @param endTimeConsuming         整个事件总耗时
     * @param stepNameAndTimeConsuming 未使用
     * @param stepTemplate             未使用
     * @param outerEvent               未使用
     * @return 是否打点成功
     */
    public final boolean reportEvent(long endTimeConsuming,
                                     Map<String, String> stepNameAndTimeConsuming,
                                     Map<String, Long> stepTemplate,
                                     Map<String, String> outerEvent) {
        if (!reportEnabled) {
            clearState();
            // This path sends no step data; it still returns true even when canReport is false or
            // reporter is null.
            if (dataStore.canReport()) {
                if (reporter != null) {
                    ApmEventReporter apmReporter = (ApmEventReporter) reporter;
                    BaseStatistics.reportStatistics(apmReporter.dataProvider, apmReporter.params,
                            "camera_sdk_operate", apmReporter.strategy, false, true, null);
                }
            }
            return true;
        }

        // A non-positive total returns false without clearing state.
        if (endTimeConsuming <= 0) {
            return false;
        }

        try {
            JSONObject event = new JSONObject(eventTemplate.toString());

            JSONObject action1 = new JSONObject();
            JSONObject action1label = new JSONObject();
            JSONObject action1extData = new JSONObject();
            action1label.put("function", eventName);
            JSONObject action1metric = new JSONObject();

            long totalConsuming = 0;
            //记录统计的耗时
            if (stepTimeMap.size() > 0) {
                Iterator<Map.Entry<String, Long>> iterator = stepTimeMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Long> entry = iterator.next();
                    String key = entry.getKey();
                    Long value = entry.getValue();
                    // Null or negative values are skipped; steps of 30 and 45 ms give
                    // sub_event_total_time 75.
                    if (value != null && value >= 0) {
                        action1metric.put(key, value);
                        totalConsuming += value;
                    }
                }
            }

            //记录尚未归档步骤的总耗时
            if (pendingSteps.size() > 0) {
                for (int i = 0; i < pendingSteps.size(); i++) {
                    // Pending steps are reported with their store totals, only when positive, and
                    // are not added to sub_event_total_time.
                    long result = ((EventStatisticsData) dataStore).getTotalTime(pendingSteps.get(i));
                    if (result > 0) {
                        action1metric.put(pendingSteps.get(i), result);
                    }
                }
            }

            action1metric.put("sub_event_total_time", totalConsuming);

            action1metric.put("total_time", endTimeConsuming);

            // A subclass can veto the report; the event is then cleared and the call returns
            // false.
            if (!fillExtra(action1label, action1metric, action1extData)) {
                clearState();
                return false;
            }

            action1.put("label", action1label);
            action1.put("metric", action1metric);

            // The baggage holds whatever fillExtra placed in action1extData.
            event.put("baggage", action1extData);

            event.getJSONArray("actions").put(action1);

            //上报事件
            if (dataStore.canReport()) {
                if (reporter != null) {
                    BaseStatistics statistics = ((ApmEventReporter) reporter).strategy;
                    if (statistics != null) {
                        // attachSessionId is called under a class-wide lock, so reports from
                        // different events are serialized.
                        synchronized (BaseStatistics.class) {
                            statistics.attachSessionId("camera_sdk_operate", event, reportKey);
                        }
                    }
                    // extData is reset only after a handed-off report, so it carries over when the
                    // report was dropped.
                    extData = null;
                }
            }
            clearState();
            return true;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 埋点可扩展协议
     */
    public boolean fillExtra(JSONObject action1label, JSONObject action1metric, JSONObject action1extData) throws JSONException {

        // extData is nested under "extData" and traceId under "trace_id"; each is left out when
        // absent.
        if (extData != null || !TextUtils.isEmpty(traceId)) {
            if (extData != null) {
                action1extData.put("extData", extData);
            }
            //插入trace_id
            if (!TextUtils.isEmpty(traceId)) {
                action1extData.put("trace_id", traceId);
            }
        }

        return true;
    }

    /**
     * reportEvent casts the sink to ApmEventReporter, so any other implementation throws
     * ClassCastException there.
     */
    public interface EventSink extends StatsProvider {}

}
