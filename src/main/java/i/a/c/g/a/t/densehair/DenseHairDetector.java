/*
 * Registers an AI-engine module with one model file and keeps a single long register flag per
 * option object through the create, apply, reset and attach calls. After detection, collectResult
 * copies each face's landmark points and the face-contour skin mask onto the enable option,
 * leaving either one null when the result lacks it. canRegisterSync returns true, which tells the
 * base class that this module allows synchronous registration.
 */
package i.a.c.g.a.t.densehair;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTDenseHairModule.MTDenseHairOption;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegment;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public final class DenseHairDetector extends BaseAiModule {

    public static final HashMap<String, String> modelFiles = MapsKt.hashMapOf(
            new Pair("MTAIENGINE_MODEL_DENSEHAIR_DISTILLATION", "fastscnnv2_distillation_18epoch_nomax.manis")
    );

    public DenseHairDetector() {
    }

    @Override
    public int getModuleId() {
        return 32;
    }

    @Override
    public Map<String, String> getModelFiles() {
        return modelFiles;
    }

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTDenseHairOption oc = (MTDenseHairOption)oldOption;
        MTDenseHairOption nc = (MTDenseHairOption)newOption;
        // The old option object keeps its identity and only takes the new flag value. A new or old
        // option of another type makes the cast throw.
        oc.option = nc.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug("[MTHubAi]denseHairDetector", "register flag changed:" + Long.toBinaryString(nc.option));
        }

    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        MTDenseHairOption co = (MTDenseHairOption)option;
        // A zero flag clears every registered bit for this module's option.
        co.option = 0L;
    }

    @Override
    public MTAiEngineOption createOption(long registerFlag) {
        MTAiEngineOption o = new MTDenseHairOption();
        o.option = registerFlag;
        return o;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption globalOption, MTAiEngineOption frameOption) {
        MTDenseHairOption global = (MTDenseHairOption)globalOption;
        MTDenseHairOption frame = (MTDenseHairOption)frameOption;
        // Without both options the module is switched off for this frame
        if (global != null && frame != null) {
            // The engine receives the frame's own option object, so later edits to it are visible.
            // The global option only gates the choice.
            detectOption.denseHairOption = frame;
        } else {
            detectOption.denseHairOption.option = 0L;
        }

    }
    @Override
    public void collectResult(MTAiEngineEnableOption option, MTAiEngineResult result) {
        ArrayList pointsList = null;
        MTAiEngineImage faceContourMask = null;
        MTFaceResult faceResult = result != null ? result.faceResult : null;
        if ( (faceResult != null ? faceResult.faces : null) != null) {
            // A zero-length faces array is treated like a missing one, so facePointsList ends up
            // null, never an empty list.
            boolean b = ( faceResult.faces.length == 0 )?true:false;            if (!b) {
                pointsList = new ArrayList();
                MTFace[] faces = faceResult.faces;
                int length = faces.length;

                for(int i = 0; i < length; ++i) {
                    MTFace face = faces[i];
                    // Points are added in face order, so list index i matches faces[i].
                    pointsList.add(face.facePoints);
                }
            }
        }

        option.facePointsList = pointsList;

        MTSegment contourSegment = null;
        if (result != null) {
            MTSegmentResult segmentResult = result != null?result.segmentResult:null;
            contourSegment = segmentResult != null?segmentResult.faceContourSkinSegment:null;
        }

        // The mask is built only when the face-contour segment has a buffer. It becomes a GRAY
        // image sized from the segment's width and height, with width repeated as the final
        // argument.
        Buffer contourB= contourSegment != null?contourSegment.maskDataBuffer:null;
        if( contourB == null )
            faceContourMask= null;
        else {
            int width = contourSegment.width;
            faceContourMask= MTAiEngineImage.createImageFromFormatByteBuffer(width, contourSegment.height, contourSegment.maskDataBuffer, MTAiEngineImage.PixelFormat.GRAY, 1, width);

        }

        option.faceContourMask = faceContourMask;

    }



    @Override
    public boolean canRegisterSync() {
        // Fixed answer for every call, independent of options or results.
        return true;
    }

    @Override
    public String getTag() {
        return "[MTHubAi]denseHairDetector";
    }


}
