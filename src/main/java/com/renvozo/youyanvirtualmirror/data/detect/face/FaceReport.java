/*
 * Holds the attributes of one detected face and moves them between three forms: Gson reflection
 * over the @SerializedName fields, an org.json JSONObject read by the second constructor, and Gson
 * JsonObject trees built by the two serializers. Each attribute sits in a wrapper such as
 * IntValue, StringValue, Eyebag or Rectangle that has its own toJsonObject, so the serializers
 * only choose keys and skip null fields. The JSONObject constructor fills the attributes but
 * leaves facePoints and frRecord null; those come only through Gson or the setters. toJsonObject
 * writes the full form with face_points, while toShortJsonObject uses the short eyebag form,
 * leaves out face_points and adds the fr record. The eyebag getters create empty Eyebag objects on
 * demand, which also makes them appear in any later output.
 */
package com.renvozo.youyanvirtualmirror.data.detect.face;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.renvozo.youyanvirtualmirror.data.detect.IntValue;
import com.renvozo.youyanvirtualmirror.data.detect.Rectangle;
import com.renvozo.youyanvirtualmirror.data.detect.StringValue;
import com.renvozo.youyanvirtualmirror.data.detect.skin.Eyebag;

import org.json.JSONObject;

/**
 * 包含人脸的所有属性
 */
@Keep
public class FaceReport {
    @SerializedName("age")
    public Age age;

    @SerializedName("beauty_score")
    public IntValue beautyScore;

    @SerializedName("cheek_shape")
    public StringValue cheekShape;

    @SerializedName("eye_distance")
    public StringValue eyeDistance;

    @SerializedName("eye_shape")
    public StringValue eyeShape;

    @SerializedName("eyebrow_concentration")
    public StringValue eyebrowConcentration;

    @SerializedName("eyebrow_concentration_distribution")
    public StringValue eyebrowConcentrationDistribution;

    @SerializedName("eyebrow_distance")
    public StringValue eyebrowDistance;

    @SerializedName("eyebrow_shape")
    public StringValue eyebrowShape;

    /**
     * Latitude and longitude distances share the FaceLatitudeDistance type but are read and
     * written under separate keys.
     */
    @SerializedName("face_latitude_distance")
    public FaceLatitudeDistance faceLatitudeDistance;

    @SerializedName("face_longitude_distance")
    public FaceLatitudeDistance faceLongitudeDistance;

    @SerializedName("face_rectangle")
    public Rectangle faceRectangle;

    @SerializedName("face_shape")
    public StringValue faceShape;

    @SerializedName("gender")
    public StringValue gender;

    @SerializedName("glass_frame")
    public IntValue glassFrame;

    @SerializedName("glass_shape")
    public IntValue glassShape;

    @SerializedName("glass_size")
    public IntValue glassSize;

    @SerializedName("glass_thickness")
    public IntValue glassThickness;

    @SerializedName("jaw_shape")
    public StringValue jawShape;

    /**
     * Read through getLeftEyebag, which replaces null with an empty Eyebag; the field itself can
     * still be null until that call.
     */
    @SerializedName("left_eyebag")
    public Eyebag leftEyebag;

    @SerializedName("left_eyelid")
    public IntValue leftEyelid;

    @SerializedName("lip_peak")
    public StringValue lipPeak;

    @SerializedName("mouth_thickness")
    public StringValue mouthThickness;

    @SerializedName("nose_shape")
    public StringValue noseShape;

    @SerializedName("race")
    public StringValue race;

    @SerializedName("right_eyebag")
    public Eyebag rightEyebag;

    @SerializedName("right_eyelid")
    public IntValue rightEyelid;

    @SerializedName("temple")
    public StringValue temple;

    /**
     * Point array kept as a Gson JsonArray and written under face_points by toJsonObject only; the
     * JSONObject constructor never sets it.
     */
    @SerializedName("face_points")
    public JsonArray facePoints;

    /**
     * Written only by toShortJsonObject, under the key fr; set by Gson or setFrRecord, never by
     * the JSONObject constructor.
     */
    @SerializedName("fr")
    public FrRecord frRecord;

    /**
     * Gson can build the object through this constructor and then fill the annotated fields by
     * reflection; keys missing from the payload leave their fields null.
     */
    public FaceReport() {
    }

