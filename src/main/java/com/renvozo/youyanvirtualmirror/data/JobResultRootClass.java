/*
 * Holds one analysis result as Gson maps it from JSON: face features, their version, a count, a
 * face report and a skin report, plus a locally kept picture id. The getters for the two reports
 * and the id fill in a default on first read and keep it, so callers get a non-null value. The
 * FrRecord getter and setter both go through that lazily made face report.
 */
package com.renvozo.youyanvirtualmirror.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.renvozo.youyanvirtualmirror.data.detect.face.FaceReport;
import com.renvozo.youyanvirtualmirror.data.detect.face.FrRecord;
import com.renvozo.youyanvirtualmirror.data.detect.skin.LordaZo;

import java.util.Random;

@Keep
public class JobResultRootClass {


    @SerializedName("face_features")
    public JsonArray faceFeatures;
    @SerializedName("face_features_version")
    public String faceFeaturesVersion;
    @SerializedName("fr_total")
    public int frCount;
    @SerializedName("face_report")
    public FaceReport faceReport;
    @SerializedName("skin_report")
    public LordaZo lordaZo;
    /**
     * Has no SerializedName, so Gson maps it by its own field name; if it is left empty, getPicId
     * makes one.
     */
    public String picId;

    public JsonArray getFaceFeatures() {
        return faceFeatures;
    }

    public String getFaceFeaturesVersion() {
        return faceFeaturesVersion;
    }

    public FaceReport getFaceReport() {
        // The report is created on first read and stored, so getFrRecord and setFrRecord never
        // reach a null report.
        if (faceReport == null) {
            faceReport = new FaceReport();
        }
        return faceReport;
    }

    public int getFrCount() {
        return frCount;
    }

    public FrRecord getFrRecord() {
        return getFaceReport().getFrRecord();
    }

    public String getPicId() {
        if (TextUtils.isEmpty(picId)) {
            // This is string concatenation, not addition: the millisecond time, then the random
            // digit 0 to 9 times 10000 as text. For example, time 1000 with draw 3 gives
            // "100030000", and with draw 0 it gives "10000". The id is stored, so later calls
            // return the same one.
            picId = String.valueOf(System.currentTimeMillis()) + new Random().nextInt(10) * 10000;
        }
        return picId;
    }

    public LordaZo getLordaZo() {
        if (lordaZo == null) {
            lordaZo = new LordaZo();
        }
        return lordaZo;
    }

    public void setFaceFeatures(JsonArray faceFeatures) {
        this.faceFeatures = faceFeatures;
    }

    public void setFaceReport(FaceReport faceReport) {
        this.faceReport = faceReport;
    }

    public void setFrCount(int frCount) {
        this.frCount = frCount;
    }

    /**
     * Writes into the face report, which getFaceReport creates first if it is absent.
     */
    public void setFrRecord(FrRecord frRecord) {
        getFaceReport().setFrRecord(frRecord);
    }

    public void setLordaZo(LordaZo lordaZo) {
        this.lordaZo = lordaZo;
    }
}
