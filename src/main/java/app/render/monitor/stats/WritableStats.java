/*
 * A stats source that also accepts mode flags, a debug switch and sizes.
 */
package app.render.monitor.stats;

public interface WritableStats extends StatsSource {

	void setModes(boolean flashActive, boolean videoRecording);
	void setDebug(boolean shouldLog);

	void setSize(int currentSize, int correctSize);
}
