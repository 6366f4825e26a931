/*
 * Times one event at a time on top of the AnalysisEntity counters. logStartTime stores a
 * nanosecond start, and logEndTime turns the elapsed time into milliseconds and feeds it to
 * refreshTime. Every end path clears the start, so each start is counted at most once.
 */
package com.renvozo.library.media.renderarch.arch.input.camerainput;

public class EventAnalysisEntity extends FpsSampler.AnalysisEntity {

    public Long startTime;

    /**
     * 记录事件的开始时间.
     */
    public void logStartTime() {
        logStartTime(null);
    }

    /**
     * 记录事件的开始时间.
     */
    public void logStartTime(Long startTimeParams) {
        if (startTimeParams == null) {
            startTimeParams = System.nanoTime();
        }
        this.startTime = startTimeParams;
    }

    public void clearStartTime() {
        this.startTime = null;
    }

    public Long getStartTime() {
        return startTime;
    }

    /**
     * 记录事件的结束时间，并计算时间差.
     */
    public long logEndTime() {
        return logEndTime(null);
    }

    /**
     * 记录事件的结束时间，并计算时间差.
     */
    public long logEndTime(Long endTime) {
        // With no start recorded, nothing is counted and 0 is returned.
        if (startTime != null) {
            if (endTime == null) {
                endTime = System.nanoTime();
            }
            // Truncates to milliseconds. For example, 3,500,000 ns gives 3, but 900,000 ns gives
            // 0, so that event is not counted.
            long time = (endTime - startTime) / 1000000;
            if (time > 0) {
                logTimeConsuming(time);
                return time;
            }
        }
        // Only reached when nothing was counted; the counted path clears the start through
        // logTimeConsuming.
        clearStartTime();
        return 0L;
    }

    /**
     * 记录一次耗时并清除开始时间.
     */
    public void logTimeConsuming(long timeConsuming) {
        refreshTime(timeConsuming);
        clearStartTime();
    }
}
