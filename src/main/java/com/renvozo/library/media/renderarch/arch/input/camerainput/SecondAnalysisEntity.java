/*
 * An AnalysisEntity that also keeps every frame_render_interval value as a list, which FpsSampler
 * fills through addRenderInterval. It counts as having data if the list is non-empty, and copy and
 * clearEntity handle the list along with the inherited counters.
 */
package com.renvozo.library.media.renderarch.arch.input.camerainput;

import java.util.ArrayList;
import java.util.List;

public class SecondAnalysisEntity extends FpsSampler.AnalysisEntity {
    /**
     * One value per frame in the window; the list is cleared when the window closes.
     */
    public List<Long> renderIntervals = new ArrayList<>();

    public void addRenderInterval(Long renderInterval) {
        renderIntervals.add(renderInterval);
    }

    @Override
    public void clearEntity() {
        super.clearEntity();
        renderIntervals.clear();
    }

    public List<Long> getRenderIntervalList() {
        return renderIntervals;
    }

    @Override
    public boolean hasData() {
        // Intervals alone are enough, because addRenderInterval does not touch count.
        return renderIntervals.size() > 0 || super.hasData();
    }

    @Override
    public void copy(FpsSampler.AnalysisEntity analysisEntity) {
        super.copy(analysisEntity);
        // Replaces the list with the source's list instead of appending to it; a source of a
        // different type leaves the list as it was.
        if (analysisEntity instanceof SecondAnalysisEntity) {
            renderIntervals.clear();
            renderIntervals.addAll(((SecondAnalysisEntity) analysisEntity).renderIntervals);
        }
    }
}
