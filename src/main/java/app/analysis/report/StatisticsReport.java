/*
 * Serializable statistics report with face and skin sections under snake_case JSON names.
 */
package app.analysis.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatisticsReport {

    /**
     * 人脸检测数据统计
     */
    @SerializedName("face_statistic")
    public FaceStatistic faceStatistic;

    /**
     * 美肤检测数据统计，默认为空
     */
    @SerializedName("skin_statistic")
    @Expose(serialize = false, deserialize = false)
    public SkinStatistic skinStatistic;

    /**
     * Creates the face section lazily, so this never returns null.
     */
    public FaceStatistic getFaceStatistic() {
        if (faceStatistic == null) {
            faceStatistic = new FaceStatistic();
        }

        return faceStatistic;
    }

}
