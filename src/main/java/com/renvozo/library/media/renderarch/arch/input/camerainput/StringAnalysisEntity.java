/*
 * An AnalysisEntity that carries a text value. FpsSampler stores the surface texture size in it
 * under "txsz", and a non-empty string is enough for it to count as having data.
 */
package com.renvozo.library.media.renderarch.arch.input.camerainput;

import android.text.TextUtils;

public class StringAnalysisEntity extends FpsSampler.AnalysisEntity {
    public String strValue;

    @Override
    public void clearEntity() {
        super.clearEntity();
        strValue = null;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    @Override
    public boolean hasData() {
        return !TextUtils.isEmpty(strValue) || super.hasData();
    }

    /**
     * The string is copied only from another StringAnalysisEntity; other sources update only the
     * counters.
     */
    @Override
    public void copy(FpsSampler.AnalysisEntity analysisEntity) {
        super.copy(analysisEntity);
        if (analysisEntity instanceof StringAnalysisEntity) {
            strValue = ((StringAnalysisEntity) analysisEntity).strValue;
        }
    }
}
