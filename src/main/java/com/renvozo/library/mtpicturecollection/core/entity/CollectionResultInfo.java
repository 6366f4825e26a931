/*
 * Holds one set of analysis results as Gson trees: an array of face features plus separate JSON
 * objects for the face, means, statistic, skin, skinbcc, makeup, hair, teeth and accessories
 * reports. Every field starts null and is filled only through its setter. With no constructor
 * logic or validation, any subset of the reports may be absent.
 */
package com.renvozo.library.mtpicturecollection.core.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

@Keep
public class CollectionResultInfo {
    /**
     * The only array-typed member; each report below is a single JSON object.
     */
    public JsonArray face_features; // 人脸信息
    public JsonObject face_report;
    public JsonObject means_report;
    public JsonObject statistic_report;
    public JsonObject skin_report;
    public JsonObject skinbcc_report;
    public JsonObject makeup_report;
    public JsonObject hair_report;
    public JsonObject teeth_report;
    public JsonObject accessories_report;

    /**
     * Getters return the stored Gson reference itself, so editing the returned tree changes this
     * instance.
     */
    public JsonArray getFace_features() {
        return face_features;
    }

    /**
     * Setters store the given reference, including null, without copying it.
     */
    public void setFace_features(JsonArray face_features) {
        this.face_features = face_features;
    }

    public JsonObject getFace_report() {
        return face_report;
    }

    public void setFace_report(JsonObject face_report) {
        this.face_report = face_report;
    }

    public JsonObject getMeans_report() {
        return means_report;
    }

    public void setMeans_report(JsonObject means_report) {
        this.means_report = means_report;
    }

    public JsonObject getStatistic_report() {
        return statistic_report;
    }

    public void setStatistic_report(JsonObject statistic_report) {
        this.statistic_report = statistic_report;
    }

    public JsonObject getSkin_report() {
        return skin_report;
    }

    public void setSkin_report(JsonObject skin_report) {
        this.skin_report = skin_report;
    }

    public JsonObject getSkinbcc_report() {
        return skinbcc_report;
    }

    public void setSkinbcc_report(JsonObject skinbcc_report) {
        this.skinbcc_report = skinbcc_report;
    }

    public JsonObject getMakeup_report() {
        return makeup_report;
    }

    public void setMakeup_report(JsonObject makeup_report) {
        this.makeup_report = makeup_report;
    }

    public JsonObject getHair_report() {
        return hair_report;
    }

    public void setHair_report(JsonObject hair_report) {
        this.hair_report = hair_report;
    }

    public JsonObject getTeeth_report() {
        return teeth_report;
    }

    public void setTeeth_report(JsonObject teeth_report) {
        this.teeth_report = teeth_report;
    }

    public JsonObject getAccessories_report() {
        return accessories_report;
    }

    public void setAccessories_report(JsonObject accessories_report) {
        this.accessories_report = accessories_report;
    }
}
