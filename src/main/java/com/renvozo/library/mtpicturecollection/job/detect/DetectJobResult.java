/*
 * Mutable, serializable holder for one picture's detection output: face keypoints as an array of
 * points, the face and skin results from the native AI module, JSON report data, and the picture
 * id. Each field is public and also has a plain getter and setter, so callers may use either
 * access path. Nothing is validated or copied, and every field stays null until it is set.
 */
package com.renvozo.library.mtpicturecollection.job.detect;

import android.graphics.PointF;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;

import java.io.Serializable;

public final class DetectJobResult implements Serializable {
    /**
     * Held by reference, so changes a caller makes to the array after setFacePoints are visible
     * through this field.
     */
    public PointF[] facePoints;
    public MTSkinResult skin;
    public MTFaceResult face;
    public JsonObject faceReport;
    public JsonArray fr;
    public JsonObject lordaZo;
    public String picId;

    public final MTFaceResult getFace() {
        return face;
    }
    public final void setFace(MTFaceResult face) {
        this.face = face;
    }
    public final PointF[] getFacePoints() {
        return facePoints;
    }
    public final void setFacePoints(PointF[] facePoints) {
        this.facePoints = facePoints;
    }
    public final JsonObject getFaceReport() {
        return faceReport;
    }
    public final void setFaceReport(JsonObject faceReport) {
        this.faceReport = faceReport;
    }
    public final JsonArray getFr() {
        return fr;
    }
    public final void setFr(JsonArray fr) {
        this.fr = fr;
    }
    public final String getPicId() {
        return picId;
    }
    public final void setPicId(String picId) {
        this.picId = picId;
    }
    public final MTSkinResult getSkin() {
        return skin;
    }
    public final void setSkin(MTSkinResult skin) {
        this.skin = skin;
    }
    public final JsonObject getLordaZo() {
        return lordaZo;
    }
    public final void setLordaZo(JsonObject lordaZo) {
        this.lordaZo = lordaZo;
    }
}
