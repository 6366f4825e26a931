/*
 * Describes the 3D face engine module: a module id, a log tag, five model files, and an option
 * whose long flag mask is created, copied, attached and zeroed. collectResult also copies per-face
 * data from the face detection result into the enable option: face points, IDs, yaw and pitch
 * angles, plus image size and orientation. Each per-face list or array follows the order of
 * faceResult.faces, and each is set to null when there are no faces.
 */
package ai.dorsatia.detector;

import com.renvozo.mtlab.MTAiInterface.MT3DFaceModule.MT3DFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import kotlin.collections.IndexedValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ThreeDFaceDetector extends BaseAiModule {

    // Model keys mapped to their model file names.
    public static final HashMap<String, String> modelFiles;

    static {
        HashMap<String, String> map = new HashMap<>();
        map.put("MTAIENGINE_MODEL_3DFACE_CONTOURVERTEX", "ContourVertex.bin");
        map.put("MTAIENGINE_MODEL_3DFACE_EXPRESSMAT_INITPARAM", "ExpressMat_InitParam.bin");
        map.put("MTAIENGINE_MODEL_3DFACE_LANMARK", "Lanmark.bin");
        map.put("MTAIENGINE_MODEL_3DFACE_MODELCORE", "ModelCore.bin");
        map.put("MTAIENGINE_MODEL_3DFACE_UVMAP_3DOBJ", "UVmap_3DObj.bin");
        modelFiles = map;
    }

    @Override
    public void applyOption(MTAiEngineOption previous, MTAiEngineOption next) {
        // previous keeps its identity and only takes next's mask. Both arguments must be
        // MT3DFaceOption, or the cast throws.
        MT3DFaceOption anOption = (MT3DFaceOption) previous;
        MT3DFaceOption newOption = (MT3DFaceOption) next;
        anOption.option = newOption.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug("[MTHubAi]threeDFace", "register flag changed:" + Long.toBinaryString(newOption.option));
        }
    }

    @Override
    public MTAiEngineOption createOption(long option) {
        MTAiEngineOption threeDFaceOption = new MT3DFaceOption();
        threeDFaceOption.option = option;
        return threeDFaceOption;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption enableOption, MTAiEngineOption current, MTAiEngineOption next) {
        MT3DFaceOption currentOption = (MT3DFaceOption) current;
        MT3DFaceOption newOption = (MT3DFaceOption) next;
        // If both options exist, the slot takes the next object itself. Otherwise the object
        // already in the slot stays with its mask set to 0, so that slot must be non-null.
        if (currentOption != null && newOption != null) {
            enableOption.threeDFaceOption = newOption;
        } else {
            enableOption.threeDFaceOption.option = 0L;
        }
    }

    @Override
    public int getModuleId() {
        return 28;
    }

    @Override
    public String getTag() {
        return "[MTHubAi]threeDFace";
    }

    @Override
    public Map<String, String> getModelFiles() {
        return modelFiles;
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        ((MT3DFaceOption)option).option = 0L;
    }

    /**
     * Every field this method touches is written on each call, so nothing from an earlier frame
     * carries over. With no faces, the lists and arrays become null.
     */
    @Override
    public void collectResult(MTAiEngineEnableOption enableOption, MTAiEngineResult result) {
        MTFaceResult faceResult = result != null ? result.faceResult : null;
        MTFace[] faces = faceResult != null ? faceResult.faces : null;

        if (faces != null && faceResult.faces.length != 0) {
            // Holds a reference to each face's facePoints, in face order.
            ArrayList facePointsList = new ArrayList<>();
            for (MTFace face : faceResult.faces) {
                facePointsList.add(face.facePoints);
            }
            enableOption.facePointsList = facePointsList;
        } else {
            enableOption.facePointsList = null;
        }

        if (result != null && result.faceResult != null && result.faceResult.faces != null && result.faceResult.faces.length != 0) {
            // Indexed by face position: faces with IDs 7 and 3 give {7, 3}.
            int[] faceIds = new int[result.faceResult.faces.length];
            for (Object item : ArraysKt.withIndex(result.faceResult.faces)) {
                IndexedValue indexedValue = (IndexedValue) item;
                faceIds[indexedValue.getIndex()] = ((MTFace) indexedValue.getValue()).ID;
            }
            enableOption.faceIds = faceIds;
        } else {
            enableOption.faceIds = null;
        }

        // Width and height fall back to 0 when the result, the face result or its size is missing.
        // Orientation falls back to 1 only when the result or face result is missing.
        enableOption.nImageWidth = (result != null && result.faceResult != null && result.faceResult.size != null) ? result.faceResult.size.width : 0;
        enableOption.nImageHeight = (result != null && result.faceResult != null && result.faceResult.size != null) ? result.faceResult.size.height : 0;
        enableOption.nImageOrientation = (result != null && result.faceResult != null) ? result.faceResult.orientation : 1;

        MTFaceResult faceResultYaw = result != null ? result.faceResult : null;
        if (faceResultYaw == null || faceResultYaw.faces == null || faceResultYaw.faces.length == 0) {
            enableOption.yawAngles = null;
        } else {
            // One float per face, stored at that face's index. The pitch angles below are filled
            // the same way.
            float[] yawAngles = new float[faceResultYaw.faces.length];
            for (Object item : ArraysKt.withIndex(faceResultYaw.faces)) {
                IndexedValue indexedValue = (IndexedValue) item;
                yawAngles[indexedValue.getIndex()] = ((MTFace) indexedValue.getValue()).yawAngle;
            }
            enableOption.yawAngles = yawAngles;
        }

        MTFaceResult faceResultPitch = result != null ? result.faceResult : null;
        if (faceResultPitch == null || faceResultPitch.faces == null || faceResultPitch.faces.length == 0) {
            enableOption.pitchAngles = null;
        } else {
            float[] pitchAngles = new float[faceResultPitch.faces.length];
            for (Object item : ArraysKt.withIndex(faceResultPitch.faces)) {
                IndexedValue indexedValue = (IndexedValue) item;
                pitchAngles[indexedValue.getIndex()] = ((MTFace) indexedValue.getValue()).pitchAngle;
            }
            enableOption.pitchAngles = pitchAngles;
        }
    }
}
