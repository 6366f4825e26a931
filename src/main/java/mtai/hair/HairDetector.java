/*
 * Defines a hair module for the AI engine base. It lists two classifier model files and moves
 * MTHairOption flags between the registered, next and per-frame detection options, as the other
 * modules do. It also feeds the hair detection its inputs: collectResult reads an engine result
 * and stores the face points of each face and a gray hair mask on the detection option. Those
 * fields are filled only when that result carries face and segmentation output.
 */
package mtai.hair;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTHairModule.MTHairOption;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegment;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import ai.engine.detector.BaseAiModule;
import i.a.c.g.a.camera.util.CameraLogger;
import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;

public final class HairDetector extends BaseAiModule {
    /**
     * Maps classifier keys to file names; getModelFiles returns this map.
     */
    public static final Map<String, String> hairModels =
            MapsKt.mapOf(
                    new Pair("MTAIENGINE_MODEL_HAIR_CLASSIFIER_HCLF0", "mt_hclf_0.bin"),
                    new Pair("MTAIENGINE_MODEL_HAIR_CLASSIFIER_HCLF1", "mt_hclf_1.bin")
            );

    @Override
    public String getTag() {
        return "[MTHubAi]hairDetector";
    }

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTHairOption oldHairOption = (MTHairOption)oldOption;
        MTHairOption newHairOption = (MTHairOption)newOption;
        Intrinsics.checkParameterIsNotNull(oldHairOption, "oldOption");
        Intrinsics.checkParameterIsNotNull(newHairOption, "newOption");
        // Copies only the flag word into the kept old option.
        oldHairOption.option = newHairOption.option ;
        if(CameraLogger.enabled) {
            CameraLogger.debug(getTag(), "register flag changed:" + Long.toBinaryString(newHairOption.option ));
        }
    }

    @Override
    public int getModuleId() {
        // Fixed module id for this detector.
        return 12;
    }

    @Override
    public MTAiEngineOption createOption(long flag) {
        MTAiEngineOption option = new MTHairOption();
        option.option = flag;
        return option;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption registerOption, MTAiEngineOption nextOption) {
        MTHairOption registerHairOption = (MTHairOption)registerOption;
        MTHairOption nextHairOption = (MTHairOption)nextOption;
        Intrinsics.checkParameterIsNotNull(detectOption, "detectOption");
        if (registerHairOption != null && nextHairOption != null) {
            detectOption.hairOption = nextHairOption;
        } else {
            // If either option is missing, the hair option already on the detection set keeps its
            // object but has its flags zeroed.
            detectOption.hairOption.option = 0L;
        }
    }

    // Hands the face points and the hair segmentation mask of the last result to the hair detection.
    @Override
    public void collectResult(MTAiEngineEnableOption option, MTAiEngineResult result) {
        Intrinsics.checkParameterIsNotNull(option, "option");
        Intrinsics.checkParameterIsNotNull(option, "option");
        MTAiEngineImage hairMask = null;
        MTFaceResult faceResult = result != null?result.faceResult:null;
        ArrayList pointsList;
        // Points stay null, not an empty list, when the result, its face result or its face array
        // is null, or when the array is empty.
        if((faceResult!=null?faceResult.faces:null)!=null){
            faceResult = result.faceResult;
            Intrinsics.checkExpressionValueIsNotNull(faceResult.faces, "faceResult.faces");
            boolean isEmpty = faceResult.faces.length == 0;
            if(!isEmpty) {
                ArrayList list = new ArrayList();
                MTFace[] faces = faceResult.faces;
                int count = faces.length;

                // Adds one entry per face in array order, e.g. three faces give a list of three
                // facePoints values.
                for(int i = 0; i < count; ++i) {
                    MTFace it = faces[i];
                    list.add(it.facePoints);
                }

                pointsList = list;
            } else {
                pointsList = null;
            }
        }else{
            pointsList = null;
        }
        // Overwritten on each call, so points from an earlier frame are not kept.
        option.facePointsList = pointsList;
        MTSegmentResult segmentResult = result != null?result.segmentResult:null;
        MTSegment hairSegment = segmentResult != null?segmentResult.hairSegment:null;
        // A mask is built only if the result, segment result, hair segment and its buffer are all
        // present; otherwise hairMask stays null and replaces any earlier mask.
        if((hairSegment!=null?hairSegment.maskDataBuffer:null)!=null){

            MTSegment segment = result.segmentResult.hairSegment;
            ByteBuffer maskBuffer = segment.maskDataBuffer;
            int width = segment.width;
            // Wraps the mask bytes as a GRAY image of the segment size, e.g. a 256 by 192 segment
            // gives a 256 by 192 image; width is also passed as the last argument.
            hairMask = MTAiEngineImage.createImageFromFormatByteBuffer(width, segment.height, maskBuffer, MTAiEngineImage.PixelFormat.GRAY, 1, width);
        }

        option.hairMask = hairMask;
    }

    @Override
    public Map<String, String> getModelFiles() {
        return HairDetector.hairModels;
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        Intrinsics.checkParameterIsNotNull(option, "option");
        ((MTHairOption)option).option = 0L;
    }
}
