package com.renvozo.mtlab.MTAiInterface.MTFaceModule;

/** Stand-in for the native AI engine's MTFace type (the engine library is not in the tree). */
public class MTFace implements Cloneable {
    public int ID;
    public int faceID;
    public float score;
    public android.graphics.RectF faceBounds;
    public android.graphics.PointF[] facePoints;
    public float[] visibility;
    public float rollAngle;
    public float yawAngle;
    public float pitchAngle;
    public com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTAge age;
    public com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTGender gender;
    public com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTRace race;
    public com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTGlasses glasses;
    public com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTFacialFeatures facialFeatures;
    public com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTFacialFeatureDL facialFeaturesDL;
    public com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTFaceDL3D faceDL3D;
    public android.graphics.RectF neckBounds;
    public android.graphics.PointF[] neckPoints;
    public android.graphics.PointF[] headPoints;
    public android.graphics.PointF[] leftEarPoints;
    public android.graphics.PointF[] rightEarPoints;
    public java.nio.ByteBuffer lipMaskData;
    public int maskWidth;
    public int maskHeight;
    public float[] maskMatrix;
    public float translateX;
    public float translateY;
    public float translateZ;
    public int faceLight = -1;
    public float qualityBright = -1.0f;
    public float qualityBlur = -1.0f;
    public float qualityComp = -1.0f;
    public int frVersion;
    public float[] frData;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
