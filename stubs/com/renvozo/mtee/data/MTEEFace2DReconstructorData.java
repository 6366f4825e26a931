package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEFace2DReconstructorData type (the engine library is not in the tree). */
public class MTEEFace2DReconstructorData extends MTEEBaseData {

    public void setFace2DReconstructorType(int a0) {
        put("setFace2DReconstructorType", a0);
    }

    public void setFaceCount(int a0) {
        put("setFaceCount", a0);
    }

    public void setFaceID(int a0, int a1) {
        put("setFaceID", a0, a1);
    }

    public void setReconstructStandTextureCoordinates(int a0, java.nio.ByteBuffer a1) {
        put("setReconstructStandTextureCoordinates", a0, a1);
    }

    public void setReconstructTextureCoordinates(int a0, java.nio.ByteBuffer a1) {
        put("setReconstructTextureCoordinates", a0, a1);
    }

    public void setReconstructTriangleIndex(int a0, java.nio.ByteBuffer a1) {
        put("setReconstructTriangleIndex", a0, a1);
    }

    public void setReconstructVertexs(int a0, java.nio.ByteBuffer a1) {
        put("setReconstructVertexs", a0, a1);
    }

    public void setTriangleNum(int a0, int a1) {
        put("setTriangleNum", a0, a1);
    }

    public void setVertexNum(int a0, int a1) {
        put("setVertexNum", a0, a1);
    }
}
