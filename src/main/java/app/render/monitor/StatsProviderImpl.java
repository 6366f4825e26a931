/*
 * Hands out stats objects that all start as no-op implementations; the fields are public, so
 * assigning one changes what its getter returns from then on.
 */
package app.render.monitor;

import app.render.monitor.stats.CompareStats;
import app.render.monitor.stats.SizeStats;
import app.render.monitor.stats.StatsProvider;
import app.render.monitor.stats.StatsSource;
import app.render.monitor.stats.WritableStats;

public class StatsProviderImpl implements StatsProvider {

    public NullStatsRecorder noopSource = new NullStatsRecorder(null);
    public WritableStats sink = new NoOpWritableStats();
    public CompareStats compareStats = new NoOpCompareStats();
    public SizeStats sizeStats = new NoOpSizeStats();

    @Override
    public CompareStats getCompareStatsImpl() {
        return compareStats;
    }

    @Override
    public SizeStats getSizeStatsImpl() {
        return sizeStats;
    }

    @Override
    public WritableStats getWritableStats() {
        return sink;
    }

    @Override
    public StatsSource getStatsSource() {
        return noopSource;
    }

    /**
     * Returns the same recorder as getStatsSource, so the primary and fallback sources are one
     * inactive object.
     */
    @Override
    public StatsSource getFallbackSource() {
        return noopSource;
    }

}
