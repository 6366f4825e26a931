package com.renvozo.mtlab.MTAiInterface.MT3DFaceModule;

/** Stand-in for the native AI engine's MT3DFace2D type (the engine library is not in the tree). */
public class MT3DFace2D implements Cloneable {
    public int faceID;
    public MTFace2DMesh face2DMesh;
    public java.nio.ByteBuffer standVertsData;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** A face's 2D mesh: triangle and vertex counts with their index, vertex and texture data. */
    public static class MTFace2DMesh {
        public int nTriangle;
        public int nVertex;
        public java.nio.ByteBuffer triangleIndexData;
        public java.nio.ByteBuffer vertexsData;
        public java.nio.ByteBuffer textureCoordinatesData;
    }
}
