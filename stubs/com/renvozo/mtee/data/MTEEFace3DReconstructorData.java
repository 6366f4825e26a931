package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEFace3DReconstructorData type (the engine library is not in the tree). */
public class MTEEFace3DReconstructorData extends MTEEBaseData {

    public void setCameraParam(int a0, float[] a1) {
        put("setCameraParam", a0, a1);
    }

    public void setFaceCount(int a0) {
        put("setFaceCount", a0);
    }

    public void setFaceID(int a0, int a1) {
        put("setFaceID", a0, a1);
    }

    public void setMatToNDC(int a0, float[] a1) {
        put("setMatToNDC", a0, a1);
    }

    public void setMeanFace(int a0, float[] a1) {
        put("setMeanFace", a0, a1);
    }

    public void setMeshTriangleNum(int a0, int a1) {
        put("setMeshTriangleNum", a0, a1);
    }

    public void setMeshTriangleNumWithoutLips(int a0, int a1) {
        put("setMeshTriangleNumWithoutLips", a0, a1);
    }

    public void setMeshVertexNum(int a0, int a1) {
        put("setMeshVertexNum", a0, a1);
    }

    public void setNeuFace(int a0, float[] a1) {
        put("setNeuFace", a0, a1);
    }

    public void setPerspectCameraParam(int a0, float[] a1) {
        put("setPerspectCameraParam", a0, a1);
    }

    public void setPerspectMVP(int a0, float[] a1) {
        put("setPerspectMVP", a0, a1);
    }

    public void setReconstructVertexs(int a0, float[] a1) {
        put("setReconstructVertexs", a0, a1);
    }

    public void setTextureCoordinatesV1(int a0, float[] a1) {
        put("setTextureCoordinatesV1", a0, a1);
    }

    public void setTextureCoordinatesV2(int a0, float[] a1) {
        put("setTextureCoordinatesV2", a0, a1);
    }

    public void setTriangleIndex(int a0, int[] a1) {
        put("setTriangleIndex", a0, a1);
    }

    public void setVertexNormals(int a0, float[] a1) {
        put("setVertexNormals", a0, a1);
    }
}
