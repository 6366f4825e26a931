/*
 * Converts face, 3D-face and DL3D detector results into the engine's MTEE data containers, and
 * turns an MTEEDataRequire request into the option bits those detectors run with. buildOptionFlags
 * has to run first: it stores the request in dataRequire, returns the face option bits, and fills
 * the three volatile flag fields that detect3DFace and runDl3dDetection later OR into each
 * detector's options. The result callbacks read dataRequire to decide what to copy. Each one fills
 * a container that is created once and reset on later frames, then hands it to
 * strategyState.engine.setNativeData. Landmark points are flattened into reused scratch arrays as
 * interleaved x, y pairs.
 */
package app.ai.body;

import com.renvozo.mtee.data.MTEEBaseData;
import com.renvozo.mtee.data.MTEEFace2DReconstructorData;
import com.renvozo.mtee.data.MTEEFace3DReconstructorData;
import com.renvozo.mtee.data.MTEEFaceDL3DReconstructorData;
import com.renvozo.mtee.data.MTEEFaceData;
import com.renvozo.mtee.query.MTEEDataRequire;
import com.renvozo.mtlab.MTAiInterface.MT3DFaceModule.MT3DFace2D;
import com.renvozo.mtlab.MTAiInterface.MT3DFaceModule.MT3DFace3D;
import com.renvozo.mtlab.MTAiInterface.MT3DFaceModule.MT3DFaceOption;
import com.renvozo.mtlab.MTAiInterface.MT3DFaceModule.MT3DFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTDL3DModule.MTDL3D;
import com.renvozo.mtlab.MTAiInterface.MTDL3DModule.MTDL3DOption;
import com.renvozo.mtlab.MTAiInterface.MTDL3DModule.MTDL3DResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;

import app.ai.config.AiParams;
import i.a.c.g.a.camera.util.CameraLogger;
import app.ai.config.DataFactory;
import app.ai.engine.cache.DetectorFrameData;
import bradeVia.FaceDetectorReceiver;
import belveMex.BelveMexReceiver;
import hub.threedface.ThreeDFaceReceiver;

/**
 * Acts as the receiver for three detector kinds at once. All of them share one request object,
 * dataRequire, and one engine reached through strategyState.
 */