    /**
     * Builds the report from an org.json object, wrapping each nested object in its attribute
     * type; optJSONObject yields null for a key that is missing or not an object, and that null is
     * passed to the wrapper constructor as it is.
     */
    public FaceReport(JSONObject json) {
        if (json == null) {
            // A null input leaves every field null, the same state the no-arg constructor gives,
            // so both serializers then return an empty object.
            return;
        }

        // Unlike Gson parsing, this path assigns a new wrapper to every attribute field even when
        // its key is absent, so the serializers will call toJsonObject on each of them.
        age = new Age(json.optJSONObject("age"));
        beautyScore = new IntValue(json.optJSONObject("beauty_score"));
        cheekShape = new StringValue(json.optJSONObject("cheek_shape"));
        eyeDistance = new StringValue(json.optJSONObject("eye_distance"));
        eyeShape = new StringValue(json.optJSONObject("eye_shape"));
        eyebrowConcentration = new StringValue(json.optJSONObject("eyebrow_concentration"));
        eyebrowConcentrationDistribution = new StringValue(json.optJSONObject("eyebrow_concentration_distribution"));
        eyebrowDistance = new StringValue(json.optJSONObject("eyebrow_distance"));
        eyebrowShape = new StringValue(json.optJSONObject("eyebrow_shape"));
        faceLatitudeDistance = new FaceLatitudeDistance(json.optJSONObject("face_latitude_distance"));
        faceLongitudeDistance = new FaceLatitudeDistance(json.optJSONObject("face_longitude_distance"));
        faceRectangle = new Rectangle(json.optJSONObject("face_rectangle"));
        faceShape = new StringValue(json.optJSONObject("face_shape"));
        gender = new StringValue(json.optJSONObject("gender"));
        glassFrame = new IntValue(json.optJSONObject("glass_frame"));
        glassShape = new IntValue(json.optJSONObject("glass_shape"));
        glassSize = new IntValue(json.optJSONObject("glass_size"));
        glassThickness = new IntValue(json.optJSONObject("glass_thickness"));
        jawShape = new StringValue(json.optJSONObject("jaw_shape"));
        leftEyebag = new Eyebag(json.optJSONObject("left_eyebag"));
        leftEyelid = new IntValue(json.optJSONObject("left_eyelid"));
        lipPeak = new StringValue(json.optJSONObject("lip_peak"));
        mouthThickness = new StringValue(json.optJSONObject("mouth_thickness"));
        noseShape = new StringValue(json.optJSONObject("nose_shape"));
        race = new StringValue(json.optJSONObject("race"));
        rightEyebag = new Eyebag(json.optJSONObject("right_eyebag"));
        rightEyelid = new IntValue(json.optJSONObject("right_eyelid"));
        // Stops after temple: facePoints and frRecord stay null here, so an object built this way
        // writes neither face_points nor fr.
        temple = new StringValue(json.optJSONObject("temple"));
    }

    /**
     * The getters return the field as stored, which may be null, except the two eyebag getters.
     */
    public Age getAge() {
        return age;
    }

    public IntValue getBeautyScore() {
        return beautyScore;
    }

    public StringValue getCheekShape() {
        return cheekShape;
    }

    public StringValue getEyeDistance() {
        return eyeDistance;
    }

    public StringValue getEyeShape() {
        return eyeShape;
    }

    public StringValue getEyebrowConcentration() {
        return eyebrowConcentration;
    }

    public StringValue getEyebrowConcentrationDistribution() {
        return eyebrowConcentrationDistribution;
    }

    public StringValue getEyebrowDistance() {
        return eyebrowDistance;
    }

    public StringValue getEyebrowShape() {
        return eyebrowShape;
    }

    public FaceLatitudeDistance getFaceLatitudeDistance() {
        return faceLatitudeDistance;
    }

    public FaceLatitudeDistance getFaceLongitudeDistance() {
        return faceLongitudeDistance;
    }

    public JsonArray getFacePoints() {
        return facePoints;
    }

    public Rectangle getFaceRectangle() {
        return faceRectangle;
    }

    public StringValue getFaceShape() {
        return faceShape;
    }

    public FrRecord getFrRecord() {
        return frRecord;
    }

    public StringValue getGender() {
        return gender;
    }

