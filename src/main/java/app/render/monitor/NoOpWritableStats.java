/*
 * Accepts every writable-stats call and discards it; endEvent and recordStep return -1 and
 * isActive returns false, the defaults a caller sees from this inactive recorder.
 */
package app.render.monitor;

import app.render.monitor.stats.WritableStats;

/**
 * 以空操作方式接收指标并丢弃，但能提供非活动时的默认值。
 */
public class NoOpWritableStats implements WritableStats {
    @Override
    public void setModes(boolean flashActive, boolean videoRecording) {
    }

    @Override
    public void setDebug(boolean debug) {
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
    public void setSize(int currentSize, int correctSize) {
    }

    @Override
    public void startEvent(String type) {
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
