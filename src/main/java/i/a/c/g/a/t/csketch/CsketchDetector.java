/*
 * Registers an AI-engine module that declares two model files under engine keys and keeps a single
 * long register flag in its option object. The option calls run in a fixed sequence. createOption
 * builds an option from a flag, applyOption copies a new flag onto the stored option, resetOption
 * zeroes it, and attachOptions hands the per-frame option to the engine before detection. After
 * detection, collectResult reads the engine result and fills facePointsList, hairMask and
 * halfBodyMask on the enable option. Each of these is left null when its source is missing.
 */
package i.a.c.g.a.t.csketch;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTCsketchModule.MTCsketchOption;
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
import java.util.Map;

import kotlin.Pair;

public final class CsketchDetector extends BaseAiModule {

    /**
     * Engine model keys mapped to file names. getModelFiles returns this same static map, so every
     * caller shares one instance.
     */
    public static final Map<String, String> modelFiles = MapsKt.mapOf(
            new Pair("MTAIENGINE_MODEL_CSKETCH_BODY", "body_net.manis"),
            new Pair("MTAIENGINE_MODEL_CSKETCH_FACE", "face_net.manis")
    );

    public CsketchDetector() {
    }

    @Override
    public int getModuleId() {
        return 11;
    }

    @Override
    public Map<String, String> getModelFiles() {
        return modelFiles;
    }

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTCsketchOption oc = (MTCsketchOption)oldOption;
        MTCsketchOption nc = (MTCsketchOption)newOption;
        // Only the flag value is copied, and oldOption stays the same object, so anything holding
        // it sees the new flag. Both arguments must be MTCsketchOption, or the casts throw
        // ClassCastException.
        oc.option = nc.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug("[MTHubAi]csketchDetector", "register flag changed:" + Long.toBinaryString(nc.option));
        }

    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        MTCsketchOption co = (MTCsketchOption)option;
        // Clears every bit of the register flag while keeping the option object in place.
        co.option = 0L;
    }

    @Override
    public MTAiEngineOption createOption(long registerFlag) {
        MTAiEngineOption o = new MTCsketchOption();
        o.option = registerFlag;
        return o;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption globalOption, MTAiEngineOption frameOption) {
        MTCsketchOption global = (MTCsketchOption)globalOption;
        MTCsketchOption frame = (MTCsketchOption)frameOption;
        // Without both options the module is switched off for this frame
        if (global != null && frame != null) {
            // The frame option object itself is installed rather than copied, so later changes to
            // it reach the engine. The global option is only checked for null.
            detectOption.csketchOption = frame;
        } else {
            detectOption.csketchOption.option = 0L;
        }

    }
    @Override
    public void collectResult(MTAiEngineEnableOption option, MTAiEngineResult result) {
        ArrayList pointsList = null;
        MTAiEngineImage hairMask = null;
        MTAiEngineImage halfBodyMask = null;
        // Points are gathered only when a result with a non-empty faces array exists. With no
        // result or zero faces, the list stays null rather than empty. For example, two faces give
        // a two-element list in face order.
        MTFaceResult faceResult = result != null ? result.faceResult : null;
        if ( (faceResult != null ? faceResult.faces : null) != null) {
            boolean b = ( faceResult.faces.length == 0 )?true:false;            if (!b) {
                pointsList = new ArrayList();
                MTFace[] faces = faceResult.faces;
                int length = faces.length;

                for(int i = 0; i < length; ++i) {
                    MTFace face = faces[i];
                    pointsList.add(face.facePoints);
                }
            }
        }

        option.facePointsList = pointsList;

        MTSegment hairSegment = null;
        if (result != null) {
            MTSegmentResult hairSegmentResult = result != null?result.segmentResult:null;
            hairSegment = hairSegmentResult != null?hairSegmentResult.hairSegment:null;
        }

        // A mask image is built only when the segment carries a mask buffer. It is built from that
        // buffer as a GRAY image of the segment's width and height, with width also passed as the
        // last argument.
        Buffer hairB = hairSegment != null? hairSegment.maskDataBuffer:null;
        if( hairB == null )
            hairMask= null;
        else {
            int width = hairSegment.width;
            hairMask=  MTAiEngineImage.createImageFromFormatByteBuffer(width, hairSegment.height, hairSegment.maskDataBuffer, MTAiEngineImage.PixelFormat.GRAY, 1, width);
        }

        option.hairMask = hairMask;

        MTSegment halfBodySegment = null;
        if (result != null) {
            MTSegmentResult bodySegmentResult = result != null?result.segmentResult:null;
            halfBodySegment = bodySegmentResult != null?bodySegmentResult.halfBodySegment:null;
        }

        // Follows the same path as the hair mask. A missing result, segment result, segment or
        // buffer each ends in a null halfBodyMask.
        Buffer bodyB= halfBodySegment != null?halfBodySegment.maskDataBuffer:null;
        if( bodyB == null )
            halfBodyMask= null;
        else {
            int width = halfBodySegment.width;
            halfBodyMask= MTAiEngineImage.createImageFromFormatByteBuffer(width, halfBodySegment.height, halfBodySegment.maskDataBuffer, MTAiEngineImage.PixelFormat.GRAY, 1, width);
        }

        option.halfBodyMask = halfBodyMask;

    }




    @Override
    public String getTag() {
        // Same string that applyOption uses as its log tag.
        return "[MTHubAi]csketchDetector";
    }




}
