/*
 * An event timing contract: start, step, end and an activity check.
 */
package app.render.monitor.stats;

/**
 * 统计数据源。
 */
public interface StatsSource {

	long endEvent(String type);

	long recordStep(String type, int boundary);

	void startEvent(String type);

	boolean isActive();
}
