package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEFaceDL3DReconstructorData type (the engine library is not in the tree). */
public class MTEEFaceDL3DReconstructorData extends MTEEBaseData {

    public void setExpressionWithCopy(int a0, float[] a1, float[] a2, float[] a3, float[] a4) {
        put("setExpressionWithCopy", a0, a1, a2, a3, a4);
    }

    public void setFaceCount(int a0) {
        put("setFaceCount", a0);
    }

    public void setFaceID(int a0, int a1) {
        put("setFaceID", a0, a1);
    }

    public void setHasFaceDL3DReconstructorData(int a0, boolean a1) {
        put("setHasFaceDL3DReconstructorData", a0, a1);
    }

    public void setMatrixDataWithCopy(int a0, float[] a1, float[] a2, float[] a3, float[] a4, float[] a5) {
        put("setMatrixDataWithCopy", a0, a1, a2, a3, a4, a5);
    }

    public void setMeshDataWithCopy(int a0, int a1, float[] a2, float[] a3, int a4, int[] a5) {
        put("setMeshDataWithCopy", a0, a1, a2, a3, a4, a5);
    }
}
