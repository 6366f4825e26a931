package com.renvozo.mtlab.MTAiInterface.MT3DFaceModule;

/** Stand-in for the native AI engine's MT3DFace3D type (the engine library is not in the tree). */
public class MT3DFace3D implements Cloneable {
    public int faceID;
    public MTFace3DReconstructData face3DReconstructData;
    public float[] vecMeanFace;
    public float[] vecNeuFace;
    public float[] vecPerspectMVP;
    public float[] vecPerspectCameraParam;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** The reconstructed 3D face: its mesh and posture. */
    public static class MTFace3DReconstructData {
        public MTMesh3D Mesh3D;
        public MTPosture Posture;
    }

    public static class MTMesh3D {
        public int nTriangle;
        public int nTriangleNoLips;
        public int nVertex;
        public float[] vecReconstructVertexs;
        public float[] vecTextureCoordinatesV1;
        public float[] vecTextureCoordinates;
        public int[] vecTriangleIndex;
        public float[] vecVertexNormals;
    }

    public static class MTPosture {
        public float[] vecCameraParam;
        public float[] vecMatToNDC;
    }
}