    public IntValue getGlassFrame() {
        return glassFrame;
    }

    public IntValue getGlassShape() {
        return glassShape;
    }

    public IntValue getGlassSize() {
        return glassSize;
    }

    public IntValue getGlassThickness() {
        return glassThickness;
    }

    public StringValue getJawShape() {
        return jawShape;
    }

    /**
     * Replaces a null eyebag with an empty Eyebag and stores it, so callers never get null; the
     * stored object then makes both serializers include left_eyebag even if the input had none.
     */
    public Eyebag getLeftEyebag() {
        if (leftEyebag == null) {
            leftEyebag = new Eyebag();
        }
        return leftEyebag;
    }

    public IntValue getLeftEyelid() {
        return leftEyelid;
    }

    public StringValue getLipPeak() {
        return lipPeak;
    }

    public StringValue getMouthThickness() {
        return mouthThickness;
    }

    public StringValue getNoseShape() {
        return noseShape;
    }

    public StringValue getRace() {
        return race;
    }

    /**
     * Same lazy creation as getLeftEyebag; after this call right_eyebag is written by both
     * serializers until setRightEyebag(null).
     */
    public Eyebag getRightEyebag() {
        if (rightEyebag == null) {
            rightEyebag = new Eyebag();
        }
        return rightEyebag;
    }

    public IntValue getRightEyelid() {
        return rightEyelid;
    }

    public StringValue getTemple() {
        return temple;
    }

    /**
     * The setters store the given reference, null included; a null field is left out by both
     * serializers.
     */
    public void setAge(Age age) {
        this.age = age;
    }

    public void setBeautyScore(IntValue beautyScore) {
        this.beautyScore = beautyScore;
    }

    public void setCheekShape(StringValue cheekShape) {
        this.cheekShape = cheekShape;
    }

    public void setEyeDistance(StringValue eyeDistance) {
        this.eyeDistance = eyeDistance;
    }

    public void setEyeShape(StringValue eyeShape) {
        this.eyeShape = eyeShape;
    }

    public void setEyebrowConcentration(StringValue eyebrowConcentration) {
        this.eyebrowConcentration = eyebrowConcentration;
    }

    public void setEyebrowConcentrationDistribution(StringValue eyebrowConcentrationDistribution) {
        this.eyebrowConcentrationDistribution = eyebrowConcentrationDistribution;
    }

    public void setEyebrowDistance(StringValue eyebrowDistance) {
        this.eyebrowDistance = eyebrowDistance;
    }

    public void setEyebrowShape(StringValue eyebrowShape) {
        this.eyebrowShape = eyebrowShape;
    }

    public void setFaceLatitudeDistance(FaceLatitudeDistance faceLatitudeDistance) {
        this.faceLatitudeDistance = faceLatitudeDistance;
    }

    public void setFaceLongitudeDistance(FaceLatitudeDistance faceLongitudeDistance) {
        this.faceLongitudeDistance = faceLongitudeDistance;
    }

    /**
     * Besides Gson parsing, the only way to supply face points, since the JSONObject constructor
     * does not read face_points.
     */
    public void setFacePoints(JsonArray facePoints) {
        this.facePoints = facePoints;
    }

    public void setFaceRectangle(Rectangle faceRectangle) {
        this.faceRectangle = faceRectangle;
    }

    public void setFaceShape(StringValue faceShape) {
        this.faceShape = faceShape;
    }

    /**
     * Besides Gson parsing, the only way to attach an FrRecord; it must be set before
     * toShortJsonObject for the fr key to appear.
     */
    public void setFrRecord(FrRecord frRecord) {
        this.frRecord = frRecord;
    }

    public void setGender(StringValue gender) {
        this.gender = gender;
    }

    public void setGlassFrame(IntValue glassFrame) {
        this.glassFrame = glassFrame;
    }

    public void setGlassShape(IntValue glassShape) {
        this.glassShape = glassShape;
    }

    public void setGlassSize(IntValue glassSize) {
        this.glassSize = glassSize;
    }

    public void setGlassThickness(IntValue glassThickness) {
        this.glassThickness = glassThickness;
    }

    public void setJawShape(StringValue jawShape) {
        this.jawShape = jawShape;
    }

