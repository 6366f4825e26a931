/*
 * Bundles the per-module outputs of one engine run into a single object, one public field per
 * module result type, and supports copying it. MeituAiEngine.run hands back an instance of this
 * class straight from its native run call. The clone method first takes a field-by-field shallow
 * copy. It then replaces each non-null module result in the copy with what that result's own clone
 * returns, so the copy stops holding the original's references. A null field stays null in the
 * copy.
 */
package com.renvozo.mtlab.MTAiInterface;

import com.renvozo.mtlab.MTAiInterface.MT3DFaceModule.MT3DFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTAnchorGenerationModule.MTAnchorGenerationResult;
import com.renvozo.mtlab.MTAiInterface.MTAnimalModule.MTAnimalResult;
import com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule.MTBodyInOneResult;
import com.renvozo.mtlab.MTAiInterface.MTBodyModule.MTBodyResult;
import com.renvozo.mtlab.MTAiInterface.MTCgStyleModule.MTCgStyleResult;
import com.renvozo.mtlab.MTAiInterface.MTCsketchModule.MTCsketchResult;
import com.renvozo.mtlab.MTAiInterface.MTDL3DModule.MTDL3DResult;
import com.renvozo.mtlab.MTAiInterface.MTDenseHairModule.MTDenseHairResult;
import com.renvozo.mtlab.MTAiInterface.MTEveQualityModule.MTEveQualityResult;
import com.renvozo.mtlab.MTAiInterface.MTEyeSegmentModule.MTEyeSegmentResult;
import com.renvozo.mtlab.MTAiInterface.MTEyelidRealtimeModule.MTEyelidRealtimeResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceAnalysisXModule.MTFaceAnalysisXResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceHDModule.MTFaceHDResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTFoodModule.MTFoodResult;
import com.renvozo.mtlab.MTAiInterface.MTFoodStyleModule.MTFoodStyleResult;
import com.renvozo.mtlab.MTAiInterface.MTHairModule.MTHairResult;
import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTHandResult;
import com.renvozo.mtlab.MTAiInterface.MTHighDofEyelidModule.MTHighDofEyelidResult;
import com.renvozo.mtlab.MTAiInterface.MTImageDetectionModule.MTImageDetectionResult;
import com.renvozo.mtlab.MTAiInterface.MTImageRecognitionModule.MTImageRecognitionResult;
import com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule.MTInstanceSegmentResult;
import com.renvozo.mtlab.MTAiInterface.MTKiev3DMakeModule.MTKiev3DMakeResult;
import com.renvozo.mtlab.MTAiInterface.MTLandmarkModule.MTLandmarkResult;
import com.renvozo.mtlab.MTAiInterface.MTMakeupModule.MTMakeupResult;
import com.renvozo.mtlab.MTAiInterface.MTMaterialTrackingModule.MTMaterialResult;
import com.renvozo.mtlab.MTAiInterface.MTOrnamentModule.MTOrnamentResult;
import com.renvozo.mtlab.MTAiInterface.MTPortraitInpaintingModule.MTPortraitInpaintingResult;
import com.renvozo.mtlab.MTAiInterface.MTRemoveWatermarkModule.MTRemoveWatermarkResult;
import com.renvozo.mtlab.MTAiInterface.MTSceneryBoundaryLineModule.MTSceneryBoundaryLineResult;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.renvozo.mtlab.MTAiInterface.MTShoulderModule.MTShoulderResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinBCCModule.MTSkinBCCResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinToneMappingModule.MTSkinToneMappingResult;
import com.renvozo.mtlab.MTAiInterface.MTTeethModule.MTTeethResult;
import com.renvozo.mtlab.MTAiInterface.MTToKidModule.MTToKidResult;
import com.renvozo.mtlab.MTAiInterface.MTVideoOptimizerModule.MTVideoOptimizerResult;
import com.renvozo.mtlab.MTAiInterface.MTVideoRecognitionModule.MTVideoRecognitionResult;
import com.renvozo.mtlab.MTAiInterface.MTVideoStabilizationModule.MTVideoStabilizationResult;
import com.renvozo.mtlab.MTAiInterface.MTWrinkleDetectionModule.MTWrinkleDetectionResult;

/**
 * Implementing Cloneable makes Object.clone, called inside clone below, copy the object instead of
 * throwing CloneNotSupportedException. The fields are public and there are no setters, so callers
 * read and assign them directly. clone copies whatever the fields reference at the moment it is
 * called.
 */
