/*
 * Gathers one object of each per-module option class, together with the per-image inputs, and
 * mirrors them into a single native instance. Those inputs are face points and ids, image size and
 * orientation, face boxes and angles, ages, genders, segmentation and inpainting masks, mask
 * matrices and a watermark rectangle. The constructor creates the native instance. clearOption
 * resets every sub-option and input field. syncOption writes every sub-option into that same
 * handle through its syncOption(long), then sends the inputs through the static setters. A caller
 * sets fields and then calls syncOption, and calls clearOption to prepare the object for reuse.
 */
package com.renvozo.mtlab.MTAiInterface.common;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.mtlab.MTAiInterface.MT3DFaceModule.MT3DFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTAnchorGenerationModule.MTAnchorGenerationOption;
import com.renvozo.mtlab.MTAiInterface.MTAnimalModule.MTAnimalOption;
import com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule.MTBodyInOneOption;
import com.renvozo.mtlab.MTAiInterface.MTBodyModule.MTBodyOption;
import com.renvozo.mtlab.MTAiInterface.MTCgStyleModule.MTCgStyleOption;
import com.renvozo.mtlab.MTAiInterface.MTCsketchModule.MTCsketchOption;
import com.renvozo.mtlab.MTAiInterface.MTDL3DModule.MTDL3DOption;
import com.renvozo.mtlab.MTAiInterface.MTDenseHairModule.MTDenseHairOption;
import com.renvozo.mtlab.MTAiInterface.MTEveQualityModule.MTEveQualityOption;
import com.renvozo.mtlab.MTAiInterface.MTEyeSegmentModule.MTEyeSegmentOption;
import com.renvozo.mtlab.MTAiInterface.MTEyelidRealtimeModule.MTEyelidRealtimeOption;
import com.renvozo.mtlab.MTAiInterface.MTFaceAnalysisXModule.MTFaceAnalysisXOption;
import com.renvozo.mtlab.MTAiInterface.MTFaceHDModule.MTFaceHDOption;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTFoodModule.MTFoodOption;
import com.renvozo.mtlab.MTAiInterface.MTFoodStyleModule.MTFoodStyleOption;
import com.renvozo.mtlab.MTAiInterface.MTHairModule.MTHairOption;
import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTHandOption;
import com.renvozo.mtlab.MTAiInterface.MTHighDofEyelidModule.MTHighDofEyelidOption;
import com.renvozo.mtlab.MTAiInterface.MTImageDetectionModule.MTImageDetectionOption;
import com.renvozo.mtlab.MTAiInterface.MTImageRecognitionModule.MTImageRecognitionOption;
import com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule.MTInstanceSegmentOption;
import com.renvozo.mtlab.MTAiInterface.MTKiev3DMakeModule.MTKiev3DMakeOption;
import com.renvozo.mtlab.MTAiInterface.MTLandmarkModule.MTLandmarkOption;
import com.renvozo.mtlab.MTAiInterface.MTMakeupModule.MTMakeupOption;
import com.renvozo.mtlab.MTAiInterface.MTMaterialTrackingModule.MTMaterialTrackingOption;
import com.renvozo.mtlab.MTAiInterface.MTOrnamentModule.MTOrnamentOption;
import com.renvozo.mtlab.MTAiInterface.MTPortraitInpaintingModule.MTPortraitInpaintingOption;
import com.renvozo.mtlab.MTAiInterface.MTRemoveWatermarkModule.MTRemoveWatermarkOption;
import com.renvozo.mtlab.MTAiInterface.MTSceneryBoundaryLineModule.MTSceneryBoundaryLineOption;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentOption;
import com.renvozo.mtlab.MTAiInterface.MTShoulderModule.MTShoulderOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinBCCModule.MTSkinBCCOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinToneMappingModule.MTSkinToneMappingOption;
import com.renvozo.mtlab.MTAiInterface.MTTeethModule.MTTeethOption;
import com.renvozo.mtlab.MTAiInterface.MTToKidModule.MTToKidOption;
import com.renvozo.mtlab.MTAiInterface.MTVideoOptimizerModule.MTVideoOptimizerOption;
import com.renvozo.mtlab.MTAiInterface.MTVideoRecognitionModule.MTVideoRecognitionOption;
import com.renvozo.mtlab.MTAiInterface.MTVideoStabilizationModule.MTVideoStabilizationOption;
import com.renvozo.mtlab.MTAiInterface.MTWrinkleDetectionModule.MTWrinkleDetectionOption;