    /**
     * Accepts null, which the next getLeftEyebag call turns back into an empty Eyebag.
     */
    public void setLeftEyebag(Eyebag leftEyebag) {
        this.leftEyebag = leftEyebag;
    }

    public void setLeftEyelid(IntValue leftEyelid) {
        this.leftEyelid = leftEyelid;
    }

    public void setLipPeak(StringValue lipPeak) {
        this.lipPeak = lipPeak;
    }

    public void setMouthThickness(StringValue mouthThickness) {
        this.mouthThickness = mouthThickness;
    }

    public void setNoseShape(StringValue noseShape) {
        this.noseShape = noseShape;
    }

    public void setRace(StringValue race) {
        this.race = race;
    }

    public void setRightEyebag(Eyebag rightEyebag) {
        this.rightEyebag = rightEyebag;
    }

    public void setRightEyelid(IntValue rightEyelid) {
        this.rightEyelid = rightEyelid;
    }

    public void setTemple(StringValue temple) {
        this.temple = temple;
    }

    /**
     * Builds the full JSON tree: each non-null attribute is added under its key through the
     * wrapper's own toJsonObject, and face_points is added last; frRecord is not written here.
     * Gson's JsonObject keeps insertion order, so keys come out in the order of the checks below.
     */
    public JsonObject toJsonObject(boolean includeSkinTestResults) {
        JsonObject root = new JsonObject();

        // Each null check drops the key entirely rather than writing JSON null, so a report that
        // Gson parsed from a partial payload is written back as a partial payload.
        if (age != null) {
            root.add("age", age.toJsonObject());
        }

        if (beautyScore != null) {
            root.add("beauty_score", beautyScore.toJsonObject());
        }

        if (cheekShape != null) {
            root.add("cheek_shape", cheekShape.toJsonObject());
        }

        if (eyeDistance != null) {
            root.add("eye_distance", eyeDistance.toJsonObject());
        }

        if (eyeShape != null) {
            root.add("eye_shape", eyeShape.toJsonObject());
        }

        if (eyebrowConcentration != null) {
            root.add("eyebrow_concentration", eyebrowConcentration.toJsonObject());
        }

        if (eyebrowConcentrationDistribution != null) {
            root.add("eyebrow_concentration_distribution", eyebrowConcentrationDistribution.toJsonObject());
        }

        if (eyebrowDistance != null) {
            root.add("eyebrow_distance", eyebrowDistance.toJsonObject());
        }

        if (eyebrowShape != null) {
            root.add("eyebrow_shape", eyebrowShape.toJsonObject());
        }

        if (faceLatitudeDistance != null) {
            root.add("face_latitude_distance", faceLatitudeDistance.toJsonObject());
        }

        if (faceLongitudeDistance != null) {
            root.add("face_longitude_distance", faceLongitudeDistance.toJsonObject());
        }

        if (faceRectangle != null) {
            root.add("face_rectangle", faceRectangle.toJsonObject());
        }

        if (faceShape != null) {
            root.add("face_shape", faceShape.toJsonObject());
        }

        if (gender != null) {
            root.add("gender", gender.toJsonObject());
        }

        if (glassFrame != null) {
            root.add("glass_frame", glassFrame.toJsonObject());
        }

        if (glassShape != null) {
            root.add("glass_shape", glassShape.toJsonObject());
        }

        if (glassSize != null) {
            root.add("glass_size", glassSize.toJsonObject());
        }

        if (glassThickness != null) {
            root.add("glass_thickness", glassThickness.toJsonObject());
        }

        if (jawShape != null) {
            root.add("jaw_shape", jawShape.toJsonObject());
        }

        // Full eyebag form; toShortJsonObject uses the eyebag's short form instead.
        if (leftEyebag != null) {
            root.add("left_eyebag", leftEyebag.toJsonObject());
        }

        if (leftEyelid != null) {
            root.add("left_eyelid", leftEyelid.toJsonObject());
        }

        if (lipPeak != null) {
            root.add("lip_peak", lipPeak.toJsonObject());
        }

        if (mouthThickness != null) {
            root.add("mouth_thickness", mouthThickness.toJsonObject());
        }

        if (noseShape != null) {
            root.add("nose_shape", noseShape.toJsonObject());
        }

        if (race != null) {
            root.add("race", race.toJsonObject());
        }

        if (rightEyebag != null) {
            root.add("right_eyebag", rightEyebag.toJsonObject());
        }

        if (rightEyelid != null) {
            root.add("right_eyelid", rightEyelid.toJsonObject());
        }

        if (temple != null) {
            root.add("temple", temple.toJsonObject());
        }

        // The array is added as the element itself rather than through a wrapper, so whatever JSON
        // it holds is emitted as it is.
        if (facePoints != null) {
            root.add("face_points", facePoints);
        }

        // For example, a report with only age and gender set yields an object with just the age
        // and gender keys.
        return root;
    }

