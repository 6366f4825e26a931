/*
 * Collects segmentation masks and CG-style images as textures in the shared MTEETextureData, and
 * configures the segment, CG-style and face detectors. buildOptionFlags maps each required mask to
 * a segment option bit and records in cgFlags whether CG is needed. cgFlags then drives
 * isDetectionNeeded, isFaceDetectionRequired, runFaceDetection and detectCgStyle. processSegment
 * sets the mode and, whenever it receives a different option object, assigns the shader cache file
 * paths. The two result methods push textures into textureData, and applyNativeData posts it to
 * strategyState.engine.
 */
package app.ai.body;

import android.content.Context;

import com.renvozo.mtee.data.MTEETextureData;
import com.renvozo.mtee.query.MTEEDataRequire;
import com.renvozo.mtlab.MTAiInterface.MTCgStyleModule.MTCgStyleOption;
import com.renvozo.mtlab.MTAiInterface.MTCgStyleModule.MTCgStyleResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentOption;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;

import app.ai.cgstyle.camera.CgStyleCameraReceiver;
import app.ai.config.DataFactory;
import app.ai.engine.cache.DetectorFrameData;
import app.media.ar.support.CacheDirResolver;
import app.segment.detector.SegmentDetectorReceiver;
import bradeVia.FaceDetectorReceiver;
import i.a.c.g.a.camera.util.CameraLogger;
import app.common.util.CommonUtils;
import media.camera.kit.lib.core.init.env.AppContextHolder;

