/*
 * Collects skin analysis results for one face, each field under its own snake_case JSON key and
 * typed by the shape of its data: confidence strings, area percentages with paths, level and type
 * arrays, region scores and sensitivity numbers. Paired regions use separate left and right
 * fields.
 */
package app.face.report.skin;

import com.google.gson.annotations.SerializedName;

import app.face.report.ConfidenceStringValue;

public class LordaZo {
    @SerializedName("skin_type")
    public ConfidenceStringValue skinType;
    @SerializedName("left_nasolabial_fold")
    public AreaPercentPathValue  leftNasolabialFold;
    @SerializedName("right_nasolabial_fold")
    public AreaPercentPathValue rightNasolabialFold;

    /**
     * These results hold level and type arrays rather than a single value.
     */
    @SerializedName("left_pandaeye")
    public LevelTypePath leftPandaeye;
    @SerializedName("right_pandaeye")
    public LevelTypePath rightPandaeye;


    @SerializedName("left_crowfeet")
    public AreaPercentPathValue leftCrowfeet ;
    @SerializedName("right_crowfeet")
    public AreaPercentPathValue rightCrowfeet;


    @SerializedName("color_level")
    public ConfidenceStringValue colorLevel;

    @SerializedName("color_hue")
    public ConfidenceStringValue colorHue;

    @SerializedName("mole")//黑痣
    public ConfidenceStringPath mole;

    @SerializedName("spot")//黄褐斑
    public ConfidenceStringPath spot;

    @SerializedName("acne") //闭口
    public ConfidenceStringPath acne;
    @SerializedName("acnemark") //闭口痕迹
    public ConfidenceStringPath acnemark;

    /**
     * Uses AreaPercentPathResult, which has no toJson, unlike the crowfeet and fold holders.
     */
    @SerializedName("blackhead") //黑头
    public AreaPercentPathResult blackhead;

    @SerializedName("shiny")
    public ValueAreaPercent shiny;   //油光

    @SerializedName("pimple")  //脓疱
    public ConfidenceStringPath pimple;

    @SerializedName("papule")  //丘疹
    public  ConfidenceStringPath papule;

    @SerializedName("tophus")  //结节
    public  ConfidenceStringPath tophus;

    @SerializedName("healthy")  //健康区域
    public ConfidenceStringPath healthy;

    @SerializedName("forehead_wrinkle")//抬头纹
    public StringPathValue foreheadWrinkle;

    /**
     * Scores come per region, with camelCase keys inside.
     */
    @SerializedName("pore")
    public RegionScores  pore ;

    @SerializedName("sensitivity")
    public SensitivityResult sensitivity;

    /**
     * All fields start null; FaceDetectionReport.getLordaZo creates an instance on demand.
     */
    public LordaZo() {
    }
}
