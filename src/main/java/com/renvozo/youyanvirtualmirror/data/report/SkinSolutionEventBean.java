/*
 * Carries four string fields for a skin-solution event, each mapped by @SerializedName to a JSON
 * key. Three of the keys are Chinese text and one is pic_id. Renaming a Java field never changes
 * the output, but editing a key does.
 */
package com.renvozo.youyanvirtualmirror.data.report;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 皮肤方案相关事件
 */
@Keep
public class SkinSolutionEventBean implements Serializable {

    /**
     * 皮肤问题
     */
    @SerializedName("皮肤问题")
    public String skinProblem;
    /**
     * 图片ID
     */
    @SerializedName("pic_id")
    public String picId;
    /**
     * 方案ID
     */
    @SerializedName("方案ID")
    public String solutionId;
    /**
     * 报告Id
     */
    @SerializedName("报告ID")
    public String reportId;

    /**
     * All fields are plain Strings with no defaults, so any field left unset stays null.
     */
    public String getPicId() {
        return picId;
    }

    public String getReportId() { return reportId; }

    public String getSkinProblem() {
        return skinProblem;
    }

    public String getSolutionId() {
        return solutionId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setReportId(String reportId) { this.reportId = reportId; }

    public void setSkinProblem(String skinProblem) {
        this.skinProblem = skinProblem;
    }

    public void setSolutionId(String solutionId) {
        this.solutionId = solutionId;
    }
}
