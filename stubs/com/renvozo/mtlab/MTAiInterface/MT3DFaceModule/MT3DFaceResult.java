package com.renvozo.mtlab.MTAiInterface.MT3DFaceModule;

/** Stand-in for the native AI engine's MT3DFaceResult type (the engine library is not in the tree). */
public class MT3DFaceResult implements Cloneable {
    public MT3DFace2D[] threeDFace25Ds_V1;
    public MT3DFace2D[] threeDFace25Ds_V2;
    public MT3DFace2D[] threeDFace2DBackGrounds;
    public MT3DFace3D[] threeDFace3Ds;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
