/*
 * Supplies the segmentation module's option handling, model table and face input to its
 * BaseAiModule base. Its option has a flag word and a mode: createOption sets the word and mode 2,
 * applyOption copies just the word onto the old option, and resetOption zeroes the word.
 * attachOptions installs the new option in the engine's enable option when both options exist, and
 * otherwise zeroes the word of the option already there. shouldRegister keeps the base class
 * decision and only adds a mode-change log. collectResult stores the current faces' points on the
 * enable option.
 */
package app.hub.segment;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;

public final class SegmentDetector extends BaseAiModule {
    /**
     * Key-to-file table for the segmentation models; it is filled once in the static block and
     * returned as is by getModelFiles.
     */
    public static final Map<String, String> models;
    private static final int moduleId = 4;
    private static final String tag = "[MTHubAi]segmentDetector";

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        Intrinsics.checkNotNullParameter(oldOption, "oldOption");
        Intrinsics.checkNotNullParameter(newOption, "newOption");
        ((MTSegmentOption)oldOption).option = ((MTSegmentOption)newOption).option;
        if (CameraLogger.enabled) {
            CameraLogger.debug(this.getTag(),
                    "register flag changed:" + Long.toBinaryString(((MTSegmentOption)newOption).option));
        }

    }

    @Override
    public MTAiEngineOption createOption(long engineOption) {
        MTSegmentOption segmentOption = new MTSegmentOption();
        segmentOption.option = engineOption;
        // Every option made here starts with mode 2, and within this class the mode is read back
        // only by the shouldRegister log.
        segmentOption.mode = 2;
        return (MTAiEngineOption)segmentOption;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption,
                              MTAiEngineOption currentOption,
                              MTAiEngineOption newOption) {
        Intrinsics.checkNotNullParameter(detectOption, "detectOption");
        // When both options are present, the new option object itself is stored. Otherwise the
        // option already in detectOption keeps its mode, but its flag word becomes 0.
        if (currentOption != null && newOption != null) {
            detectOption.segmentOption = (MTSegmentOption)newOption;
        } else {
            detectOption.segmentOption.option = 0L;
        }

    }

    @Override
    public boolean shouldRegister(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        Intrinsics.checkNotNullParameter(oldOption, "oldOption");
        Intrinsics.checkNotNullParameter(newOption, "newOption");
        // The decision rests entirely with the base class; this override only logs the old and new
        // mode when registration goes ahead.
        boolean shouldRegister = super.shouldRegister(oldOption, newOption);
        if (shouldRegister && CameraLogger.enabled && CameraLogger.enabled) {
            CameraLogger.debug(this.getTag(), "mode changed from:" + ((MTSegmentOption)oldOption).mode + " to "
                    + ((MTSegmentOption)newOption).mode);
        }

        return shouldRegister;
    }

    @Override
    public boolean canRegisterSync() {
        return true;
    }

    @Override
    public void collectResult(MTAiEngineEnableOption option, MTAiEngineResult result) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(option, "option");
        // faceList is null, not an empty list, when the result, the face result or the face array
        // is missing, or when the array has no faces. Two faces, for example, give a list of their
        // two facePoints values in engine order. The list is written to facePointsList on every
        // call, so a frame without faces sets it to null.
        ArrayList faceList = null;
        MTFaceResult faceResult = result != null ? result.faceResult : null;
        if ((faceResult != null ? faceResult.faces : null) != null) {
            MTFace[] faces = faceResult.faces;
            Intrinsics.checkNotNullExpressionValue(faces, "faceResult.faces");
            if (!(faces.length == 0)) {
                faceList = new ArrayList();
                for (MTFace face : faceResult.faces) {
                    faceList.add(face.facePoints);
                }
            }
        }

        option.facePointsList = faceList;
    }

    @Override
    public Map<String, String> getModelFiles() {
        return models;
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        // Only the flag word is zeroed; the mode set at creation stays.
        Intrinsics.checkNotNullParameter(option, "option");
        ((MTSegmentOption)option).option = 0L;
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
        // Realtime and photo variants come in pairs, and several keys share a file: PHOTOSEG_CW
        // uses the same photo file as PHOTOSEG_WHOLEBODY, and both facecontour keys and both
        // facial keys use photo files.
        final String MTAIENGINE_MODEL_REALTIMESEG_HALFBODY = "RealtimeHalfBody.manis";
        String PHOTOSEG_HALFBODY = "PhotoHalfBody.manis";
        final String MTAIENGINE_MODEL_REALTIMESEG_WHOLEBODY = "RealtimeAllBody.manis";
        final String MTAIENGINE_MODEL_PHOTOSEG_WHOLEBODY = "PhotoFullBody.manis";
        final String MTAIENGINE_MODEL_REALTIMESEG_HAIR = "RealtimeHair.manis";
        final String MTAIENGINE_MODEL_PHOTOSEG_HAIR = "PhotoHair.manis";
        final String MTAIENGINE_MODEL_REALTIMESEG_SKIN = "RealtimeSkin.manis";
        final String MTAIENGINE_MODEL_PHOTOSEG_SKIN = "PhotoSkin.manis";
        final String MTAIENGINE_MODEL_REALTIMESEG_SKY = "RealtimeSky.manis";
        final String MTAIENGINE_MODEL_PHOTOSEG_SKY = "PhotoSky.manis";
        final String MTAIENGINE_MODEL_REALTIMESEG_CW = "RealtimeCw.manis";
        final String MTAIENGINE_MODEL_PHOTOSEG_CW = "PhotoFullBody.manis";
        final String MTAIENGINE_MODEL_REALTIMESEG_FACECONTOUR = "PhotoFaceContour.manis";
        final String MTAIENGINE_MODEL_PHOTOSEG_FACECONTOUR = "PhotoFaceContour.manis";
        final String MTAIENGINE_MODEL_REALTIMESEG_FACIAL = "PhotoFace.manis";
        final String MTAIENGINE_MODEL_PHOTOSEG_FACIAL = "PhotoFace.manis";
        final String MTAIENGINE_MODEL_REALTIMESEG_HEAD = "RealtimeHead.manis";
        final String MTAIENGINE_MODEL_PHOTOSEG_HEAD = "PhotoHead.manis";
        // The two facecontour pairs are listed twice. mapOf keeps one entry per key with the last
        // value given, and both copies hold the same file, so the map ends with 18 keys from 20
        // pairs.
        final Map<String, String> map = MapsKt.mapOf(new Pair<>("MTAIENGINE_MODEL_REALTIMESEG_HALFBODY",
                MTAIENGINE_MODEL_REALTIMESEG_HALFBODY), new Pair<>("MTAIENGINE_MODEL_PHOTOSEG_HALFBODY",
                PHOTOSEG_HALFBODY), new Pair<>("MTAIENGINE_MODEL_REALTIMESEG_WHOLEBODY",
                MTAIENGINE_MODEL_REALTIMESEG_WHOLEBODY), new Pair<>("MTAIENGINE_MODEL_PHOTOSEG_WHOLEBODY",
                MTAIENGINE_MODEL_PHOTOSEG_WHOLEBODY), new Pair<>("MTAIENGINE_MODEL_REALTIMESEG_HAIR",
                MTAIENGINE_MODEL_REALTIMESEG_HAIR), new Pair<>("MTAIENGINE_MODEL_PHOTOSEG_HAIR",
                MTAIENGINE_MODEL_PHOTOSEG_HAIR), new Pair<>("MTAIENGINE_MODEL_REALTIMESEG_SKIN",
                MTAIENGINE_MODEL_REALTIMESEG_SKIN), new Pair<>("MTAIENGINE_MODEL_PHOTOSEG_SKIN",
                MTAIENGINE_MODEL_PHOTOSEG_SKIN), new Pair<>("MTAIENGINE_MODEL_REALTIMESEG_SKY",
                MTAIENGINE_MODEL_REALTIMESEG_SKY), new Pair<>("MTAIENGINE_MODEL_PHOTOSEG_SKY",
                MTAIENGINE_MODEL_PHOTOSEG_SKY), new Pair<>("MTAIENGINE_MODEL_REALTIMESEG_CW",
                MTAIENGINE_MODEL_REALTIMESEG_CW), new Pair<>("MTAIENGINE_MODEL_PHOTOSEG_CW",
                MTAIENGINE_MODEL_PHOTOSEG_CW), new Pair<>("MTAIENGINE_MODEL_REALTIMESEG_FACECONTOUR",
                MTAIENGINE_MODEL_REALTIMESEG_FACECONTOUR), new Pair<>("MTAIENGINE_MODEL_PHOTOSEG_FACECONTOUR",
                MTAIENGINE_MODEL_PHOTOSEG_FACECONTOUR), new Pair<>("MTAIENGINE_MODEL_REALTIMESEG_FACECONTOUR",
                MTAIENGINE_MODEL_REALTIMESEG_FACECONTOUR), new Pair<>("MTAIENGINE_MODEL_PHOTOSEG_FACECONTOUR",
                MTAIENGINE_MODEL_PHOTOSEG_FACECONTOUR), new Pair<>("MTAIENGINE_MODEL_REALTIMESEG_FACIAL",
                MTAIENGINE_MODEL_REALTIMESEG_FACIAL), new Pair<>("MTAIENGINE_MODEL_PHOTOSEG_FACIAL",
                MTAIENGINE_MODEL_PHOTOSEG_FACIAL), new Pair<>("MTAIENGINE_MODEL_REALTIMESEG_HEAD",
                MTAIENGINE_MODEL_REALTIMESEG_HEAD), new Pair<>("MTAIENGINE_MODEL_PHOTOSEG_HEAD",
                MTAIENGINE_MODEL_PHOTOSEG_HEAD));

        models = map;
    }
}