public class SegmentComponent extends DetectorBase implements SegmentDetectorReceiver,
        CgStyleCameraReceiver, FaceDetectorReceiver {

    /**
     * textureData is the DataFactory singleton's instance, so results, reset and posting all act
     * on the same object.
     */
    public MTEETextureData textureData = (MTEETextureData) DataFactory.getInstance().getData(MTEETextureData.class);
    /**
     * This holds the last option object passed to processSegment, and shader paths are applied
     * again only when a different object arrives.
     */
    public MTSegmentOption segmentOption = null;
    //CG风格检测的option标志位，不需要CG时为0
    public volatile long cgFlags = 0;
    /**
     * The four shader cache file paths are filled in lazily by processSegment, and each one stays
     * null if no cache directory was resolved.
     */
    public String hairShaderPath;
    public String skyShaderPath;
    public String skinShaderPath;
    public String halfBodyShaderPath;
    //part1 SegmentReceiver
    @Override
    public void setSegmentResult(MTSegmentResult result) {
        // Each non-null mask is pushed with its own type tag, and half-body and whole-body both
        // use tag 2. A null result pushes nothing.
        if (result != null) {
            if (result.skySegment != null) {
                textureData.pushTextureData(4, result.skySegment.textureID, result.skySegment.textureWidth, result.skySegment.textureHeight);
            }
            if (result.halfBodySegment != null) {
                textureData.pushTextureData(2, result.halfBodySegment.textureID, result.halfBodySegment.textureWidth, result.halfBodySegment.textureHeight);
            }
            if (result.wholeBodySegment != null)
                textureData.pushTextureData(2, result.wholeBodySegment.textureID, result.wholeBodySegment.textureWidth, result.wholeBodySegment.textureHeight);
            if (result.headSegment != null)
                textureData.pushTextureData(6, result.headSegment.textureID, result.headSegment.textureWidth, result.headSegment.textureHeight);
            if (result.hairSegment != null)// 获取 hair
                textureData.pushTextureData(3, result.hairSegment.textureID, result.hairSegment.textureWidth, result.hairSegment.textureHeight);
            if (result.skinSegment != null)// 获取 skin
                textureData.pushTextureData(5, result.skinSegment.textureID, result.skinSegment.textureWidth, result.skinSegment.textureHeight);
        }

    }

    //part2 SegmentDetectorNode
    @Override
    public boolean isReady() {
        // The component is ready once lastUpdateTime is nonzero.
        return lastUpdateTime != 0;
    }

    @Override
    public void applyNativeData() {
        if (this.textureData != null) {
            strategyState.engine.setNativeData(this.textureData);
        }
    }

    @Override
    public void reset() {
        if (this.textureData != null) {
            this.textureData.reset();
        }
    }

    @Override
    public boolean isDetectionNeeded() {
        // The answer depends only on whether CG style was requested, not on which masks were
        // requested.
        return cgFlags != 0;
    }

    @Override
    public void processSegment(MTSegmentOption segmentOption, DetectorFrameData cgAndBokeh) {
        segmentOption.option |= lastUpdateTime;
        // The mode is 2 when GPU detection is supported and 0 otherwise.
        segmentOption.mode = isGpuDetectSupported() ? 2 : 0;

        // The comparison is by identity: the same option object skips path setup, while a new
        // object gets the paths set even if they were already resolved.
        if (this.segmentOption != segmentOption) {
            this.segmentOption = segmentOption;
            // Paths are resolved only while at least one is still null. When that happens, all
            // four are rebuilt, each from its own CacheDirResolver call.
            if (halfBodyShaderPath == null || hairShaderPath == null
                    || skyShaderPath == null || skinShaderPath == null) {
                AppContextHolder holder = AppContextHolder.instance;
                Context context = AppContextHolder.instance.context;

                String shaderCacheDir = CacheDirResolver.getSubDirPath(context);
                if (shaderCacheDir != null) {
                    // The file name is appended directly to the directory string, and no separator
                    // is inserted here.
                    this.halfBodyShaderPath = shaderCacheDir + "segBody.txt";
                    CommonUtils.ensureDirectory(this.halfBodyShaderPath);
                } else {
                    this.halfBodyShaderPath = null;
                }

                shaderCacheDir = CacheDirResolver.getSubDirPath(context);
                if (shaderCacheDir != null) {
                    hairShaderPath = shaderCacheDir + "segHair.txt";
                    CommonUtils.ensureDirectory(hairShaderPath);
                } else {
                    hairShaderPath = null;
                }

                shaderCacheDir = CacheDirResolver.getSubDirPath(context);
                if (shaderCacheDir != null) {
                    skyShaderPath = shaderCacheDir + "segSky.txt";
                    CommonUtils.ensureDirectory(skyShaderPath);
                } else {
                    skyShaderPath = null;
                }

                shaderCacheDir = CacheDirResolver.getSubDirPath(context);
                if (shaderCacheDir != null) {
                    skinShaderPath = shaderCacheDir + "segSkin.txt";
                    CommonUtils.ensureDirectory(skinShaderPath);
                } else {
                    skinShaderPath = null;
                }
            }
            // Any path left null because no cache directory was found is passed on as null.
            segmentOption.SetShaderFilePath(MTSegmentOption.MTSegmentModuleMode.MTSegmentModuleMode_HALFBODY, halfBodyShaderPath);
            segmentOption.SetShaderFilePath(MTSegmentOption.MTSegmentModuleMode.MTSegmentModuleMode_HAIR, hairShaderPath);
            segmentOption.SetShaderFilePath(MTSegmentOption.MTSegmentModuleMode.MTSegmentModuleMode_SKY, skyShaderPath);
            segmentOption.SetShaderFilePath(MTSegmentOption.MTSegmentModuleMode.MTSegmentModuleMode_SKIN, skinShaderPath);
        }
    }

    //part3 CgStyleReceiver
    @Override
    public void setCgStyleResult(MTCgStyleResult result) {
        if (result != null) {
            if (result.cgImage != null) {
                // The CG image is pushed with tag 200, and the returned binding index is what the
                // matrix is attached to.
                int bindingIndex = textureData.pushTextureData(200, result.cgImage.textureID, result.cgImage.textureWidth, result.cgImage.textureHeight);
                // The texture is pushed before this check, so a matrix of the wrong length leaves
                // the texture in textureData with no transform.
                if (result.cgMatrix.length != 9) {
                    if (CameraLogger.enabled) CameraLogger.error("EESegmentComponent", "cgMatrix.length is not 9");
                    return;
                }
                // 3x3 矩阵扩展为 4x4 仿射矩阵
                float[] affineTransformMatrix = new float[16];
                // Row i of the 3x3 matrix becomes row i of the 4x4 matrix with 0 in column 3, so
                // cgMatrix[3..5] fills slots 4 to 6 and slot 7 is 0. The last row becomes 0, 0, 0,
                // 1.
                for (int i = 0; i < 3; i++) {
                    affineTransformMatrix[i * 4 + 0] = result.cgMatrix[i * 3 + 0];
                    affineTransformMatrix[i * 4 + 1] = result.cgMatrix[i * 3 + 1];
                    affineTransformMatrix[i * 4 + 2] = result.cgMatrix[i * 3 + 2];
                    affineTransformMatrix[i * 4 + 3] = 0;
                }
                affineTransformMatrix[12] = 0;
                affineTransformMatrix[13] = 0;
                affineTransformMatrix[14] = 0;
                affineTransformMatrix[15] = 1;
                textureData.setAffineTransformMatrix(bindingIndex, affineTransformMatrix);
            }
        }
    }

    //part4 FaceDetectorReceiver
    @Override
    public void onFaceResult(MTFaceResult result) {

    }

    @Override
    public boolean isFaceDetectionRequired() {
        // Face detection is required only while CG style is requested.
        return cgFlags != 0;
    }
    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void runFaceDetection(MTFaceOption faceOption, DetectorFrameData cgAndBokeh) {
        if (cgFlags != 0) {
            // Bit 1 is added to the face option only when CG is requested; otherwise the option is
            // left unchanged.
            faceOption.option |= 1L;
        }
    }

    @Override
    public long buildOptionFlags(MTEEDataRequire requires) {
        // According to the log lines, half body is 1, hair 4, head 0x40000, skin 8 and sky 0x10,
        // so requiring hair and sky returns 0x14.
        long flags = 0;
        if (requires.requireBodyMask) {
            flags |= 1L;
            if (CameraLogger.enabled) logDebug("[AIEngine]aiEngine add option flag: MTSegmentOption.MT_SEGMENT_ENABLE_HALF_BODY");
        }
        if (requires.requireHairMask) {
            flags |= 4L;
            if (CameraLogger.enabled) logDebug("[AIEngine]aiEngine add option flag: MTSegmentOption.MT_SEGMENT_ENABLE_HAIR");
        }
        if (requires.requireHeadMask) {
            flags |= 0x40000L;
            if (CameraLogger.enabled) logDebug("[AIEngine]aiEngine add option flag: MTSegmentOption.MT_SEGMENT_ENABLE_HEAD");
        }
        if (requires.requireSkinMask) {
            flags |= 8L;
            if (CameraLogger.enabled) logDebug("[AIEngine]aiEngine add option flag: MTSegmentOption.MT_SEGMENT_ENABLE_SKIN");
        }
        if (requires.requireSkyMask) {
            flags |= 0x10L;
            if (CameraLogger.enabled) logDebug("[AIEngine]aiEngine add option flag: MTSegmentOption.MT_SEGMENT_ENABLE_SKY");
        }
        // cgFlags is replaced on every call rather than OR'd, so a query without CG sets it back
        // to 0. It is kept apart from the returned segment flags.
        cgFlags = requires.requireCG ? 2L : 0;
        if (requires.requireCG){
            if (CameraLogger.enabled) logDebug("[AIEngine]aiEngine add option flag: MTCgStyleOption.MT_CGSTYLE_ENABLE_CGSTYLE");
        }
        return flags;
    }

    @Override
    public void detectCgStyle(MTCgStyleOption cgStyleOption, DetectorFrameData cgAndBokeh) {
        // When cgFlags is 0, nothing is added to the CG-style option.
        cgStyleOption.option |=  (cgFlags);
        cgStyleOption.useBigModel = false;
        // The device type is 1 when the config sets cgUseCl or GPU detection is unsupported, and 0
        // otherwise.
        cgStyleOption.deviceType = strategyState.config.cgUseCl || !isGpuDetectSupported()
                ? 1
                : 0;
    }
}
