/*
 * Picks camera picture and preview sizes for a target aspect ratio, and builds the list of
 * detector factories the camera pipeline can use. getPictureSize and getPreviewSize each scan the
 * supported-size list once. Each keeps the last entry whose width/height ratio matches the target
 * almost exactly and the last one that matches loosely, then chooses between the two.
 * getPreviewSize also caps width at a preset maximum and sends its pick through isSizeUsable,
 * falling back to 640x480 when nothing fits. createDetectorFactories and getModeId do not touch
 * the size logic; every method is static and no state is kept between calls.
 */
package ai.engine.util;

import android.os.Build;

import com.renvozo.library.media.camera.detector.anchorgeneration.MTAnchorGenerationDetectorFactory;
import com.renvozo.library.media.camera.detector.animal.MTAnimalDetectorFactory;
import com.renvozo.library.media.camera.detector.body.MTBodyDetectorFactory;
import com.renvozo.library.media.camera.detector.bodyinone.MTBodyInOneDetectorFactory;
import com.renvozo.library.media.camera.detector.cg.MTCgStyleDetectorFactory;
import com.renvozo.library.media.camera.detector.csketch.MTCSketchDetectorFactory;
import com.renvozo.library.media.camera.detector.densehair.MTDenseHairDetectorFactory;
import com.renvozo.library.media.camera.detector.dl3d.MTDL3DDetectorFactory;
import com.renvozo.library.media.camera.detector.face.MTFaceDetectorFactory;
import com.renvozo.library.media.camera.detector.food.MTFoodDetectorFactory;
import com.renvozo.library.media.camera.detector.hair.MTHairDetectorFactory;
import com.renvozo.library.media.camera.detector.hand.MTHandDetectorFactory;
import com.renvozo.library.media.camera.detector.imagerecognition.MTImageRecognitionDetectorFactory;
import com.renvozo.library.media.camera.detector.instancesegment.MTInstanceSegmentDetectorFactory;
import com.renvozo.library.media.camera.detector.makeup.MTMakeupDetectorFactory;
import com.renvozo.library.media.camera.detector.materialtracking.MTMaterialTrackingDetectorFactory;
import com.renvozo.library.media.camera.detector.ornament.MTOrnamentDetectorFactory;
import com.renvozo.library.media.camera.detector.portraitinpainting.MTPortraitInpaintingDetectorFactory;
import com.renvozo.library.media.camera.detector.sceneryboundaryline.MTSceneryBoundaryLineDetectorFactory;
import com.renvozo.library.media.camera.detector.segment.MTSegmentDetectorFactory;
import com.renvozo.library.media.camera.detector.shoulder.MTShoulderDetectorFactory;
import com.renvozo.library.media.camera.detector.skin.MTSkinDetectorFactory;
import com.renvozo.library.media.camera.detector.skinbcc.MTSkinBCCDetectorFactory;
import com.renvozo.library.media.camera.detector.skinmicro.MTSkinMicroDetectorFactory;
import com.renvozo.library.media.camera.detector.teeth.MTPritaLixFactory;
import com.renvozo.library.media.camera.detector.threedface.MT3DFaceDetectorFactory;
import com.renvozo.library.media.camera.detector.wrinkle.MTWrinkleDetectorFactory;

