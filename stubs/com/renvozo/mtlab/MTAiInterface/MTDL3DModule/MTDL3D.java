package com.renvozo.mtlab.MTAiInterface.MTDL3DModule;

/** Stand-in for the native AI engine's MTDL3D type (the engine library is not in the tree). */
public class MTDL3D implements Cloneable {
    public int nFaceID;
    public MTDL3DMesh dl3dMeshResult;
    public MTDL3DNet dl3dNetResult;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** The DL3D mesh: vertices with their texture coordinates, and triangles. */
    public static class MTDL3DMesh {
        public int nVertex;
        public float[] pVertices;
        public float[] pVerticesTexture;
        public int nTriangle;
        public int[] pTriangles;
    }

    /** The DL3D network output: pose matrices and expression coefficients. */
    public static class MTDL3DNet {
        public float[] fEuler;
        public float[] fGLMVP;
        public float[] fRotation;
        public float[] fTranslation;
        public float[] fProjection;
        public float[] fIndentity;
        public float[] fExpression;
        public float[] fExpressionFlag;
        public float[] fExpressionBlendshape;
    }
}
