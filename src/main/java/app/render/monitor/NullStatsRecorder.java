/*
 * A stats source that records nothing, answering -1 for steps and ends and false for isActive.
 */
package app.render.monitor;

import app.render.monitor.stats.StatsSource;

/**
 * 始终返回默认值的非活动数据源。
 */
public class NullStatsRecorder implements StatsSource {
    /**
     * The render context argument is not stored.
     */
    public NullStatsRecorder(RenderContext renderContext) {
    }

    @Override
    public long endEvent(String type) {
        return -1;
    }

    @Override
    public long recordStep(String type, int boundary) {
        return -1;
    }

    @Override
    public void startEvent(String type) {
    }

    @Override
    public boolean isActive() {
        return false;
    }

}
