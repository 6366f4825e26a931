/*
 * Supplies per-key timing entities that reportStatistics reads, then clears and optionally saves.
 */
package camera.sdk.statistics;

import com.renvozo.library.media.renderarch.arch.input.camerainput.FpsSampler;

import java.util.Map;

public interface StatisticsSource {
    boolean canReport();

    Map<String, FpsSampler.AnalysisEntity> getAnalysisEntities();

    void save();

    void clear();
}
