/*
 * A size stats sink that drops resolution, level and event calls; recordStep and endEvent answer
 * -1, and isActive is false so callers can tell it is idle.
 */
package app.render.monitor;

import app.render.monitor.stats.SizeStats;

/**
 * 空操作的尺寸统计
 */
public class NoOpSizeStats implements SizeStats {
    @Override
    public void setResolution(int previewWidth, int previewHeight) {

    }

    @Override
    public void setLevel(int level) {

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
