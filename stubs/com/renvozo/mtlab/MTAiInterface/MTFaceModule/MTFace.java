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

    public int beauty = -1;
    public MTCheek cheek;
    public MTJaw jaw;
    public MTEyelid eyelid;
    public MTEmotion emotion;
    public MTMustache mustache;
    public com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage lipMask;
    public MTFaceAction faceAction = new MTFaceAction();

    /** Face action result: whether each eye is closed. */
    public static class MTFaceAction implements Cloneable {
        public boolean isLeftEyeClose;
        public boolean isRightEyeClose;
    }

    /** Cheekbone result: the top class (0 high, 1 flat) and each class's score. */
    public static class MTCheek implements Cloneable {
        public int top = -1;
        public float highScore;
        public float flatScore;
    }

    /** Jaw result: the top class (0 square, 1 sharp, 2 round) and each class's score. */
    public static class MTJaw implements Cloneable {
        public int top = -1;
        public float squareScore;
        public float sharpScore;
        public float roundScore;
    }

    /** Eyelid result per eye. */
    public static class MTEyelid implements Cloneable {
        public MTEyelidSide left;
        public MTEyelidSide right;
    }

    /** One eye's eyelid: the top class (0 single, 1 double, 2 inner double) and each score. */
    public static class MTEyelidSide implements Cloneable {
        public int top = -1;
        public float singleScore;
        public float doubleScore;
        public float doubleInsideScore;
    }

    /** Emotion result: the top class and its score. */
    public static class MTEmotion implements Cloneable {
        public int top = -1;
        public float score;
        public float sadScore;
        public float neutralScore;
        public float smileScore;
        public float laughScore;
        public float surpriseScore;
        public float fearScore;
        public float angryScore;
        public float disgustScore;
    }

    /** Mustache result: the top class and its score. */
    public static class MTMustache implements Cloneable {
        public int top = -1;
        public float score;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
