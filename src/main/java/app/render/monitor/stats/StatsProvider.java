/*
 * Supplies the compare, size and writable stats and the primary and fallback sources.
 */
package app.render.monitor.stats;

public interface StatsProvider {

	CompareStats getCompareStatsImpl();
	SizeStats getSizeStatsImpl();
	WritableStats getWritableStats();

	StatsSource getStatsSource();

	StatsSource getFallbackSource();
}
