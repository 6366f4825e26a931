/*
 * Holds per-stage cost figures for the face algorithms as twelve nullable Long fields. Each field
 * is bound by @SerializedName to a snake_case JSON key, so Gson reads and writes it under that key
 * whatever the Java name is. StatisticsReport nests one instance under face_statistic and creates
 * it lazily, so callers fill it through the setters and it travels inside that report. @Keep stops
 * code shrinking from removing or renaming the class, and the reflection-based mapping depends on
 * those names.
 */
package com.renvozo.youyanvirtualmirror.data.detect.statistic;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 人脸相关算法的耗时统计
 */
@Keep
public class FaceStatistic {

    /**
     * The fields are boxed Long, so a stage that never had a cost set stays null instead of
     * reading as 0. The key string, not the field name, decides the JSON name.
     */
    @SerializedName("face_age")
    public Long faceAgeCost;
    @SerializedName("face_analyze")
    public Long faceAnalyzeCost;
    @SerializedName("face_beauty")
    public Long faceBeautyCost;
    @SerializedName("face_cheek")
    public Long faceCheekCost;
    @SerializedName("face_eye_bag")
    public Long faceEyeBagCost;
    @SerializedName("face_eyelid")
    public Long faceEyelidCost;
    @SerializedName("face_gender")
    public Long faceGenderCost;
    @SerializedName("face_glasses")
    public Long faceGlassesCost;
    @SerializedName("face_jaw")
    public Long faceJawCost;
    @SerializedName("face_race")
    public Long faceRaceCost;
    @SerializedName("face_temple")
    public Long faceTempleCost;
    @SerializedName("face_type")
    public Long faceTypeCost;

    /**
     * Getters return the stored value as it is, null included, so a caller adding costs must
     * handle null before unboxing.
     */
    public Long getFaceAgeCost() {
        return faceAgeCost;
    }

    public Long getFaceAnalyzeCost() {
        return faceAnalyzeCost;
    }

    public Long getFaceBeautyCost() {
        return faceBeautyCost;
    }

    public Long getFaceCheekCost() {
        return faceCheekCost;
    }

    public Long getFaceEyeBagCost() {
        return faceEyeBagCost;
    }

    public Long getFaceEyelidCost() {
        return faceEyelidCost;
    }

    public Long getFaceGenderCost() {
        return faceGenderCost;
    }

    public Long getFaceGlassesCost() {
        return faceGlassesCost;
    }

    public Long getFaceJawCost() {
        return faceJawCost;
    }

    public Long getFaceRaceCost() {
        return faceRaceCost;
    }

    public Long getFaceTempleCost() {
        return faceTempleCost;
    }

    public Long getFaceTypeCost() {
        return faceTypeCost;
    }

    /**
     * Setters take a boxed Long, so passing null clears a cost. Nothing checks for negative
     * values.
     */
    public void setFaceAgeCost(Long faceAgeCost) {
        this.faceAgeCost = faceAgeCost;
    }

    public void setFaceAnalyzeCost(Long faceAnalyzeCost) {
        this.faceAnalyzeCost = faceAnalyzeCost;
    }

    public void setFaceBeautyCost(Long faceBeautyCost) {
        this.faceBeautyCost = faceBeautyCost;
    }

    public void setFaceCheekCost(Long faceCheekCost) {
        this.faceCheekCost = faceCheekCost;
    }

    public void setFaceEyeBagCost(Long faceEyeBagCost) {
        this.faceEyeBagCost = faceEyeBagCost;
    }

    public void setFaceEyelidCost(Long faceEyelidCost) {
        this.faceEyelidCost = faceEyelidCost;
    }

    public void setFaceGenderCost(Long faceGenderCost) {
        this.faceGenderCost = faceGenderCost;
    }

    public void setFaceGlassesCost(Long faceGlassesCost) {
        this.faceGlassesCost = faceGlassesCost;
    }

    public void setFaceJawCost(Long faceJawCost) {
        this.faceJawCost = faceJawCost;
    }

    public void setFaceRaceCost(Long faceRaceCost) {
        this.faceRaceCost = faceRaceCost;
    }

    public void setFaceTempleCost(Long faceTempleCost) {
        this.faceTempleCost = faceTempleCost;
    }

    public void setFaceTypeCost(Long faceTypeCost) {
        this.faceTypeCost = faceTypeCost;
    }

}
