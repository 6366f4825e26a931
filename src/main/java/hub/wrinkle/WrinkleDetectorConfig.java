/*
 * Describes the wrinkle detection module to the engine: its model files, id, tag and bit-flag
 * option, handled with the same create, copy, attach and clear steps as the animal module.
 * collectResult also feeds the module inputs taken from other results: the points of every
 * detected face and the skin segmentation mask are read from the engine result and written into
 * the enable-option. Those face and segment results must therefore already be in the result passed
 * to it.
 */
package hub.wrinkle;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegment;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.renvozo.mtlab.MTAiInterface.MTWrinkleDetectionModule.MTWrinkleDetectionOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;

public final class WrinkleDetectorConfig
extends BaseAiModule {
    /**
     * Model key to file name; getModelFiles returns this map as is.
     */
    public static final Map<String, String> modelFiles = MapsKt.mapOf(new Pair<String, String>("MTAIENGINE_MODEL_WRINKLEDETECTION_FOREHEAD", "MTWrinkleDetection_forehead.manis"), new Pair<String, String>("MTAIENGINE_MODEL_WRINKLEDETECTION_EYE", "MTWrinkleDetection_eye.manis"), new Pair<String, String>("MTAIENGINE_MODEL_WRINKLEDETECTION_NASO", "MTWrinkleDetection_naso.manis"), new Pair<String, String>("MTAIENGINE_MODEL_WRINKLEDETECTION_NECK", "MTWrinkleDetection_neck.manis"));

    // Hands the face points and the skin mask of the current frame to the wrinkle detection.
    @Override
    public void collectResult(MTAiEngineEnableOption detectOption, MTAiEngineResult detectResult) {
        MTSegmentResult segmentResult;
        MTSegment segment;
        ArrayList facePointsList;
        MTAiEngineImage mTAiEngineImage = null;
        // A null detectResult or face result means no faces and therefore a null list.
        MTFaceResult faceResult = detectResult != null ? detectResult.faceResult : null;
        // An empty faces array also leaves the list null rather than empty.
        if ((faceResult != null ? faceResult.faces : null) != null && faceResult.faces.length != 0) {
            facePointsList = new ArrayList<>();
            // One entry per face in array order; two faces give a list of two point sets.
            for (MTFace face : faceResult.faces) {
                facePointsList.add(face.facePoints);
            }
        } else {
            facePointsList = null;
        }
        // Assigned on every call, so a frame with no faces replaces the previous points with null.
        detectOption.facePointsList = facePointsList;
        // Null when detectResult, its segment result or its skin segment is missing.
        segment = detectResult != null && (segmentResult = detectResult.segmentResult) != null ? segmentResult.skinSegment : null;
        // Without a mask buffer the image stays null, and since skinMask is assigned every call,
        // any earlier mask is cleared.
        if ((segment != null ? segment.maskDataBuffer : null) != null) {
            int width = segment.width;
            // Wraps the mask as a gray image of segment width by height; width also fills the last
            // argument.
            mTAiEngineImage = MTAiEngineImage.createImageFromFormatByteBuffer(width, segment.height, segment.maskDataBuffer, MTAiEngineImage.PixelFormat.GRAY, 1, width);
        }
        detectOption.skinMask = mTAiEngineImage;
    }

    @Override
    public MTAiEngineOption createOption(long moduleFlag) {
        MTWrinkleDetectionOption mTWrinkleDetectionOption = new MTWrinkleDetectionOption();
        mTWrinkleDetectionOption.option = moduleFlag;
        return mTWrinkleDetectionOption;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption oldOptions, MTAiEngineOption newOptions) {
        if (oldOptions == null || newOptions == null) {
            // Zeroes the flag on the current wrinkle option instead of swapping in a new one.
            detectOption.wrinkleDetectionOption.option = 0L;
        } else {
            // detectOption keeps a reference to newOptions itself.
            detectOption.wrinkleDetectionOption = (MTWrinkleDetectionOption)newOptions;
        }
    }

    @Override
    public Map<String, String> getModelFiles() {
        return modelFiles;
    }

    @Override
    public int getModuleId() {
        return 31;
    }

    @Override
    public String getTag() {
        return "[MTHubAi]wrinkleDetector";
    }

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        // Copies only the flag; a flag of 6 is logged as "110".
        oldOption.option = newOption.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug("[MTHubAi]wrinkleDetector", "register flag changed:" + Long.toBinaryString(newOption.option));
        }
    }

    /**
     * Clears the flag in place; the cast throws ClassCastException for any other option type.
     */
    @Override
    public void resetOption(MTAiEngineOption option) {
        ((MTWrinkleDetectionOption)option).option = 0L;
    }
}