import java.util.ArrayList;

/**
 * Android侧AI能力带开关的子集合
 */
public class MTAiEngineEnableOption extends MTAiEngineNativeBase {
    /**
     * Each sub-option is built by its field initializer, which runs before the constructor body,
     * so all of them exist before this object's native instance is created. For
     * MTWrinkleDetectionOption, that construction also creates a separate native instance of its
     * own. The shown methods never replace these objects, so callers change their fields in place.
     */
    public MTFaceOption faceOption = new MTFaceOption();
    public MTHandOption handOption = new MTHandOption();
    public MTAnimalOption animalOption = new MTAnimalOption();
    public MTBodyOption bodyOption = new MTBodyOption();
    public MTSegmentOption segmentOption = new MTSegmentOption();
    public MTFoodOption foodOption = new MTFoodOption();
    public MTSceneryBoundaryLineOption sceneryBoundaryLineOption = new MTSceneryBoundaryLineOption();
    public MTMaterialTrackingOption materialTrackingOption = new MTMaterialTrackingOption();
    public MTShoulderOption shoulderOption = new MTShoulderOption();
    public MTOrnamentOption ornamentOption = new MTOrnamentOption();
    public MTSkinOption skinOption = new MTSkinOption();
    public MTHairOption hairOption = new MTHairOption();
    public MTCsketchOption csketchOption = new MTCsketchOption();
    public MTInstanceSegmentOption instanceSegmentOption = new MTInstanceSegmentOption();
    public MTPortraitInpaintingOption portraitInpaintingOption = new MTPortraitInpaintingOption();
    public MTMakeupOption makeupOption = new MTMakeupOption();
    public MTFaceHDOption faceHDOption = new MTFaceHDOption();
    public MTToKidOption toKidOption = new MTToKidOption();
    public MTImageRecognitionOption imageRecognitionOption = new MTImageRecognitionOption();
    public MTAnchorGenerationOption anchorGenerationOption = new MTAnchorGenerationOption();
    public MTSkinMicroOption skinMicroOption = new MTSkinMicroOption();
    public MTLandmarkOption landmarkOption = new MTLandmarkOption();
    public MTTeethOption teethOption = new MTTeethOption();
    public MTDL3DOption dl3dOption = new MTDL3DOption();
    public MTSkinBCCOption skinBccOption = new MTSkinBCCOption();
    public MT3DFaceOption threeDFaceOption = new MT3DFaceOption();
    public MTBodyInOneOption bodyInOneOption = new MTBodyInOneOption();
    public MTWrinkleDetectionOption wrinkleDetectionOption = new MTWrinkleDetectionOption();
    public MTImageDetectionOption imageDetectionOption = new MTImageDetectionOption();   //图像检测
    public MTRemoveWatermarkOption removeWatermarkOption = new MTRemoveWatermarkOption();   //InpaintingAI去Logo

    public MTDenseHairOption denseHairOption = new MTDenseHairOption();   //Dense头发

    public MTCgStyleOption cgStyleOption = new MTCgStyleOption();   //把真实人图转换成CG人图
    public MTFoodStyleOption foodStyleOption = new MTFoodStyleOption();   //把普通食物图片转换成美食图
    public MTEveQualityOption eveQualityOption = new MTEveQualityOption();
    public MTFaceAnalysisXOption faceAnalysisXOption = new MTFaceAnalysisXOption();
    public MTKiev3DMakeOption kiev3DMakeOption = new MTKiev3DMakeOption();
    public MTSkinToneMappingOption skinToneMappingOption = new MTSkinToneMappingOption();

