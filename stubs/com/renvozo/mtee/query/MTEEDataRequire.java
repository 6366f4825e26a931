package com.renvozo.mtee.query;

import com.renvozo.mtee.MTEENativeStore;

/** Stand-in for the native render engine's MTEEDataRequire type (the engine library is not in the tree). */
public class MTEEDataRequire {
    public long nativeInstance;
    /** Which data the loaded effect asks for (engine stand-in: read from and written to the native store). */
    public boolean requireARFaceMesh;
    public boolean requireARInstantPlacement;
    public boolean requireARLightEstimate;
    public boolean requireARPlaneAnchor;
    public boolean requireARPointCloud;
    public boolean requireARWorldTracking;
    public boolean requireAnimalData;
    public boolean requireBody;
    public boolean requireBodyAdditionContour;
    public boolean requireBodyAdditionHuman;
    public boolean requireBodyAdditionJoint;
    public boolean requireBodyInOne;
    public boolean requireBodyMask;
    public boolean requireCG;
    public boolean requireCompactBeautyData;
    public boolean requireFace2DBackgroundReconstructorData;
    public boolean requireFace2DReconstructorV1Data;
    public boolean requireFace2DReconstructorV2Data;
    public boolean requireFace3DReconstructorData;
    public float requireFace3DReconstructorDataAdditionFovAngle;
    public boolean requireFaceDL3DData;
    public boolean requireFaceDL3DDataAdditionBlendShapeFactor;
    public boolean requireFaceDL3DDataAdditionMesh;
    public boolean requireFaceDL3DDataAdditionPosEstimator;
    public boolean requireFaceDL3DDataAdditionRigging;
    public boolean requireFaceData;
    public boolean requireFaceDataAddition3DFA;
    public boolean requireFaceDataAddition3DFAMesh;
    public boolean requireFaceDataAdditionAge;
    public boolean requireFaceDataAdditionEar;
    public boolean requireFaceDataAdditionEmotion;
    public boolean requireFaceDataAdditionEyelid;
    public boolean requireFaceDataAdditionGender;
    public boolean requireFaceDataAdditionHead;
    public boolean requireFaceDataAdditionMouthMask;
    public boolean requireFaceDataAdditionNeck;
    public boolean requireFaceDataAdditionPosEstimator;
    public boolean requireHairMask;
    public boolean requireHandData;
    public boolean requireHandDataAdditionPose;
    public boolean requireHeadMask;
    public boolean requireNailsData;
    public boolean requireShoulderData;
    public boolean requireSkinMask;
    public boolean requireSkyMask;
    public boolean requireSourceColorImage;
    public boolean requireSourceGrayImage;
    public boolean requireTouchListener;

    public void load(long handle) {
        nativeInstance = handle;
        MTEENativeStore.load(this, handle);
    }

    public void sync(long handle) {
        nativeInstance = handle;
        MTEENativeStore.sync(this, handle);
    }
}
