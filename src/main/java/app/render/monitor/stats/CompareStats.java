/*
 * A stats source that also receives aspect-ratio comparisons.
 */
package app.render.monitor.stats;

import camera.params.AspectRatio;

/*
 * 比对者
 */
public interface CompareStats extends StatsSource {
	void onCompare(AspectRatio current, AspectRatio threshold);
}