    public MTEyeSegmentOption eyeSegmentOption = new MTEyeSegmentOption();     //眼睛分割
    public MTVideoStabilizationOption videoStabilizationOption = new MTVideoStabilizationOption();     //视频防抖
    public MTVideoRecognitionOption videoRecognitionOption = new MTVideoRecognitionOption();     //视频识别
    public MTHighDofEyelidOption highDofEyelidOption = new MTHighDofEyelidOption();     //眼周
    public MTEyelidRealtimeOption eyelidRealtimeOption = new MTEyelidRealtimeOption();     //实时眼周
    public MTVideoOptimizerOption videoOptimizerOption = new MTVideoOptimizerOption();

    /**
     * Per-image input data, which reaches native code only through syncOption. References start
     * null and the numbers start at the values clearOption restores: width and height 0,
     * orientation 1.
     */
    public ArrayList<PointF[]> facePointsList = null;
    public int[] faceIds = null;
    public int nImageWidth = 0;
    public int nImageHeight = 0;
    public int nImageOrientation = 1;
    public RectF[] faceRects = null;
    public float[] pitchAngles = null;
    public float[] rollAngles = null;
    public float[] yawAngles = null;
    public int[] faceAges = null;
    public int[] faceGenders = null;

    /**
     * The four single masks travel together in one nativeSetSegmentMask call, in the order hair,
     * half body, skin, face contour. The mask arrays and the mask matrices each have their own
     * setter.
     */
    public MTAiEngineImage hairMask = null;
    public MTAiEngineImage halfBodyMask = null;
    public MTAiEngineImage skinMask = null;
    public MTAiEngineImage faceContourMask = null;
    public MTAiEngineImage[] mouthMasks = null;
    public ArrayList<float[]> maskMatrixs = null;
    public MTAiEngineImage inpaintingMask = null;
    public Rect watermark_rect = null;
    public MTAiEngineImage[] facialSkinMasks = null;

    // 实例
    public long mNativeInstance = 0L;


    /**
     * Lifetime calls for this object's handle: it is created in the constructor, cleared in
     * clearOption and destroyed in finalize.
     */
    public static native long nativeCreateInstance();

    public static native void nativeClearOption(long handle);

    public static native void nativeDestroyInstance(long handle);