public class MTAiEngineResult implements Cloneable {
  /**
   * Each field holds one module's result type. A new field also needs its own null-checked clone
   * block in clone; without one, the copy and the original keep pointing to the same result
   * object.
   */
  public MT3DFaceResult threeDFaceResult;
  public MTAnchorGenerationResult anchorGenerationResult;
  public MTAnimalResult animalResult;
  public MTBodyResult bodyResult;
  public MTBodyInOneResult bodyInOneResult;
  public MTDL3DResult dl3dResult;
  public MTFaceResult faceResult;
  public MTFaceHDResult faceHDResult;
  public MTFoodResult foodResult;
  public MTHairResult hairResult;
  public MTCsketchResult csketchResult;
  public MTHandResult handResult;
  public MTImageDetectionResult imageDetectionResult;
  public MTImageRecognitionResult imageRecognitionResult;
  public MTInstanceSegmentResult instanceSegmentResult;
  public MTVideoRecognitionResult videoRecognitionResult;
  public MTVideoStabilizationResult videoStabilizationResult;
  public MTMakeupResult makeupResult;
  public MTMaterialResult materialResult;
  public MTOrnamentResult ornamentResult;
  public MTPortraitInpaintingResult portraitInpaintingResult;
  public MTRemoveWatermarkResult removeWatermarkResult;
  public MTSceneryBoundaryLineResult sceneryBoundaryLineResult;
  public MTSegmentResult segmentResult;
  public MTShoulderResult shoulderResult;
  public MTSkinResult skinResult;
  public MTSkinMicroResult skinMicroResult;
  public MTToKidResult toKidResult;
  public MTLandmarkResult landmarkResult;
  public MTTeethResult teethResult;
  public MTSkinBCCResult skinBCCResult;
  public MTWrinkleDetectionResult wrinkleDetectionResult;
  public MTDenseHairResult denseHairResult;
  public MTCgStyleResult cgStyleResult;
  public MTFoodStyleResult foodStyleResult;
  public MTEveQualityResult eveQualityResult;
  public MTFaceAnalysisXResult faceAnalysisXResult;
  public MTKiev3DMakeResult kiev3DMakeResult;
  public MTSkinToneMappingResult skinToneMappingResult;
  public MTEyeSegmentResult eyeSegmentResult;
  public MTHighDofEyelidResult highDofEyelidResult;
  public MTEyelidRealtimeResult eyelidRealtimeResult;
  public MTVideoOptimizerResult videoOptimizerResult;

