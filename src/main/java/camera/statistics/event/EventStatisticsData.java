/*
 * Timing store that maps event and step names to analysis entities held in a ConcurrentHashMap.
 * logEventStart creates or reuses an entity and records a start, and logEventEnd closes it and
 * returns the duration. logAllTimeConsuming and logErrorTime add durations that were already
 * computed. getAnalysisEntities hands out a snapshot, and clear drops everything. Entities created
 * here are EventAnalysisEntity instances, and the methods cast on that assumption.
 */
package camera.statistics.event;

import com.renvozo.library.media.renderarch.arch.input.camerainput.EventAnalysisEntity;
import com.renvozo.library.media.renderarch.arch.input.camerainput.FpsSampler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import i.a.c.g.a.camera.util.CameraLogger;

public class EventStatisticsData implements StatisticsHost {

    /**
     * Keys are event names, step names, and event names with the "_error_data" suffix.
     */
    public Map<String, FpsSampler.AnalysisEntity> entityMap;

    public boolean alwaysActive;
    /**
     * Defaults to false; StatisticsEvent.endEvent returns false until this is set to true.
     */
    public boolean enabled;
    public boolean active;

    public EventStatisticsData() {
        entityMap = new ConcurrentHashMap<>(8);
        // With alwaysActive true, canReport returns true regardless of the active flag.
        alwaysActive = true;
    }

    /**
     * 返回当前事件的总耗时，但不更新
     *
     * @param eventName 事件名称
     * @return 事件耗时时间戳
     */
    public long getTotalTime(String eventName) {
        // This read is unsynchronized and relies on the concurrent map alone.
        FpsSampler.AnalysisEntity entity = entityMap.get(eventName);
        if (entity == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error("EventStatisticsData", "want to get total time:" + eventName + ",but do not has a start tag");
            }
            return 0;
        }

        // Reads the accumulated sum without resetting it, so repeated calls return the same value.
        return entity.getSumTimeConsuming();
    }

    /**
     * 修改结束时间,结束打点的时候，更新相关数据
     *
     * @param eventName 事件名称
     * @param endTime   结束时间点
     * @return 本次事件耗时
     */
    public synchronized long logEventEnd(String eventName, Long endTime) {
        FpsSampler.AnalysisEntity entity = entityMap.get(eventName);
        if (entity == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error("EventStatisticsData", "want to log event:" + eventName + ",but do not has a start tag");
            }
            return 0;
        }
        EventAnalysisEntity analysisEntity = (EventAnalysisEntity) entity;
        long timeConsuming = analysisEntity.logEndTime(endTime);
        // A non-positive duration drops the start time, so a later end cannot measure against a
        // stale start.
        if (timeConsuming <= 0) {
            //异常
            analysisEntity.clearStartTime();
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.debug("EventStatisticsData", "log a event:" + eventName + ",time consuming:" + timeConsuming);
            }
        }
        entityMap.put(eventName, analysisEntity);

        return timeConsuming;
    }

    /**
     * 记录事件开始打点
     *
     * @param eventName 事件名称
     */
    public void logEventStart(String eventName) {
        // The lock keeps two starts for the same name from each creating an entity, which would
        // lose one of them.
        synchronized (this) {
            FpsSampler.AnalysisEntity entity = entityMap.get(eventName);
            if (entity == null) {
                // The first start of a name creates the entity and its report key; later starts
                // reuse it and overwrite only the start time.
                entity = new EventAnalysisEntity();
                entity.generateReportKey(eventName);
            }
            EventAnalysisEntity analysisEntity = (EventAnalysisEntity) entity;
            analysisEntity.logStartTime(null);
            entityMap.put(eventName, entity);
            if (CameraLogger.enabled) {
                CameraLogger.debug("EventStatisticsData", "log a event:" + eventName + " start");
            }
        }

    }

    @Override
    public boolean canReport() {
        return alwaysActive || active;
    }

    @Override
    public void save() {

    }

    @Override
    public synchronized void clear() {
        // Resets active, but with alwaysActive still true canReport keeps returning true.
        active = false;
        entityMap.clear();
    }

    @Override
    public synchronized Map<String, FpsSampler.AnalysisEntity> getAnalysisEntities() {
        // The map is copied under the lock so callers can iterate while events keep logging; the
        // entity objects themselves are shared, not copied.
        HashMap<String, FpsSampler.AnalysisEntity> ret = new HashMap<>(8);
        ret.putAll(entityMap);
        return ret;
    }

    /**
     * 清空当前事件的耗时记录
     */
    public void clearEvent(String eventName) {
        FpsSampler.AnalysisEntity entity = entityMap.get(eventName);
        if (entity != null) {
            // Unlike clear, this keeps the entity in the map and only resets its contents.
            entity.clearEntity();
        }
    }

    /**
     * 清空事件的start time参数
     */
    public final void clearStartTime(String eventName) {
        FpsSampler.AnalysisEntity entity = entityMap.get(eventName);
        if (entity != null) {
            EventAnalysisEntity analysisEntity = (EventAnalysisEntity) entity;
            analysisEntity.clearStartTime();
        }
    }

    /**
     * 获取事件的start time参数
     */
    public final Long getStartTime2(String eventName) {
        FpsSampler.AnalysisEntity entity = entityMap.get(eventName);
        // Returns null both when no entity exists and when its start was cleared; callers treat a
        // non-null result as "started".
        if (entity != null) {
            EventAnalysisEntity analysisEntity = (EventAnalysisEntity) entity;
            return analysisEntity.getStartTime();
        }
        return null;
    }

    /**
     * 记录事件的错误耗时数据
     *
     * @param eventName 事件名称
     * @param logTime   错误耗时
     */
    public synchronized void logErrorTime(String eventName, long logTime) {
        /*
        每次记录错误时间都在原始事件名称的基础上添加后缀
         */

        String errorEventName = eventName + "_error_data";

        // Non-positive durations are ignored and create no entity; for example, "open_camera"
        // errors go under "open_camera_error_data".
        if (logTime <= 0) {
            return;
        }
        FpsSampler.AnalysisEntity entity = entityMap.get(errorEventName);
        if (entity == null) {
            entity = new EventAnalysisEntity();
            entity.generateReportKey(errorEventName);
            entityMap.put(errorEventName, entity);
        }

        EventAnalysisEntity analysisEntity = (EventAnalysisEntity) entity;
        // Durations add up on the error entity across calls.
        analysisEntity.logTimeConsuming(logTime);
    }

    /**
     * 输入所有数据
     *
     * @param stepTimeMap 所有耗时数据
     */
    public synchronized void logAllTimeConsuming(Map<String, Long> stepTimeMap) {
        for (Map.Entry<String, Long> entry : stepTimeMap.entrySet()) {
            String key = entry.getKey();
            Long value = entry.getValue();
            // Null and negative values are skipped and zero is accepted; for {"a": 12, "b": -1}
            // only "a" is logged.
            if (entry.getValue() == null ||
                    entry.getValue() < 0) {
                continue;
            }
            FpsSampler.AnalysisEntity timeConsuming = entityMap.get(key);
            if (timeConsuming == null) {
                timeConsuming = new EventAnalysisEntity();
                timeConsuming.generateReportKey(key);
            }
            EventAnalysisEntity analysisEntity = (EventAnalysisEntity) timeConsuming;
            analysisEntity.logTimeConsuming(value);
            entityMap.put(key, timeConsuming);
        }
    }
}