    /**
     * Same keys and null checks as toJsonObject, with three differences: both eyebags use
     * toShortJsonObject, face_points is never written, and the fr record is added at the end when
     * present.
     */
    public JsonObject toShortJsonObject() {
        JsonObject root = new JsonObject();

        if (age != null) {
            root.add("age", age.toJsonObject());
        }

        if (beautyScore != null) {
            root.add("beauty_score", beautyScore.toJsonObject());
        }

        if (cheekShape != null) {
            root.add("cheek_shape", cheekShape.toJsonObject());
        }

        if (eyeDistance != null) {
            root.add("eye_distance", eyeDistance.toJsonObject());
        }

        if (eyeShape != null) {
            root.add("eye_shape", eyeShape.toJsonObject());
        }

        if (eyebrowConcentration != null) {
            root.add("eyebrow_concentration", eyebrowConcentration.toJsonObject());
        }

        if (eyebrowConcentrationDistribution != null) {
            root.add("eyebrow_concentration_distribution", eyebrowConcentrationDistribution.toJsonObject());
        }

        if (eyebrowDistance != null) {
            root.add("eyebrow_distance", eyebrowDistance.toJsonObject());
        }

        if (eyebrowShape != null) {
            root.add("eyebrow_shape", eyebrowShape.toJsonObject());
        }

        if (faceLatitudeDistance != null) {
            root.add("face_latitude_distance", faceLatitudeDistance.toJsonObject());
        }

        if (faceLongitudeDistance != null) {
            root.add("face_longitude_distance", faceLongitudeDistance.toJsonObject());
        }

        if (faceRectangle != null) {
            root.add("face_rectangle", faceRectangle.toJsonObject());
        }

        if (faceShape != null) {
            root.add("face_shape", faceShape.toJsonObject());
        }

        if (gender != null) {
            root.add("gender", gender.toJsonObject());
        }

        if (glassFrame != null) {
            root.add("glass_frame", glassFrame.toJsonObject());
        }

        if (glassShape != null) {
            root.add("glass_shape", glassShape.toJsonObject());
        }

        if (glassSize != null) {
            root.add("glass_size", glassSize.toJsonObject());
        }

        if (glassThickness != null) {
            root.add("glass_thickness", glassThickness.toJsonObject());
        }

        if (jawShape != null) {
            root.add("jaw_shape", jawShape.toJsonObject());
        }

        // Short eyebag form here; the full form is written only by toJsonObject.
        if (leftEyebag != null) {
            root.add("left_eyebag", leftEyebag.toShortJsonObject());
        }

        if (leftEyelid != null) {
            root.add("left_eyelid", leftEyelid.toJsonObject());
        }

        if (lipPeak != null) {
            root.add("lip_peak", lipPeak.toJsonObject());
        }

        if (mouthThickness != null) {
            root.add("mouth_thickness", mouthThickness.toJsonObject());
        }

        if (noseShape != null) {
            root.add("nose_shape", noseShape.toJsonObject());
        }

        if (race != null) {
            root.add("race", race.toJsonObject());
        }

        // Reads the field directly rather than through getRightEyebag, so an eyebag that was never
        // parsed, set or requested is left out.
        if (rightEyebag != null) {
            root.add("right_eyebag", rightEyebag.toShortJsonObject());
        }

        if (rightEyelid != null) {
            root.add("right_eyelid", rightEyelid.toJsonObject());
        }

        if (temple != null) {
            root.add("temple", temple.toJsonObject());
        }

        // The only serializer that writes frRecord; it goes last under the key fr, built by
        // FrRecord.toJsonObject.
        if (frRecord != null) {
            root.add("fr", frRecord.toJsonObject());
        }

        return root;
    }
}