    /**
     * mNativeInstance is still 0 from its initializer when this body runs, so the creating
     * Runnable is always handed to handleUnsatisfiedLinkError. The resulting handle becomes the
     * target for every sub-option's syncOption(long).
     */
    public MTAiEngineEnableOption() {
        if (0L == mNativeInstance) {
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run() {
                    // 创建native实例
                    mNativeInstance = nativeCreateInstance();
                }
            });
        }
    }

    /**
     * Clears every sub-option first; for the wrinkle option, that resets its bitmask to 0 and
     * clears its own native instance. The method then restores each input field to its initial
     * value and finally clears this object's native instance. After this, syncOption sends null
     * for every array, mask, list and rectangle, 0 for width and height, and 1 for orientation.
     */
    public void clearOption() {
        faceOption.clearOption();
        handOption.clearOption();
        animalOption.clearOption();
        bodyOption.clearOption();
        segmentOption.clearOption();
        foodOption.clearOption();
        sceneryBoundaryLineOption.clearOption();
        shoulderOption.clearOption();
        csketchOption.clearOption();
        anchorGenerationOption.clearOption();
        instanceSegmentOption.clearOption();
        materialTrackingOption.clearOption();
        ornamentOption.clearOption();
        skinOption.clearOption();
        hairOption.clearOption();
        portraitInpaintingOption.clearOption();
        makeupOption.clearOption();
        faceHDOption.clearOption();
        toKidOption.clearOption();
        imageRecognitionOption.clearOption();
        skinMicroOption.clearOption();
        landmarkOption.clearOption();
        teethOption.clearOption();
        dl3dOption.clearOption();
        skinBccOption.clearOption();
        threeDFaceOption.clearOption();
        bodyInOneOption.clearOption();
        wrinkleDetectionOption.clearOption();
        imageDetectionOption.clearOption();
        removeWatermarkOption.clearOption();
        denseHairOption.clearOption();
        cgStyleOption.clearOption();
        foodStyleOption.clearOption();
        eveQualityOption.clearOption();
        faceAnalysisXOption.clearOption();
        kiev3DMakeOption.clearOption();
        skinToneMappingOption.clearOption();
        eyeSegmentOption.clearOption();
        videoStabilizationOption.clearOption();
        videoRecognitionOption.clearOption();
        highDofEyelidOption.clearOption();
        eyelidRealtimeOption.clearOption();
        videoOptimizerOption.clearOption();
        // These resets match the field initializers, so a cleared object sends the same inputs as
        // a newly built one.
        facePointsList = null;
        faceIds = null;
        nImageWidth = 0;
        nImageHeight = 0;
        nImageOrientation = 1;
        faceRects = null;
        pitchAngles = null;
        rollAngles = null;
        yawAngles = null;
        faceAges = null;
        faceGenders = null;
        hairMask = null;
        halfBodyMask = null;
        skinMask = null;
        faceContourMask = null;
        mouthMasks = null;
        maskMatrixs = null;
        inpaintingMask = null;
        watermark_rect = null;
        facialSkinMasks = null;
        nativeClearOption(mNativeInstance);
    }

    /**
     * Sub-options go first, and each writes into this object's handle rather than its own. For the
     * wrinkle option, that sends its bitmask and tuning integers but not its model types, which
     * only its no-argument syncOption sends, to its own instance. The per-image inputs follow.
     * Reassigning a field after this call has no effect on native code until syncOption runs
     * again.
     */
    public void syncOption() {
        faceOption.syncOption(mNativeInstance);
        anchorGenerationOption.syncOption(mNativeInstance);
        animalOption.syncOption(mNativeInstance);
        bodyOption.syncOption(mNativeInstance);
        segmentOption.syncOption(mNativeInstance);
        handOption.syncOption(mNativeInstance);
        materialTrackingOption.syncOption(mNativeInstance);
        foodOption.syncOption(mNativeInstance);
        sceneryBoundaryLineOption.syncOption(mNativeInstance);
        makeupOption.syncOption(mNativeInstance);
        shoulderOption.syncOption(mNativeInstance);
        ornamentOption.syncOption(mNativeInstance);
        skinOption.syncOption(mNativeInstance);
        hairOption.syncOption(mNativeInstance);
        toKidOption.syncOption(mNativeInstance);
        imageRecognitionOption.syncOption(mNativeInstance);
        skinMicroOption.syncOption(mNativeInstance);
        landmarkOption.syncOption(mNativeInstance);
        faceHDOption.syncOption(mNativeInstance);
        dl3dOption.syncOption(mNativeInstance);
        csketchOption.syncOption(mNativeInstance);
        portraitInpaintingOption.syncOption(mNativeInstance);
        instanceSegmentOption.syncOption(mNativeInstance);
        teethOption.syncOption(mNativeInstance);
        skinBccOption.syncOption(mNativeInstance);
        threeDFaceOption.syncOption(mNativeInstance);
        bodyInOneOption.syncOption(mNativeInstance);
        wrinkleDetectionOption.syncOption(mNativeInstance);
        imageDetectionOption.syncOption(mNativeInstance);
        removeWatermarkOption.syncOption(mNativeInstance);
        denseHairOption.syncOption(mNativeInstance);
        cgStyleOption.syncOption(mNativeInstance);
        foodStyleOption.syncOption(mNativeInstance);
        eveQualityOption.syncOption(mNativeInstance);
        faceAnalysisXOption.syncOption(mNativeInstance);
        kiev3DMakeOption.syncOption(mNativeInstance);
        skinToneMappingOption.syncOption(mNativeInstance);
        eyeSegmentOption.syncOption(mNativeInstance);
        videoStabilizationOption.syncOption(mNativeInstance);
        videoRecognitionOption.syncOption(mNativeInstance);
        highDofEyelidOption.syncOption(mNativeInstance);
        eyelidRealtimeOption.syncOption(mNativeInstance);
        videoOptimizerOption.syncOption(mNativeInstance);

        // Every input is passed on each call, whether it is null or not. Width and height travel
        // together in a single call.
        nativeSetFacePointsList(mNativeInstance, facePointsList);
        nativeSetFaceIdList(mNativeInstance, faceIds);
        nativeSetImageWidthHeight(mNativeInstance, nImageWidth, nImageHeight);
        nativeSetImageOrientation(mNativeInstance, nImageOrientation);
        nativeSetFaceRects(mNativeInstance, faceRects);
        nativeSetPitchAngles(mNativeInstance, pitchAngles);
        nativeSetRollAngles(mNativeInstance, rollAngles);
        nativeSetYawAngles(mNativeInstance, yawAngles);
        nativeSetFaceAges(mNativeInstance, faceAges);
        nativeSetFaceGenders(mNativeInstance, faceGenders);
        nativeSetSegmentMask(mNativeInstance, hairMask, halfBodyMask, skinMask, faceContourMask);
        nativeSetMouthMasks(mNativeInstance, mouthMasks);
        nativeSetMaskMatrixs(mNativeInstance, maskMatrixs);
        nativeSetInpaintingMask(mNativeInstance, inpaintingMask);
        nativeSetWatermarkRect(mNativeInstance, watermark_rect);
        nativeSetFacialSkinMask(mNativeInstance, facialSkinMasks);
    }

    /**
     * Frees this object's native instance when it is collected, with super.finalize() in finally
     * so it runs even if the native call throws. The wrinkle sub-option frees its own instance in
     * its own finalize.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            // 释放native实例
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    //*********************************************************************************************
    //*************************************** Get/Set Methods **************************************
    //*********************************************************************************************
    public long getNativeInstance() {
        // Returns the same handle that syncOption passes to every sub-option, so it carries both
        // the sub-option settings and the per-image inputs.
        return mNativeInstance;
    }

    //*********************************************************************************************
    //*************************************** Native Methods **************************************
    //*********************************************************************************************
    public static native void nativeSetFacePointsList(long handle, ArrayList<PointF[]> pointsList);

    public static native void nativeSetFaceIdList(long handle, int[] ids);

    public static native void nativeSetImageWidthHeight(long handle, int width, int height);

    public static native void nativeSetImageOrientation(long handle, int orientation);

    public static native void nativeSetFaceRects(long handle, RectF[] face_rects);

    /**
     * Pitch, roll and yaw each go in their own float array through a separate setter, rather than
     * as one combined array.
     */
    public static native void nativeSetPitchAngles(long handle, float[] face_anlges);

    public static native void nativeSetRollAngles(long handle, float[] face_anlges);

    public static native void nativeSetYawAngles(long handle, float[] face_anlges);

    public static native void nativeSetFaceAges(long handle, int[] face_age);

    public static native void nativeSetFaceGenders(long handle, int[] face_gender);

    /**
     * The four masks are matched by parameter position, so swapping arguments would attach a mask
     * to the wrong region.
     */
    public static native void nativeSetSegmentMask(long handle, MTAiEngineImage hair_mask, MTAiEngineImage half_body_mask, MTAiEngineImage skin_mask, MTAiEngineImage face_contour_mask);

    public static native void nativeSetMouthMasks(long handle, MTAiEngineImage[] mouth_masks);

    /**
     * syncOption passes maskMatrixs here as it stands, which is null after construction or
     * clearOption.
     */
    public static native void nativeSetMaskMatrixs(long handle, ArrayList<float[]> maskMatrixs);

    public static native void nativeSetInpaintingMask(long handle, MTAiEngineImage inpaintingMask);

    /**
     * Takes an android.graphics.Rect with integer bounds, unlike the RectF face boxes that go to
     * nativeSetFaceRects.
     */
    public static native void nativeSetWatermarkRect(long handle, Rect rect);

    public static native void nativeSetFacialSkinMask(long handle, MTAiEngineImage[] facialSkinMask);
}