public class FaceEngineDataAdapter extends DetectorBase
        implements FaceDetectorReceiver, BelveMexReceiver, ThreeDFaceReceiver {

    /**
     * Holds the request last passed to buildOptionFlags. It stays null until then, so isDetecting
     * and isDl3dRequired return false. The result callbacks and runFaceDetection read its flags
     * without a null check.
     */
    public MTEEDataRequire dataRequire = null;
    /**
     * Each of these three fields is written only at the end of buildOptionFlags and read when the
     * detectors are configured. The volatile modifier makes a new value visible to whichever
     * thread sets up the next detection.
     */
    public volatile long face3DOptionFlags;
    public volatile long reconstruct2DOptionFlags;
    public volatile long dl3dOptionFlags;

    /**
     * Scratch arrays reused across faces and frames. A point array of n points is stored as 2n
     * floats in x0, y0, x1, y1 order. An array is reallocated only when the point count changes.
     */
    public float[] leftEarBuffer;
    public float[] rightEarBuffer;
    public float[] neckPointBuffer;
    public float[] facePointBuffer;
    public float[] headPointBuffer;

    /**
     * faceData is fetched once in the constructor. The reconstructor containers start null and are
     * built lazily by the first matching result.
     */
    public MTEEFaceData faceData;
    public MTEEFaceDL3DReconstructorData dl3dReconstructData;
    public MTEEFace2DReconstructorData face2DV1Data;
    public MTEEFace2DReconstructorData face2DV2Data;
    public MTEEFace2DReconstructorData face2DBackgroundData;
    public MTEEFace3DReconstructorData face3DReconstructData;

    /**
     * Only faceData exists after construction. Each of the other containers is allocated on its
     * first result and then reused through reset().
     */
    public FaceEngineDataAdapter() {
        faceData = (MTEEFaceData) DataFactory.getInstance().getData(MTEEFaceData.class);
        face2DV1Data = null;
        face2DV2Data = null;
        face2DBackgroundData = null;
        face3DReconstructData = null;
        dl3dReconstructData = null;
    }

    @Override
    public void setThreeDFaceResult(MT3DFaceResult threeDFaceResult) {
        if (threeDFaceResult == null) {
            return;
        }
        // The four require flags below are read without a null check, so buildOptionFlags must
        // have run before any result arrives.
        MTEEDataRequire exportData = this.dataRequire;
        MT3DFace2D[] mt3DFace2DArr = threeDFaceResult.threeDFace25Ds_V1;
        if (mt3DFace2DArr != null && exportData.requireFace2DReconstructorV1Data) {
            MTEEBaseData previousV1Data = this.face2DV1Data;
            // The container is allocated once and reset on later frames, so values from the
            // previous frame do not leak into this one.
            if (previousV1Data == null) {
                this.face2DV1Data = new MTEEFace2DReconstructorData();
            } else {
                previousV1Data.reset();
            }
            // The reconstructor type separates the three 2D variants that share one container
            // class: 0 for V1 here, 1 for V2 and 2 for background.
            this.face2DV1Data.setFace2DReconstructorType(0);
            int faceCount = threeDFaceResult.threeDFace25Ds_V1.length;
            // The face count covers every array entry. A face with no mesh keeps its slot and ID
            // but gets no triangle or vertex data.
            this.face2DV1Data.setFaceCount(faceCount);
            for (int counter = 0; counter < faceCount; counter++) {
                MT3DFace2D face = threeDFaceResult.threeDFace25Ds_V1[counter];
                this.face2DV1Data.setFaceID(counter, face.faceID);
                // Counts go in before the arrays, presumably so the container knows how many
                // triangles and vertices each array holds.
                if (face.face2DMesh != null) {
                    this.face2DV1Data.setTriangleNum(counter, face.face2DMesh.nTriangle);
                    this.face2DV1Data.setVertexNum(counter, face.face2DMesh.nVertex);
                    this.face2DV1Data.setReconstructTriangleIndex(counter, face.face2DMesh.triangleIndexData);
                    this.face2DV1Data.setReconstructVertexs(counter, face.face2DMesh.vertexsData);
                    this.face2DV1Data.setReconstructTextureCoordinates(counter, face.face2DMesh.textureCoordinatesData);
                    this.face2DV1Data.setReconstructStandTextureCoordinates(counter, face.standVertsData);
                }
            }
            // Pushes the filled V1 container. It is sent only when the V1 block ran.
            strategyState.engine.setNativeData(this.face2DV1Data);
        }
        MT3DFace2D[] mt3DFace2DArr2 = threeDFaceResult.threeDFace25Ds_V2;
        if (mt3DFace2DArr2 != null && exportData.requireFace2DReconstructorV2Data) {
            MTEEBaseData previousV2Data = this.face2DV2Data;
            if (previousV2Data == null) {
                this.face2DV2Data = new MTEEFace2DReconstructorData();
            } else {
                previousV2Data.reset();
            }
            this.face2DV2Data.setFace2DReconstructorType(1);
            // Same flow as V1, with type 1 and the result's V2 array.
            int faceCount2 = mt3DFace2DArr2.length;
            this.face2DV2Data.setFaceCount(faceCount2);
            for (int counter2 = 0; counter2 < faceCount2; counter2++) {
                MT3DFace2D face2 = mt3DFace2DArr2[counter2];
                this.face2DV2Data.setFaceID(counter2, face2.faceID);
                if (face2.face2DMesh != null) {
                    this.face2DV2Data.setTriangleNum(counter2, face2.face2DMesh.nTriangle);
                    this.face2DV2Data.setVertexNum(counter2, face2.face2DMesh.nVertex);
                    this.face2DV2Data.setReconstructTriangleIndex(counter2, face2.face2DMesh.triangleIndexData);
                    this.face2DV2Data.setReconstructVertexs(counter2, face2.face2DMesh.vertexsData);
                    this.face2DV2Data.setReconstructTextureCoordinates(counter2, face2.face2DMesh.textureCoordinatesData);
                    this.face2DV2Data.setReconstructStandTextureCoordinates(counter2, face2.standVertsData);
                }
            }
            strategyState.engine.setNativeData(this.face2DV2Data);
        }
        MT3DFace2D[] mt3DFace2DArr3 = threeDFaceResult.threeDFace2DBackGrounds;
        // Background faces take the same steps as V1 and V2 but set no stand texture coordinates.
        if (mt3DFace2DArr3 != null && exportData.requireFace2DBackgroundReconstructorData) {
            MTEEBaseData previousBackgroundData = this.face2DBackgroundData;
            if (previousBackgroundData == null) {
                this.face2DBackgroundData = new MTEEFace2DReconstructorData();
            } else {
                previousBackgroundData.reset();
            }
            // Type 2 marks the background variant.
            this.face2DBackgroundData.setFace2DReconstructorType(2);
            int faceCount3 = threeDFaceResult.threeDFace2DBackGrounds.length;
            this.face2DBackgroundData.setFaceCount(faceCount3);
            for (int counter3 = 0; counter3 < faceCount3; counter3++) {
                MT3DFace2D face3 = threeDFaceResult.threeDFace2DBackGrounds[counter3];
                this.face2DBackgroundData.setFaceID(counter3, face3.faceID);

                if (face3.face2DMesh != null) {
                    this.face2DBackgroundData.setTriangleNum(counter3, face3.face2DMesh.nTriangle);
                    this.face2DBackgroundData.setVertexNum(counter3, face3.face2DMesh.nVertex);
                    this.face2DBackgroundData.setReconstructTriangleIndex(counter3, face3.face2DMesh.triangleIndexData);
                    this.face2DBackgroundData.setReconstructVertexs(counter3, face3.face2DMesh.vertexsData);
                    this.face2DBackgroundData.setReconstructTextureCoordinates(counter3, face3.face2DMesh.textureCoordinatesData);
                }
            }
            strategyState.engine.setNativeData(this.face2DBackgroundData);
        }
        MT3DFace3D[] mt3DFace3DArr = threeDFaceResult.threeDFace3Ds;
        // 3D reconstruction uses its own container type, which has mesh, posture and perspective
        // fields instead of the 2D mesh fields.
        if (mt3DFace3DArr != null && exportData.requireFace3DReconstructorData) {
            MTEEBaseData previous3DData = this.face3DReconstructData;
            if (previous3DData == null) {
                this.face3DReconstructData = new MTEEFace3DReconstructorData();
            } else {
                previous3DData.reset();
            }
            int faceCount4 = mt3DFace3DArr.length;
            // A null entry in the face array keeps its slot in the count but gets no face ID or
            // data.
            this.face3DReconstructData.setFaceCount(faceCount4);
            for (int faceIndex = 0; faceIndex < faceCount4; faceIndex++) {
                MT3DFace3D oneFace3DData = threeDFaceResult.threeDFace3Ds[faceIndex];
                if (oneFace3DData != null) {
                    this.face3DReconstructData.setFaceID(faceIndex, oneFace3DData.faceID);
                    if (oneFace3DData.face3DReconstructData != null) {
                        // Mesh fields, the mean and neutral faces, and the optional perspective
                        // MVP and camera parameters are all set only when Mesh3D is present.
                        // Posture is checked on its own, so it can be set without a mesh.
                        if (oneFace3DData.face3DReconstructData.Mesh3D != null) {
                            this.face3DReconstructData.setMeshTriangleNum(faceIndex, oneFace3DData.face3DReconstructData.Mesh3D.nTriangle);
                            this.face3DReconstructData.setMeshTriangleNumWithoutLips(faceIndex, oneFace3DData.face3DReconstructData.Mesh3D.nTriangleNoLips);
                            this.face3DReconstructData.setMeshVertexNum(faceIndex, oneFace3DData.face3DReconstructData.Mesh3D.nVertex);
                            this.face3DReconstructData.setReconstructVertexs(faceIndex, oneFace3DData.face3DReconstructData.Mesh3D.vecReconstructVertexs);
                            this.face3DReconstructData.setTextureCoordinatesV1(faceIndex, oneFace3DData.face3DReconstructData.Mesh3D.vecTextureCoordinatesV1);
                            this.face3DReconstructData.setTextureCoordinatesV2(faceIndex, oneFace3DData.face3DReconstructData.Mesh3D.vecTextureCoordinates);
                            this.face3DReconstructData.setTriangleIndex(faceIndex, oneFace3DData.face3DReconstructData.Mesh3D.vecTriangleIndex);
                            this.face3DReconstructData.setVertexNormals(faceIndex, oneFace3DData.face3DReconstructData.Mesh3D.vecVertexNormals);
                            this.face3DReconstructData.setMeanFace(faceIndex, oneFace3DData.vecMeanFace);
                            this.face3DReconstructData.setNeuFace(faceIndex, oneFace3DData.vecNeuFace);
                            if (oneFace3DData.vecPerspectMVP != null) {
                                this.face3DReconstructData.setPerspectMVP(faceIndex, oneFace3DData.vecPerspectMVP);
                            }
                            if (oneFace3DData.vecPerspectCameraParam != null) {
                                this.face3DReconstructData.setPerspectCameraParam(faceIndex, oneFace3DData.vecPerspectCameraParam);
                            }
                        }
                        if (oneFace3DData.face3DReconstructData.Posture != null) {
                            this.face3DReconstructData.setCameraParam(faceIndex, oneFace3DData.face3DReconstructData.Posture.vecCameraParam);
                            this.face3DReconstructData.setMatToNDC(faceIndex, oneFace3DData.face3DReconstructData.Posture.vecMatToNDC);
                        }
                    }
                }
            }
            // Pushes the 3D container after all faces are written.
            strategyState.engine.setNativeData(this.face3DReconstructData);
        }
    }

    @Override
    public void reset() {
        this.faceData.reset();
    }

    @Override
    public boolean isFaceDetectionRequired() {
        return lastUpdateTime != 0;
    }

    @Override
    public void runFaceDetection(MTFaceOption option, DetectorFrameData frameData) {
        // The bits of lastUpdateTime are added to whatever the option already holds, not written
        // over it.
        option.option |= lastUpdateTime;
        option.mode = strategyState.config.faceMode;
        // Bit 2048 is the same bit buildOptionFlags sets for emotion data. With that bit set,
        // configured mode 6 becomes mode 7 and other modes are unchanged. For example,
        // lastUpdateTime = 2049 with faceMode 6 yields mode 7.
        if ((lastUpdateTime & 2048) != 0 && option.mode == 6) {
            option.mode = 7;
        }

        // Still images always run synchronously. A live frame with frameReady also runs
        // synchronously and sets faceQualityFilterMode to -1. Every other frame runs
        // asynchronously.
        if ("image".equals(strategyState.source)) {
            option.asyncFd = false;
        } else if (frameData.frameReady) {
            option.faceQualityFilterMode = -1;
            option.asyncFd = false;
        } else {
            option.asyncFd = true;
        }

        // Mesh generation follows the 3DFA mesh flag of the stored request, so dataRequire must
        // already be set.
        option.meshGeneration = dataRequire.requireFaceDataAddition3DFAMesh;
    }

    @Override
    public long buildOptionFlags(MTEEDataRequire detectData) {
        long options = 0;
        dataRequire = detectData;
        AiParams aiParams = strategyState.config;
        if (detectData.requireFaceData) {
            // Plain assignment is correct here because options is still 0; every later flag is
            // ORed in.
            options = 1;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MTFaceOption.MT_FACE_ENABLE_FACE");
            }
        }
        if (detectData.requireFaceDataAddition3DFA) {
            // The literal needs the L suffix because its value does not fit in an int.
            options |= 17179869184L;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MTFaceOption.MT_FACE_ENABLE_DL3D");
            }
        }
        if (detectData.requireFaceDataAdditionAge) {
            options |= MTFaceOption.MT_FACE_ENABLE_AGE;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MTFaceOption.MT_FACE_ENABLE_AGE");
            }
        }
        if (detectData.requireFaceDataAdditionEar) {
            options |= 1024;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MTFaceOption.MT_FACE_ENABLE_EAR");
            }
        }
        if (detectData.requireFaceDataAdditionEmotion) {
            options |= 2048;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MTFaceOption.MT_FACE_ENABLE_EMOTION");
            }
        }
        if (detectData.requireFaceDataAdditionGender) {
            options |= 16;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MTFaceOption.MT_FACE_ENABLE_GENDER");
            }
        }
        if (detectData.requireFaceDataAdditionEyelid) {
            options |= 256;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MTFaceOption.MT_FACE_ENABLE_EYELID");
            }
        }
        if (detectData.requireFaceDataAdditionMouthMask) {
            options |= 32768;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MTFaceOption.MT_FACE_ENABLE_REFINE_MOUTH");
            }
        }
        if (detectData.requireFaceDataAdditionNeck) {
            options |= 4096;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MTFaceOption.MT_FACE_ENABLE_NECK");
            }
        }
        if (detectData.requireFaceDataAdditionPosEstimator) {
            options |= 4;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MTFaceOption.MT_FACE_ENABLE_POSEESTIMATION");
            }
        }
        if (detectData.requireFaceDataAdditionHead) {
            // This is the only flag set without a log line.
            options |= 34359738368L;
        }
        long face3DReconstructOptions = 0;
        // Bit 1 of the 3D-face flags is set whenever any of the four reconstruction outputs is
        // requested, 3D included. Without it, none of the 2D or 3D outputs are enabled.
        if (detectData.requireFace2DReconstructorV1Data || detectData.requireFace2DReconstructorV2Data
                || detectData.requireFace2DBackgroundReconstructorData
                || detectData.requireFace3DReconstructorData) {
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MT3DFaceOption.MT_3DFACE_ENABLE_3DFACE_2D");
            }
            face3DReconstructOptions = 1;
        }
        long faceV1ReconstructOptions = 0;
        if (detectData.requireFace2DReconstructorV1Data) {
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: option.Reconstruct2DMode |= MT3DFaceOption.MT_FACE_25D_V1");
            }
            faceV1ReconstructOptions = 1;
        }
        // The 2D reconstruct mask is built in stages: 1 for V1, 2 for V2, 4 for background. For
        // example, V2 plus background gives 2 | 4 = 6, and with V1 as well it gives 7.
        long faceV2ReconstructOptions = faceV1ReconstructOptions;
        if (detectData.requireFace2DReconstructorV2Data) {
            faceV2ReconstructOptions |= 2;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: option.Reconstruct2DMode |= MT3DFaceOption.MT_FACE_25D_V2");
            }
        }
        long faceBackgroundReconstructOptions = faceV2ReconstructOptions;
        if (detectData.requireFace2DBackgroundReconstructorData) {
            faceBackgroundReconstructOptions |= 4;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MT3DFaceOption.MT_FACE_2D_BACKGROUND");
            }
        }
        // The 3D-face flags become 3 when 3D data is requested, since bit 1 is already set by the
        // check above.
        long face3DReconstructOptions2 = face3DReconstructOptions;
        if (detectData.requireFace3DReconstructorData) {
            face3DReconstructOptions2 |= 2;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MT3DFaceOption.MT_3DFACE_ENABLE_3DFACE_3D");
            }
        }
        // DL3D bits: 2 for mesh, 1 when either pose or blend-shape factors are wanted, 16 for
        // rigging. For example, mesh plus rigging gives 18. Pose plus blend shape still gives only
        // 1.
        long dl3dOptions = 0;
        if (detectData.requireFaceDL3DDataAdditionMesh) {
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MTDL3DOption.MT_DL3D_ENABLE_MESH");
            }
            dl3dOptions = 2;
        }
        if (detectData.requireFaceDL3DDataAdditionPosEstimator || detectData.requireFaceDL3DDataAdditionBlendShapeFactor) {
            dl3dOptions |= 1;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MTDL3DOption.MT_DL3D_ENABLE_NET");
            }
        }
        if (detectData.requireFaceDL3DDataAdditionRigging) {
            dl3dOptions |= 16;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MTDL3DOption.MT_DL3D_ENABLE_RIGGING");
            }
        }
        // The fields are written only after every bit is computed, so a reader never sees a
        // half-built mask.
        dl3dOptionFlags = dl3dOptions;
        reconstruct2DOptionFlags = faceBackgroundReconstructOptions;
        face3DOptionFlags = face3DReconstructOptions2;
        return options;
    }

    @Override
    public void detect3DFace(MT3DFaceOption faceOption, DetectorFrameData frameData) {
        // The volatile field is read once, so the nonzero test and the OR use the same value even
        // if buildOptionFlags runs concurrently.
        long face3DFlags = this.face3DOptionFlags;
        faceOption.option |= face3DFlags;
        MTEEDataRequire exportData = this.dataRequire;
        if (face3DFlags != 0 && exportData != null) {
            faceOption.fovAngle = exportData.requireFace3DReconstructorDataAdditionFovAngle;
        }
        // Reconstruct2DMode is an int, so the long mask is narrowed after the OR. The mask only
        // uses bits 1, 2 and 4, so nothing is lost.
        faceOption.Reconstruct2DMode = (int) (faceOption.Reconstruct2DMode | reconstruct2DOptionFlags);
    }

    @Override
    public void runDl3dDetection(MTDL3DOption dl3dOption, DetectorFrameData frameData) {
        dl3dOption.option |= dl3dOptionFlags;
    }

    @Override
    public boolean isDetecting() {
        MTEEDataRequire exportData = this.dataRequire;
        if (exportData == null) {
            return false;
        }
        if (exportData.requireFace2DReconstructorV1Data || exportData.requireFace2DReconstructorV2Data
                || exportData.requireFace2DBackgroundReconstructorData
                || exportData.requireFace3DReconstructorData) {
            return true;
        }
        return false;
    }

    @Override
    public void onDl3dResult(MTDL3DResult dl3dResult) {
        if (dl3dResult == null || dl3dResult.dl3ds == null) {
            return;
        }
        MTEEBaseData previousDl3dData = this.dl3dReconstructData;
        if (previousDl3dData == null) {
            this.dl3dReconstructData = new MTEEFaceDL3DReconstructorData();
        } else {
            previousDl3dData.reset();
        }
        this.dl3dReconstructData.setFaceCount(dl3dResult.dl3ds.length);
        // For each face, the ID is always set. The has-data flag is set when either a mesh or a
        // network result exists, so a face with neither keeps only its ID.
        for (int j = 0; j < dl3dResult.dl3ds.length; j++) {
            MTDL3D mtdl3d = dl3dResult.dl3ds[j];
            this.dl3dReconstructData.setFaceID(j, mtdl3d.nFaceID);
            if (mtdl3d.dl3dMeshResult != null) {
                this.dl3dReconstructData.setHasFaceDL3DReconstructorData(j, true);
                this.dl3dReconstructData.setMeshDataWithCopy(j, mtdl3d.dl3dMeshResult.nVertex,
                        mtdl3d.dl3dMeshResult.pVertices,
                        mtdl3d.dl3dMeshResult.pVerticesTexture,
                        mtdl3d.dl3dMeshResult.nTriangle,
                        mtdl3d.dl3dMeshResult.pTriangles);
            }
            if (mtdl3d.dl3dNetResult != null) {
                this.dl3dReconstructData.setHasFaceDL3DReconstructorData(j, true);
                // The network result carries two groups: pose matrices (Euler angles, MVP,
                // rotation, translation, projection) and identity and expression coefficients.
                // Both are set whenever the network result is present.
                this.dl3dReconstructData.setMatrixDataWithCopy(j, mtdl3d.dl3dNetResult.fEuler,
                        mtdl3d.dl3dNetResult.fGLMVP,
                        mtdl3d.dl3dNetResult.fRotation,
                        mtdl3d.dl3dNetResult.fTranslation,
                        mtdl3d.dl3dNetResult.fProjection);
                this.dl3dReconstructData.setExpressionWithCopy(j, mtdl3d.dl3dNetResult.fIndentity,
                        mtdl3d.dl3dNetResult.fExpression,
                        mtdl3d.dl3dNetResult.fExpressionFlag,
                        mtdl3d.dl3dNetResult.fExpressionBlendshape);
            }
        }
        strategyState.engine.setNativeData(this.dl3dReconstructData);
    }

    @Override
    public boolean isDl3dRequired() {
        MTEEDataRequire exportData = this.dataRequire;
        if (exportData == null) {
            return false;
        }
        return exportData.requireFaceDL3DData;
    }

    @Override
    public void onFaceResult(MTFaceResult mtFaceResult) {
        MTEEBaseData nativeData;
        if (mtFaceResult == null) {
            logDebug("face result is null");
            return;
        }
        MTFace[] faces = mtFaceResult.faces;
        // An empty face array is only logged. The code below still runs, sets a face count of 0
        // and pushes faceData. The push is skipped only when faces is null.
        if (faces == null || faces.length == 0) {
            logDebug("no face in the result");
        }
        if (mtFaceResult.faces != null) {
            int length = mtFaceResult.faces.length;
            this.faceData.setFaceCount(length);
            MTEEDataRequire exportData = this.dataRequire;
            for (int counter = 0; counter < length; counter++) {
                MTFace face = mtFaceResult.faces[counter];
                // Gender is written only when both scores are positive. A female score above 0.3
                // maps to 2, otherwise 1. For example, male 0.8 and female 0.2 gives 1; male 0.6
                // and female 0.4 gives 2.
                if (exportData.requireFaceDataAdditionGender && face.gender != null && face.gender.maleScore > 0.0f && face.gender.femaleScore > 0.0f && face.gender.maleScore >= 0.0f && face.gender.femaleScore >= 0.0f) {
                    if (face.gender.femaleScore > 0.3f) {
                        this.faceData.setGender(counter, 2);
                    } else {
                        this.faceData.setGender(counter, 1);
                    }
                }
                // Age is written only when it has a positive score and a non-negative value.
                if (exportData.requireFaceDataAdditionAge && face.age != null && face.age.score > 0.0f && face.age.value >= 0) {
                    this.faceData.setAge(counter, face.age.value);
                }
                if (exportData.requireFaceDataAdditionNeck) {
                    if (face.neckBounds != null) {
                        // The rectangle is passed as left, top, width and height, not as right and
                        // bottom. The face rectangle below uses the same form.
                        this.faceData.setNeckRect(counter, face.neckBounds.left, face.neckBounds.top, face.neckBounds.width(), face.neckBounds.height());
                    }
                    if (face.neckPoints != null) {
                        // The neck buffer is shared by every face in the result. For example, 20
                        // neck points fill 40 floats. The buffer is refilled and passed again for
                        // each face that has neck points.
                        if (this.neckPointBuffer == null || this.neckPointBuffer.length != face.neckPoints.length * 2) {
                            this.neckPointBuffer = new float[face.neckPoints.length * 2];
                        }
                        for (int neckIndex = 0; neckIndex < face.neckPoints.length; neckIndex++) {
                            this.neckPointBuffer[neckIndex * 2] = face.neckPoints[neckIndex].x;
                            this.neckPointBuffer[(neckIndex * 2) + 1] = face.neckPoints[neckIndex].y;
                        }
                        this.faceData.setNeckPoints(counter, this.neckPointBuffer);
                    }
                }
                // The mouth mask needs both mask objects and nonzero dimensions. It is passed with
                // the whole image size and orientation, presumably so its matrix can be placed in
                // frame coordinates.
                if (exportData.requireFaceDataAdditionMouthMask && face.lipMask != null && face.lipMaskData != null && face.maskWidth != 0 && face.maskHeight != 0) {
                    this.faceData.SetSegmentMouthMaskInfo(counter, face.lipMaskData, face.maskWidth, face.maskHeight, face.maskMatrix, mtFaceResult.size.width, mtFaceResult.size.height, mtFaceResult.orientation);
                }
                if (face.faceBounds != null) {
                    this.faceData.setFaceRect(counter, face.faceBounds.left, face.faceBounds.top, face.faceBounds.width(), face.faceBounds.height());
                }
                // The face ID is set for every face, whatever other data is missing.
                this.faceData.setFaceID(counter, face.ID);

                if (face.eyelid != null) {
                    // Only the top values of the left and right eyelid are passed.
                    this.faceData.setEyeLid(counter, face.eyelid.left.top, face.eyelid.right.top);
                }
                if (face.leftEarPoints != null) {
                    int pointLength = face.leftEarPoints.length;
                    // The point count is set before the landmarks, and the landmark array holds
                    // twice that many floats.
                    this.faceData.setLeftEarPoint2D(counter, pointLength);
                    if (this.leftEarBuffer == null || this.leftEarBuffer.length != face.leftEarPoints.length * 2) {
                        this.leftEarBuffer = new float[face.leftEarPoints.length * 2];
                    }
                    for (int earIndex = 0; earIndex < face.leftEarPoints.length; earIndex++) {
                        this.leftEarBuffer[earIndex * 2] = face.leftEarPoints[earIndex].x;
                        this.leftEarBuffer[(earIndex * 2) + 1] = face.leftEarPoints[earIndex].y;
                    }
                    this.faceData.setLeftEarLandmark2D(counter, this.leftEarBuffer);
                }
                if (face.rightEarPoints != null) {
                    int pointLength2 = face.rightEarPoints.length;
                    this.faceData.setRightEarPoint2D(counter, pointLength2);
                    if (rightEarBuffer == null || rightEarBuffer.length != face.rightEarPoints.length * 2) {
                        rightEarBuffer = new float[face.rightEarPoints.length * 2];
                    }
                    for (int rightEarIndex = 0; rightEarIndex < face.rightEarPoints.length; rightEarIndex++) {
                        rightEarBuffer[rightEarIndex * 2] = face.rightEarPoints[rightEarIndex].x;
                        rightEarBuffer[(rightEarIndex * 2) + 1] = face.rightEarPoints[rightEarIndex].y;
                    }
                    this.faceData.setRightEarLandmark2D(counter, rightEarBuffer);
                }
                // The main landmarks follow the same pattern as the ears: count first, then the
                // interleaved buffer, reallocated only when the point count changes.
                if (face.facePoints != null) {
                    int pointLength3 = face.facePoints.length;
                    this.faceData.setPointCount2D(counter, pointLength3);
                    if (this.facePointBuffer == null || this.facePointBuffer.length != pointLength3 * 2) {
                        this.facePointBuffer = new float[pointLength3 * 2];
                    }
                    for (int pointIndex = 0; pointIndex < pointLength3; pointIndex++) {
                        this.facePointBuffer[pointIndex * 2] = face.facePoints[pointIndex].x;
                        this.facePointBuffer[(pointIndex * 2) + 1] = face.facePoints[pointIndex].y;
                    }
                    this.faceData.setFacialLandmark2D(counter, this.facePointBuffer);
                }
                if (face.visibility != null) {
                    this.faceData.setFacialLandmark2DVisible(counter, face.visibility);
                }
                // Pose translation and angles are written for every face, with no presence check.
                this.faceData.setFacePosEstimate(counter, face.translateX, face.translateY, face.translateZ, face.pitchAngle, face.yawAngle, face.rollAngle);
                if (face.emotion != null) {
                    // The emotion scores are packed in a fixed order: sad, neutral, smile, laugh,
                    // surprise, fear, angry, disgust. The order sets which index each score takes
                    // in faceData.
                    float[] emotions = {face.emotion.sadScore, face.emotion.neutralScore,
                            face.emotion.smileScore, face.emotion.laughScore, face.emotion.surpriseScore,
                            face.emotion.fearScore, face.emotion.angryScore, face.emotion.disgustScore};
                    this.faceData.setFaceEmotionFactor(counter, emotions);
                }
                // Unlike the other point sets, head points skip an empty array and set no separate
                // count.
                if (face.headPoints != null && face.headPoints.length != 0) {
                    int pointLength4 = face.headPoints.length;
                    if (this.headPointBuffer == null || this.headPointBuffer.length != pointLength4 * 2) {
                        this.headPointBuffer = new float[pointLength4 * 2];
                    }
                    for (int headIndex = 0; headIndex < pointLength4; headIndex++) {
                        this.headPointBuffer[headIndex * 2] = face.headPoints[headIndex].x;
                        this.headPointBuffer[(headIndex * 2) + 1] = face.headPoints[headIndex].y;
                    }
                    this.faceData.setHeadPoints(counter, this.headPointBuffer);
                }
                if (face.faceDL3D != null) {
                    if (this.dataRequire.requireFaceDataAddition3DFAMesh) {
                        // Mesh and normals come from each face, while texture coordinates and the
                        // triangle list come from the result as a whole, so every face shares
                        // them.
                        this.faceData.setMeshInfo(counter, face.faceDL3D.meshData, mtFaceResult.txtrCrdntData, face.faceDL3D.normalData, mtFaceResult.trglListData);
                    }
                    // Posture and expression coefficients are copied only when the 3DFA flag is
                    // on. Mesh data instead depends on the separate 3DFA mesh flag.
                    if (this.dataRequire.requireFaceDataAddition3DFA) {
                        this.faceData.setPostureInfo(counter, face.faceDL3D.fEuler, face.faceDL3D.fTranslation, face.faceDL3D.scale, face.faceDL3D.fProjection, face.faceDL3D.fView, face.faceDL3D.fModel, face.faceDL3D.fMvp);
                        this.faceData.setExpressionInfo(counter, face.faceDL3D.idCoefData, face.faceDL3D.expCoefData);
                    }
                }
            }
            nativeData = this.faceData;
        } else {
            nativeData = null;
        }
        // Only a null face array leaves nativeData null. In every other case, including zero
        // faces, faceData is pushed to the engine.
        if (nativeData != null) {
            strategyState.engine.setNativeData(nativeData);
        }
    }
}
