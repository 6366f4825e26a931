/*
 * A comparer that records nothing: the callbacks do nothing, the step and end calls return -1 and
 * isActive reports false, so callers can hold it instead of null.
 */
package app.render.monitor;

import app.render.monitor.stats.CompareStats;
import camera.params.AspectRatio;

/**
 * 比对者
 */
public class NoOpCompareStats implements CompareStats {
    @Override
    public void onCompare(AspectRatio currentRatio, AspectRatio compareTrg) {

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