import camera.params.AspectRatio;
import camera.params.AspectRatios;
import camera.params.PictureSize;
import camera.params.PreviewSize;
import camera.params.Size2;
import app.talrevia.detector.DetectorFactory;
import i.a.c.g.a.camera.util.CameraLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraSizeUtil {

    /**
     * Maps an aspect ratio to a numeric mode: 1:1 gives 1, 4:3 gives 2, 16:9 gives 3, and any
     * other value, including null, gives 4.
     */
    public static int getModeId(AspectRatio ratio){
        // The comparisons use ==, so an argument matches only if it is the very same object as the
        // AspectRatios constant, not merely an equal value.
        return ratio == AspectRatios.RATIO_1_1
                ? 1
                : ratio == AspectRatios.RATIO_4_3
                ? 2
                : ratio == AspectRatios.RATIO_16_9
                ? 3
                : 4;
    }

    /**
     * Build Detectors Factory
     */
    public static ArrayList<DetectorFactory> createDetectorFactories() {
        // Each factory below is built inside its own try block that catches Throwable. A factory
        // class that cannot be loaded, or whose constructor throws, is logged and skipped while
        // the rest are still attempted. The list can therefore hold anywhere from none to all of
        // the factories, but is never null.
        ArrayList<DetectorFactory> arrayList = new ArrayList();
        MT3DFaceDetectorFactory tempFactoryR = null;
        // Declared up front but only assigned at the very end, so the dense-hair factory is always
        // the last entry added when it succeeds.
        MTDenseHairDetectorFactory tempFactory = null;
        try {
            tempFactoryR = new MT3DFaceDetectorFactory();
        } catch (Throwable t) {
            // The caught Throwable is not included in the message; the same fixed text is logged
            // whatever was actually thrown.
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/threedface/MT3DFaceDetectorFactory");
        }
        // tempFactoryR stays null only when its constructor threw, so this check is what keeps
        // failed factories out of the list.
        if (tempFactoryR != null) {
            arrayList.add(tempFactoryR);
        }
        // Each block repeats the same pattern, and the order of the blocks sets the order of the
        // list that callers iterate.
        MTAnchorGenerationDetectorFactory anchorGenerationFactory = null;
        try {
            anchorGenerationFactory = new MTAnchorGenerationDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/anchorgeneration/MTAnchorGenerationDetectorFactory");

        }
        if (anchorGenerationFactory != null) {
            arrayList.add(anchorGenerationFactory);
        }
        MTAnimalDetectorFactory animalFactory = null;
        try {
            animalFactory = new MTAnimalDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/animal/MTAnimalDetectorFactory");

        }
        if (animalFactory != null) {
            arrayList.add(animalFactory);
        }
        MTBodyDetectorFactory bodyFactory = null;
        try {
            bodyFactory = new MTBodyDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/body/MTBodyDetectorFactory");

        }
        if (bodyFactory != null) {
            arrayList.add(bodyFactory);
        }
        MTBodyInOneDetectorFactory bodyInOneFactory = null;
        try {
            bodyInOneFactory = new MTBodyInOneDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/bodyinone/MTBodyInOneDetectorFactory");

        }
        if (bodyInOneFactory != null) {
            arrayList.add(bodyInOneFactory);
        }
        MTCSketchDetectorFactory cSketchFactory = null;
        try {
            cSketchFactory = new MTCSketchDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/csketch/MTCSketchDetectorFactory");

        }
        if (cSketchFactory != null) {
            arrayList.add(cSketchFactory);
        }
        MTDL3DDetectorFactory dl3dFactory = null;
        try {
            dl3dFactory = new MTDL3DDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/dl3d/MTDL3DDetectorFactory");

        }
        if (dl3dFactory != null) {
            arrayList.add(dl3dFactory);
        }
        MTFaceDetectorFactory faceFactory = null;
        try {
            faceFactory = new MTFaceDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/face/MTFaceDetectorFactory");

        }
        if (faceFactory != null) {
            arrayList.add(faceFactory);
        }
        MTFoodDetectorFactory foodFactory = null;
        try {
            foodFactory = new MTFoodDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/food/MTFoodDetectorFactory");

        }
        if (foodFactory != null) {
            arrayList.add(foodFactory);
        }
        MTHairDetectorFactory hairFactory = null;
        try {
            hairFactory = new MTHairDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/hair/MTHairDetectorFactory");

        }
        if (hairFactory != null) {
            arrayList.add(hairFactory);
        }
        MTHandDetectorFactory handFactory = null;
        try {
            handFactory = new MTHandDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/hand/MTHandDetectorFactory");

        }
        if (handFactory != null) {
            arrayList.add(handFactory);
        }
        MTImageRecognitionDetectorFactory imageRecognitionFactory = null;
        try {
            imageRecognitionFactory = new MTImageRecognitionDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/imagerecognition/MTImageRecognitionDetectorFactory");

        }
        if (imageRecognitionFactory != null) {
            arrayList.add(imageRecognitionFactory);
        }
        MTInstanceSegmentDetectorFactory instanceSegmentFactory = null;
        try {
            instanceSegmentFactory = new MTInstanceSegmentDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/instancesegment/MTInstanceSegmentDetectorFactory");

        }
        if (instanceSegmentFactory != null) {
            arrayList.add(instanceSegmentFactory);
        }
        MTMakeupDetectorFactory makeupFactory = null;
        try {
            makeupFactory = new MTMakeupDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/makeup/MTMakeupDetectorFactory");

        }
        if (makeupFactory != null) {
            arrayList.add(makeupFactory);
        }
        MTMaterialTrackingDetectorFactory materialTrackingFactory = null;
        try {
            materialTrackingFactory = new MTMaterialTrackingDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/materialtracking/MTMaterialTrackingDetectorFactory");

        }
        if (materialTrackingFactory != null) {
            arrayList.add(materialTrackingFactory);
        }
        MTOrnamentDetectorFactory ornamentFactory = null;
        try {
            ornamentFactory = new MTOrnamentDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/ornament/MTOrnamentDetectorFactory");

        }
        if (ornamentFactory != null) {
            arrayList.add(ornamentFactory);
        }
        MTPortraitInpaintingDetectorFactory portraitInpaintingFactory = null;
        try {
            portraitInpaintingFactory = new MTPortraitInpaintingDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/portraitinpainting/MTPortraitInpaintingDetectorFactory");

        }
        if (portraitInpaintingFactory != null) {
            arrayList.add(portraitInpaintingFactory);
        }
        MTSceneryBoundaryLineDetectorFactory sceneryBoundaryLineFactory = null;
        try {
            sceneryBoundaryLineFactory = new MTSceneryBoundaryLineDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/sceneryboundaryline/MTSceneryBoundaryLineDetectorFactory");

        }
        if (sceneryBoundaryLineFactory != null) {
            arrayList.add(sceneryBoundaryLineFactory);
        }
        MTSegmentDetectorFactory segmentFactory = null;
        try {
            segmentFactory = new MTSegmentDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/segment/MTSegmentDetectorFactory");

        }
        if (segmentFactory != null) {
            arrayList.add(segmentFactory);
        }
        MTShoulderDetectorFactory shoulderFactory = null;
        try {
            shoulderFactory = new MTShoulderDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/shoulder/MTShoulderDetectorFactory");

        }
        if (shoulderFactory != null) {
            arrayList.add(shoulderFactory);
        }
        MTSkinDetectorFactory skinFactory = null;
        try {
            skinFactory = new MTSkinDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/skin/MTSkinDetectorFactory");
        }
        if (skinFactory != null) {
            arrayList.add(skinFactory);
        }
        MTSkinBCCDetectorFactory skinBCCFactory = null;
        try {
            skinBCCFactory = new MTSkinBCCDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/skinbcc/MTSkinBCCDetectorFactory");
        }
        if (skinBCCFactory != null) {
            arrayList.add(skinBCCFactory);
        }
        MTSkinMicroDetectorFactory skinMicroFactory = null;
        try {
            skinMicroFactory = new MTSkinMicroDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/skinmicro/MTSkinMicroDetectorFactory");
        }
        if (skinMicroFactory != null) {
            arrayList.add(skinMicroFactory);
        }
        // Built from the teeth package and handled like its neighbours; a failure here drops only
        // this one entry.
        MTPritaLixFactory teethFactory = null;
        try {
            teethFactory = new MTPritaLixFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/teeth/MTPritaLixFactory");
        }
        if (teethFactory != null) {
            arrayList.add(teethFactory);
        }
        MTWrinkleDetectorFactory wrinkleFactory = null;
        try {
            wrinkleFactory = new MTWrinkleDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/wrinkle/MTWrinkleDetectorFactory");
        }
        if (wrinkleFactory != null) {
            arrayList.add(wrinkleFactory);
        }
        MTCgStyleDetectorFactory cgStyleFactory = null;
        try {
            cgStyleFactory = new MTCgStyleDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/cg/MTCgStyleDetectorFactory");
        }
        if (cgStyleFactory != null) {
            arrayList.add(cgStyleFactory);
        }
        // Fills the tempFactory variable declared at the top, placing this factory after the CG
        // style factory.
        try {
            tempFactory = new MTDenseHairDetectorFactory();
        } catch (Throwable t) {
            CameraLogger.warn("CreateInstance", "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/detector/densehair/MTDenseHairDetectorFactory");

        }
        if (tempFactory != null) {
            arrayList.add(tempFactory);
        }
        // A fresh ArrayList is built on every call, so a caller changing it does not affect the
        // result of any other call.
        return arrayList;
    }

    /**
     * 获取与目标宽高比匹配的pictureSize
     */
    public static PictureSize getPictureSize(List<PictureSize> supportedPictureSizes, float targetAspectRatio) {
        // A null list yields null rather than a default size. An empty list also yields null,
        // because the loop never runs and both candidates stay null.
        if (supportedPictureSizes == null) return null;

        // matchSize ends as the last entry whose ratio is within 0.00002 of the target, and
        // diffMatchSize as the last within 0.05. An exact match also passes the loose test, so it
        // updates both.
        PictureSize matchSize = null;
        PictureSize diffMatchSize = null;
        float temp = 0f;
        for (int i = 0; i < supportedPictureSizes.size(); ++i) {
            PictureSize cameraSize = supportedPictureSizes.get(i);


            // The width is cast to float before dividing, so integer division cannot truncate the
            // ratio. For example, 4000x3000 gives 1.3333334, which against a 4/3 target differs by
            // about 0.
            temp = (float)cameraSize.width / cameraSize.height - targetAspectRatio;
            // Later entries overwrite earlier ones, so list order decides the winner, not size.
            // For [4000x3000, 1600x1200] with a 4/3 target, both are exact and 1600x1200 is kept.
            if (Math.abs(temp) < 0.00002f) {
                matchSize = cameraSize;
            }
            if (Math.abs(temp) < 0.05f) {
                diffMatchSize = cameraSize;
            }

        }
        // Guarded so the log string is only built when debug logging is on.
        if (CameraLogger.enabled) {
            CameraLogger.debug("CameraSizeUtil", "getPictureSize optCameraSize = " + matchSize + " optCameraSizeDiff=" + diffMatchSize);
        }
        // With no exact match, the loose one is returned, which is null if there is none. With
        // both present, the loose one replaces the exact one only if it is strictly larger in both
        // width and height. For a 4/3 target and [1920x1440, 4160x3104], 1920x1440 is exact and
        // 4160x3104 (ratio 1.3402, difference 0.0069) is loose only; being larger in both
        // dimensions, 4160x3104 is returned.
        if (matchSize == null) {
            matchSize = diffMatchSize;
        } else if (diffMatchSize != null && diffMatchSize.width > matchSize.width && diffMatchSize.height > matchSize.height) {
            matchSize = diffMatchSize;
        }
        return matchSize;
    }

    /**
     * 获取previewSize
     */
    public static PreviewSize getPreviewSize(List<PreviewSize> supportedPreviewSizes, float targetAspectRatio) {
        // Unlike getPictureSize, null or empty input returns a newly built 640x480 instead of
        // null. Every later path also ends in a non-null size.
        if (supportedPreviewSizes == null || supportedPreviewSizes.isEmpty()) {
            return new PreviewSize(640, 480);
        }
        // asus特殊处理
        if ("ASUS_T00F".equals(Build.MODEL) && Math.abs(targetAspectRatio - 1.3333334f) < 0.05d) {
            // For one specific device model, when the target is within 0.05 of 4:3, the first
            // 1024x768 entry is returned at once, bypassing the cap and the usability check. If
            // the list has no such entry, the normal search below runs.
            Iterator<PreviewSize> iterator = supportedPreviewSizes.iterator();
            while (iterator.hasNext()) {
                PreviewSize pSize = iterator.next();
                if (pSize.width == 1024 && pSize.height == 768) {
                    return pSize;
                }
            }
        }

        // The cap limits only width in the tests below. A target within 0.05 of 16:9 (1.7777778)
        // caps at 1920x1080; every other target caps at 1920x1440.
        Size2 definedMaxCameraSize;
        if (Math.abs(targetAspectRatio - 1.7777778f) < 0.05f) {
            definedMaxCameraSize = new PreviewSize(1920, 1080);
        } else {
            definedMaxCameraSize = new PreviewSize(1920, 1440);
        }

        // Guarded so the cap is only formatted into a log string when debug logging is on.
        if (CameraLogger.enabled) {
            CameraLogger.debug("CameraSizeUtil", "getPreviewSize definedMaxCameraSize=" + definedMaxCameraSize);
        }

        PreviewSize matchSize = null;
        PreviewSize diffMatchSize = null;
        float temp = 0f;
        for (int i = 0; i < supportedPreviewSizes.size(); ++i) {
            PreviewSize cameraSize = supportedPreviewSizes.get(i);


            // Same float division as in getPictureSize. For a 16/9 target and [1280x720,
            // 1920x1080, 3840x2160], the first two are exact and within the 1920 cap, so matchSize
            // ends as 1920x1080. 3840x2160 is skipped because its width is far above the cap.
            temp = (float)cameraSize.width / cameraSize.height - targetAspectRatio;
            // An exact-ratio entry qualifies if its width is at most the cap width or no more than
            // 10 pixels above it. With a 1920 cap, 1928 passes and 1940 does not.
            if (Math.abs(temp) <= 0.00002f && (cameraSize.width <= definedMaxCameraSize.width || Math.abs(cameraSize.width - definedMaxCameraSize.width) <= 10)) {
                matchSize = cameraSize;
            }
            // The loose test allows up to 29 pixels above the cap width (strictly less than 30),
            // so 1940 passes here. As with the exact test, the last qualifying entry wins.
            if (Math.abs(temp) <= 0.05f && (cameraSize.width <= definedMaxCameraSize.width || Math.abs(cameraSize.width - definedMaxCameraSize.width) < 30)) {
                diffMatchSize = cameraSize;
            }

        }
        if (CameraLogger.enabled) {
            CameraLogger.debug("CameraSizeUtil", "getPreviewSize optPreviewSize=" + matchSize + " optPreviewSizeDiff=" + diffMatchSize);
        }
        // An exact match is always preferred. If it is smaller than 640x480, the result becomes
        // 640x480 even when a usable loose match exists.
        if (matchSize != null) {
            if (!isSizeUsable(matchSize)) {
                matchSize = new PreviewSize(640, 480);
            }
        } else if (diffMatchSize != null) {
            // The loose candidate is used only when there is no exact one, and only if it passes
            // isSizeUsable.
            if (isSizeUsable(diffMatchSize)) {
                matchSize = diffMatchSize;
            } else {
                matchSize = new PreviewSize(640, 480);
            }
        } else {
            // The 640x480 fallback is built here rather than taken from the list, so it is
            // returned without checking that the camera reports it.
            matchSize = new PreviewSize(640, 480);
        }
        return matchSize;
    }

    /**
     * 判断Size是否不低于640x480
     */
    public static boolean isSizeUsable(PreviewSize size) {
        // Null counts as unusable. Each dimension must meet its own minimum: 720x480 passes,
        // 800x400 fails on height, and a portrait 480x640 fails on width.
        if (size == null) return false;
        if (size.width < 640 || size.height < 480) {
            return false;
        }
        return true;
    }

}
