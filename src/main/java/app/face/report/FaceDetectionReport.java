/*
 * Top-level detection report gathering face attributes, skin results, feature data and statistics
 * under snake_case JSON keys. The three object getters create an empty holder on first call and
 * keep it, so callers can fill nested fields without null checks; getRequestId likewise makes and
 * caches an id.
 */
package app.face.report;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import app.analysis.report.StatisticsReport;
import app.face.report.attribute.FaceAttributes;
import app.face.report.skin.LordaZo;
import app.util.HashUtil;

import java.util.Random;

public class FaceDetectionReport {

    @SerializedName("face_report")
    public FaceAttributes faceReport;
    @SerializedName("skin_report")
    public LordaZo lordaZo;
    @SerializedName("face_features")
    public JsonArray faceFeatures;
    @SerializedName("fr_total")
    public int frTotal;
    @SerializedName("face_features_version")
    public String faceFeaturesVersion;
    @SerializedName("statistic_report")
    public StatisticsReport statisticReport;


    public String requestId;// 请求ID

    public FaceDetectionReport() {
    }


    public FaceAttributes getFaceReport() {
        if (faceReport == null)
            faceReport = new FaceAttributes();
        return faceReport;
    }

    public String getRequestId() {
        if (TextUtils.isEmpty(requestId)) {
            // Current milliseconds followed by a random multiple of 10000 from 0 to 90000, e.g.
            // 12345 with draw 3 gives "1234530000", then hashed; a null or empty id triggers this,
            // a set one is reused.
            String s = String.valueOf(System.currentTimeMillis()) + new Random().nextInt(10) * 10000;
            requestId = HashUtil.hash(s);
        }
        return requestId;
    }


    public LordaZo getLordaZo() {
        if (lordaZo == null)
            lordaZo = new LordaZo();
        return lordaZo;
    }

    public StatisticsReport getStatisticReport() {
        if (statisticReport == null)
            statisticReport = new StatisticsReport();
        return statisticReport;
    }

}
