/*
 * Supplies the portrait inpainting module's option handling, model list and input gathering to its
 * BaseAiModule base. Its option is a single flag word. createOption wraps a given word,
 * applyOption copies one word onto an existing option, and resetOption zeroes it. attachOptions
 * puts the new option into the engine's enable option when both the current and new options exist,
 * and otherwise zeroes the word. collectResult reads the latest engine result and stores face
 * points and a gray inpainting mask on the enable option.
 */
package app.hub.portrait;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule.MTInstanceSeg;
import com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule.MTInstanceSegmentResult;
import com.renvozo.mtlab.MTAiInterface.MTPortraitInpaintingModule.MTPortraitInpaintingOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;

public final class PortraitInpaintingDetector extends BaseAiModule {
    /**
     * Maps a model key to its file name; it is built once in the static block and returned as is
     * by getModelFiles.
     */
    public static final Map<String, String> models;
    private static final int moduleId = 16;
    private static final String tag = "[MTHubAi]portraitInpaintingDetector";

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        Intrinsics.checkNotNullParameter(oldOption, "oldOption");
        Intrinsics.checkNotNullParameter(newOption, "newOption");
        ((MTPortraitInpaintingOption)oldOption).option = ((MTPortraitInpaintingOption)newOption).option;
        if (CameraLogger.enabled) {
            CameraLogger.debug(this.getTag(),
                    "register flag changed:" + Long.toBinaryString(((MTPortraitInpaintingOption)newOption).option));
        }

    }

    @Override
    public MTAiEngineOption createOption(long engineOption) {
        MTPortraitInpaintingOption inpaintingOption = new MTPortraitInpaintingOption();
        inpaintingOption.option = engineOption;
        return (MTAiEngineOption)inpaintingOption;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption,
                              MTAiEngineOption currentOption,
                              MTAiEngineOption newOption) {
        Intrinsics.checkNotNullParameter(detectOption, "detectOption");
        // With both options present, the new option object itself is stored. If either is null,
        // the option already in detectOption is kept, but its flag word is set to 0.
        if (currentOption != null && newOption != null) {
            detectOption.portraitInpaintingOption = (MTPortraitInpaintingOption)newOption;
        } else {
            detectOption.portraitInpaintingOption.option = 0L;
        }

    }

    @Override
    public void collectResult(MTAiEngineEnableOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(option, "option");
        // faceList stays null, not empty, when there is no result, no face result, a null face
        // array or an empty one.
        ArrayList faceList = null;
        MTFaceResult faceResult = result != null ? result.faceResult : null;
        if ((faceResult != null ? faceResult.faces : null) != null) {
            MTFace[] faces = faceResult.faces;
            Intrinsics.checkNotNullExpressionValue(faces, "faceResult.faces");
            if (!(faces.length == 0)) {
                faceList = new ArrayList();
                for (MTFace face : faceResult.faces) {
                    // Only each face's points are kept, in the engine's face order; for example,
                    // three faces give a three-item list.
                    faceList.add(face.facePoints);
                }
            }
        }

        option.facePointsList = faceList;
        MTInstanceSegmentResult instanceSegmentResult = result != null ? result.instanceSegmentResult : null;
        MTInstanceSeg[] segments;
        if (instanceSegmentResult != null) {
            segments = instanceSegmentResult.segments;
        } else {
            segments = null;
        }

        // The mask is null unless there is at least one instance segment, and it is written on
        // every call, so a frame without segments sets inpaintingMask to null.
        MTAiEngineImage mask = null;
        if (segments != null && !(segments.length == 0)) {
            if (instanceSegmentResult == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The inpainting mask is built from the first instance segment only
            MTInstanceSeg segment = instanceSegmentResult.segments[0];
            int width = segment.width;
            // The image takes the segment's width and height with GRAY pixels, and the width is
            // passed again as the last argument; for example, a 256x192 segment gives a 256x192
            // gray image built from segMask.
            mask = MTAiEngineImage.createImageFromFormatByteArray(width, segment.height, segment.segMask, MTAiEngineImage.PixelFormat.GRAY, 1, width);
        }

        option.inpaintingMask = mask;
    }

    @Override
    public Map<String, String> getModelFiles() {
        return models;
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        Intrinsics.checkNotNullParameter(option, "option");
        ((MTPortraitInpaintingOption)option).option = 0L;
    }

    @Override
    public int getModuleId() {
        return moduleId;
    }

    @Override
    public String getTag() {
        return tag;
    }

    static {
        final String MTAIENGINE_MODEL_PORTRAIT_INPAINTING = "portrait_inpainting.manis";
        Map<String, String> map = MapsKt.mapOf(new Pair<>("MTAIENGINE_MODEL_PORTRAIT_INPAINTING",
                MTAIENGINE_MODEL_PORTRAIT_INPAINTING));

        models = map;
    }
}
