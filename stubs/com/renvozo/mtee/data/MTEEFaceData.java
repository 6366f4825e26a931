package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEFaceData type (the engine library is not in the tree). */
public class MTEEFaceData extends MTEEBaseData {

    public void SetSegmentMouthMaskInfo(int a0, java.nio.ByteBuffer a1, int a2, int a3, float[] a4, int a5, int a6, int a7) {
        put("SetSegmentMouthMaskInfo", a0, a1, a2, a3, a4, a5, a6, a7);
    }

    public void setAge(int a0, int a1) {
        put("setAge", a0, a1);
    }

    public void setExpressionInfo(int a0, java.nio.ByteBuffer a1, java.nio.ByteBuffer a2) {
        put("setExpressionInfo", a0, a1, a2);
    }

    public void setEyeLid(int a0, int a1, int a2) {
        put("setEyeLid", a0, a1, a2);
    }

    public void setFaceCount(int a0) {
        put("setFaceCount", a0);
    }

    public void setFaceEmotionFactor(int a0, float[] a1) {
        put("setFaceEmotionFactor", a0, a1);
    }

    public void setFaceID(int a0, int a1) {
        put("setFaceID", a0, a1);
    }

    public void setFacePosEstimate(int a0, float a1, float a2, float a3, float a4, float a5, float a6) {
        put("setFacePosEstimate", a0, a1, a2, a3, a4, a5, a6);
    }

    public void setFaceRect(int a0, float a1, float a2, float a3, float a4) {
        put("setFaceRect", a0, a1, a2, a3, a4);
    }

    public void setFacialLandmark2D(int a0, float[] a1) {
        put("setFacialLandmark2D", a0, a1);
    }

    public void setFacialLandmark2DVisible(int a0, float[] a1) {
        put("setFacialLandmark2DVisible", a0, a1);
    }

    public void setGender(int a0, int a1) {
        put("setGender", a0, a1);
    }

    public void setHeadPoints(int a0, float[] a1) {
        put("setHeadPoints", a0, a1);
    }

    public void setLeftEarLandmark2D(int a0, float[] a1) {
        put("setLeftEarLandmark2D", a0, a1);
    }

    public void setLeftEarPoint2D(int a0, int a1) {
        put("setLeftEarPoint2D", a0, a1);
    }

    public void setMeshInfo(int a0, java.nio.ByteBuffer a1, java.nio.ByteBuffer a2, java.nio.ByteBuffer a3, java.nio.ByteBuffer a4) {
        put("setMeshInfo", a0, a1, a2, a3, a4);
    }

    public void setNeckPoints(int a0, float[] a1) {
        put("setNeckPoints", a0, a1);
    }

    public void setNeckRect(int a0, float a1, float a2, float a3, float a4) {
        put("setNeckRect", a0, a1, a2, a3, a4);
    }

    public void setPointCount2D(int a0, int a1) {
        put("setPointCount2D", a0, a1);
    }

    public void setPostureInfo(int a0, float[] a1, float[] a2, float a3, float[] a4, float[] a5, float[] a6, float[] a7) {
        put("setPostureInfo", a0, a1, a2, a3, a4, a5, a6, a7);
    }

    public void setRightEarLandmark2D(int a0, float[] a1) {
        put("setRightEarLandmark2D", a0, a1);
    }

    public void setRightEarPoint2D(int a0, int a1) {
        put("setRightEarPoint2D", a0, a1);
    }
}