  /**
   * Builds the copy in two steps: a shallow copy of every field, then one block per field that
   * swaps the shared reference for a clone. Each block reads and writes only its own field, so the
   * order of the blocks has no effect. Only the new object is assigned to. If a nested clone
   * throws, the exception leaves this method, the half-built copy is dropped and the original is
   * unchanged.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    // super.clone allocates the new object and copies all forty-three references as they are. At
    // this point the copy and the original share every module result, and the blocks below undo
    // that one field at a time.
    MTAiEngineResult result = (MTAiEngineResult) super.clone();
    // The null check stops a field that holds no result from causing a NullPointerException. The
    // copy keeps the null that super.clone already put there.
    if (faceResult != null) {
      // Each cast assumes the result type's clone returns an object of that same type; any other
      // type would raise ClassCastException at this point and end the copy.
      result.faceResult = (MTFaceResult) faceResult.clone();
    }
    if (handResult != null) {
      result.handResult = (MTHandResult) handResult.clone();
    }
    if (animalResult != null) {
      result.animalResult = (MTAnimalResult) animalResult.clone();
    }
    if (bodyResult != null) {
      result.bodyResult = (MTBodyResult) bodyResult.clone();
    }
    if (segmentResult != null) {
      result.segmentResult = (MTSegmentResult) segmentResult.clone();
    }
    if (foodResult != null) {
      result.foodResult = (MTFoodResult) foodResult.clone();
    }
    if (sceneryBoundaryLineResult != null) {
      result.sceneryBoundaryLineResult = (MTSceneryBoundaryLineResult) sceneryBoundaryLineResult.clone();
    }
    if (materialResult != null) {
      result.materialResult = (MTMaterialResult) materialResult.clone();
    }
    if (shoulderResult != null) {
      result.shoulderResult = (MTShoulderResult) shoulderResult.clone();
    }
    if (ornamentResult != null) {
      result.ornamentResult = (MTOrnamentResult) ornamentResult.clone();
    }
    if (skinResult != null) {
      result.skinResult = (MTSkinResult) skinResult.clone();
    }
    if (hairResult != null) {
      result.hairResult = (MTHairResult) hairResult.clone();
    }
    if (csketchResult != null) {
      result.csketchResult = (MTCsketchResult) csketchResult.clone();
    }
    if (instanceSegmentResult != null) {
      result.instanceSegmentResult = (MTInstanceSegmentResult) instanceSegmentResult.clone();
    }

    if (portraitInpaintingResult != null) {
      result.portraitInpaintingResult = (MTPortraitInpaintingResult) portraitInpaintingResult.clone();
    }
    if (makeupResult != null) {
      result.makeupResult = (MTMakeupResult) makeupResult.clone();
    }
    if (faceHDResult != null) {
      result.faceHDResult = (MTFaceHDResult) faceHDResult.clone();
    }
    if (toKidResult != null) {
      result.toKidResult = (MTToKidResult) toKidResult.clone();
    }
    if (imageRecognitionResult != null) {
      result.imageRecognitionResult = (MTImageRecognitionResult) imageRecognitionResult.clone();
    }
    if(anchorGenerationResult != null){
      result.anchorGenerationResult = (MTAnchorGenerationResult) anchorGenerationResult.clone();
    }
    if(skinMicroResult != null) {
      result.skinMicroResult = (MTSkinMicroResult) skinMicroResult.clone();
    }
    if (landmarkResult != null) {
      result.landmarkResult = (MTLandmarkResult) landmarkResult.clone();
    }
    if (teethResult != null) {
      result.teethResult = (MTTeethResult) teethResult.clone();
    }
    if(dl3dResult != null){
      result.dl3dResult = (MTDL3DResult) dl3dResult.clone();
    }
    if (skinBCCResult != null) {
      result.skinBCCResult = (MTSkinBCCResult) skinBCCResult.clone();
    }
    if (threeDFaceResult != null) {
      result.threeDFaceResult = (MT3DFaceResult) threeDFaceResult.clone();
    }
    if (bodyInOneResult != null) {
      result.bodyInOneResult = (MTBodyInOneResult) bodyInOneResult.clone();
    }
    if(wrinkleDetectionResult != null) {
      result.wrinkleDetectionResult = (MTWrinkleDetectionResult) wrinkleDetectionResult.clone();
    }
    if (imageDetectionResult != null) {
      result.imageDetectionResult = (MTImageDetectionResult) imageDetectionResult.clone();
    }
    if (removeWatermarkResult != null) {
      result.removeWatermarkResult = (MTRemoveWatermarkResult) removeWatermarkResult.clone();
    }
    if (denseHairResult != null) {
      result.denseHairResult = (MTDenseHairResult) denseHairResult.clone();
    }
    if (cgStyleResult != null) {
      result.cgStyleResult = (MTCgStyleResult) cgStyleResult.clone();
    }
    if (foodStyleResult != null) {
      result.foodStyleResult = (MTFoodStyleResult) foodStyleResult.clone();
    }
    if (eveQualityResult != null) {
      result.eveQualityResult = (MTEveQualityResult) eveQualityResult.clone();
    }
    if (faceAnalysisXResult != null) {
      result.faceAnalysisXResult = (MTFaceAnalysisXResult) faceAnalysisXResult.clone();
    }
    if (kiev3DMakeResult != null) {
      result.kiev3DMakeResult = (MTKiev3DMakeResult) kiev3DMakeResult.clone();
    }
    if (skinToneMappingResult != null) {
      result.skinToneMappingResult = (MTSkinToneMappingResult) skinToneMappingResult.clone();
    }
    if (eyeSegmentResult != null) {
      result.eyeSegmentResult = (MTEyeSegmentResult) eyeSegmentResult.clone();
    }
    if (videoStabilizationResult != null) {
      result.videoStabilizationResult = (MTVideoStabilizationResult) videoStabilizationResult.clone();
    }
    if (videoRecognitionResult != null) {
      result.videoRecognitionResult = (MTVideoRecognitionResult) videoRecognitionResult.clone();
    }
    if (highDofEyelidResult != null) {
      result.highDofEyelidResult = (MTHighDofEyelidResult) highDofEyelidResult.clone();
    }
    if (eyelidRealtimeResult != null) {
      result.eyelidRealtimeResult = (MTEyelidRealtimeResult) eyelidRealtimeResult.clone();
    }
    if (videoOptimizerResult != null) {
      result.videoOptimizerResult = (MTVideoOptimizerResult) videoOptimizerResult.clone();
    }
    // Returned typed as Object, as the signature of Object.clone requires, so callers cast it back
    // to MTAiEngineResult.
    return result;
  }
}
