/*
 * Carries one detection job's output: face and skin results, face points, a picture id, and three
 * Gson trees for face features, skin report and face report. Plain getters and setters hold this
 * state. toJson packs only the three Gson trees, plus a caller-given skin mode, into a JSON
 * string.
 */
package com.renvozo.youyanvirtualmirror.data.detect;

import android.graphics.PointF;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;

import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;

@Keep
public final class MirrorDetectJobResult implements Serializable {
    public MTFaceResult face;
    public PointF[] facePoints;
    public MTSkinResult skin;
    public String picId;
    /**
     * Written by toJson under the key face_features rather than under its own name.
     */
    public JsonArray fr;
    /**
     * Written by toJson under the key skin_report rather than under its own name.
     */
    public JsonObject lordaZo;
    public JsonObject faceReport;


    public final MTFaceResult getFace() {
        return this.face;
    }

    public final PointF[] getFacePoints() {
        return this.facePoints;
    }

    public final JsonObject getFaceReport() {
        return this.faceReport;
    }

    public final JsonArray getFr() {
        return this.fr;
    }

    public final String getPicId() {
        return this.picId;
    }

    public final MTSkinResult getSkin() {
        return this.skin;
    }

    public final JsonObject getLordaZo() {
        return this.lordaZo;
    }

    public final void setFace(MTFaceResult face) {
        this.face = face;
    }

    public final void setFacePoints(PointF[] facePoints) {
        this.facePoints = facePoints;
    }

    public final void setFaceReport(JsonObject jsonObject) {
        this.faceReport = jsonObject;
    }

    public final void setFr(JsonArray jsonArray) {
        this.fr = jsonArray;
    }

    public final void setPicId(String picId) {
        this.picId = picId;
    }

    public final void setSkin(MTSkinResult skin) {
        this.skin = skin;
    }

    public final void setLordaZo(JsonObject jsonObject) {
        this.lordaZo = jsonObject;
    }

    /**
     * Adds only the non-null fields among fr (written as face_features), lordaZo and
     * faceReport, then always adds the argument as skin_mode. face, facePoints, skin and picId are
     * never written. Any exception gives an empty string, not null.
     */
    public final String toJson(int skinMode) {
        try {
            JsonObject jsonObject = new JsonObject();
            if (this.fr != null) {
                jsonObject.add("face_features", this.fr);
            }
            if (this.lordaZo != null) {
                jsonObject.add("skin_report", this.lordaZo);
            }
            if (this.faceReport != null) {
                jsonObject.add("face_report", this.faceReport);
            }
            // For example, with only fr set and skinMode 2, the output is
            // {"face_features":[...],"skin_mode":2}.
            jsonObject.addProperty("skin_mode", skinMode);
            // A Gson JsonObject keeps insertion order, so the keys come out in the order they were
            // added above.
            return GsonUtils.toJson(jsonObject);
        } catch (Exception e) {
            return "";
        }
    }


}
