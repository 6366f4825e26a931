/*
 * Gathers per-face analysis results, each in a small holder mapped to its own snake_case JSON key:
 * strings with double confidence, int values with float confidence, path-bearing eyebag results,
 * plain strings, the face rectangle and raw point arrays. It has no logic and every field starts
 * null.
 */
package app.face.report.attribute;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import app.face.report.ConfidenceIntValue;
import app.face.report.ConfidenceStringValue;
import app.face.report.FaceRectangle;
import app.face.report.skin.ConfidencePathValue;

public class FaceAttributes {

    @SerializedName("face_rectangle")
    public FaceRectangle faceRectangle;

    /**
     * Serialized under the short key fr; holds an id array and its type.
     */
    @SerializedName("fr")
    public FaceIdsRequest faceRecognition;


    @SerializedName("gender")
    public ConfidenceStringValue gender;

    /**
     * Age alone uses ConfidenceIntResult, which has a double confidence and no JSON helpers,
     * unlike the ConfidenceIntValue fields below.
     */
    @SerializedName("age")
    public ConfidenceIntResult age;

    @SerializedName("race")
    public ConfidenceStringValue race;

    @SerializedName("face_shape")
    public ConfidenceStringValue faceShape;

    @SerializedName("cheek_shape")
    public ConfidenceStringValue cheekShape;

    @SerializedName("jaw_shape")
    public ConfidenceStringValue jawShape;


    @SerializedName("eye_shape")
    public ConfidenceStringValue eyeShape;

    @SerializedName("eye_distance")
    public ConfidenceStringValue eyeDistance;

    /**
     * Eyebag results keep path points, though ConfidencePathValue.toJson writes only confidence
     * and value.
     */
    @SerializedName("left_eyebag")
    public ConfidencePathValue leftEyebag;
    @SerializedName("right_eyebag")
    public ConfidencePathValue rightEyebag;

    @SerializedName("left_eyelid")
    public ConfidenceIntValue leftEyelid;
    @SerializedName("right_eyelid")
    public ConfidenceIntValue rightEyelid;


    @SerializedName("nose_shape")
    public ConfidenceStringValue noseShape;
    @SerializedName("eyebrow_shape")
    public ConfidenceStringValue eyebrowShape;

    @SerializedName("eyebrow_distance")
    public ConfidenceStringValue eyebrowDistance;

    @SerializedName("eyebrow_concentration")
    public ConfidenceStringValue eyebrowConcentration;

    @SerializedName("eyebrow_concentration_distribution")
    public ConfidenceStringValue eyebrowConcentrationDistribution;

    @SerializedName("mouth_thickness")
    public ConfidenceStringValue mouthThickness;

    @SerializedName("lip_peak")
    public ConfidenceStringValue lipPeak;

    @SerializedName("glass_size")
    public ConfidenceIntValue glassSize;

    @SerializedName("glass_frame")
    public ConfidenceIntValue glassFrame;

    @SerializedName("glass_thickness")
    public ConfidenceIntValue glassThickness;

    @SerializedName("glass_shape")
    public ConfidenceIntValue glassShape;

    @SerializedName("temple")
    public ConfidenceStringValue temple;

    /**
     * Distances are bare strings with no confidence.
     */
    @SerializedName("face_latitude_distance")
    public StringValue faceLatitudeDistance;

    @SerializedName("face_longitude_distance")
    public StringValue faceLongitudeDistance;


    @SerializedName("beauty_score")
    public ConfidenceIntValue beautyScore;


    /**
     * Kept as an untyped Gson array, so its element layout is not checked here.
     */
    @SerializedName("face_points")
    public JsonArray facePoints;

    public FaceAttributes() {
    }
}
