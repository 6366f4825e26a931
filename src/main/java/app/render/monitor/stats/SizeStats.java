/*
 * A stats source that also takes preview resolution and a level.
 */
package app.render.monitor.stats;

public interface SizeStats extends StatsSource {
	void setResolution(int previewWidth, int previewHeight);

	void setLevel(int level);
}
