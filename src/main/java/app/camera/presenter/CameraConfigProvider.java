/*
 * Chooses camera sizes for the engine. getCameraInfo picks a picture size for 4:3, or for 16:9
 * when the camera's ratio is 16:9 or full screen and a close enough preview size exists.
 * openDevice then picks a preview size matching that picture's width-to-height ratio, and
 * getFlashState builds preview params from the control panel's current ratio or the initial one.
 * The Kotlin Intrinsics checks throw when a required argument or a size returned by CameraSizeUtil
 * is null.
 */
package app.camera.presenter;

import app.camera.delegate.CameraDelegate;
import camera.gesture.AspectRatioHolder;
import camera.params.AspectRatio;
import camera.params.AspectRatios;
import camera.params.CameraCapabilities;
import camera.params.PictureSize;
import camera.params.PreviewParams;
import camera.params.PreviewSize;
import ai.engine.util.CameraSizeUtil;
import app.render.config.EngineDelegate;
import kotlin.jvm.internal.Intrinsics;

public final class CameraConfigProvider implements EngineDelegate {
	public final CameraDelegate controlPanel;
	public final AspectRatio initAspectRatio;

	public CameraConfigProvider(CameraDelegate mControlPanel, AspectRatio initAspectRatio) {
		Intrinsics.checkNotNullParameter(mControlPanel, "mControlPanel");
		Intrinsics.checkNotNullParameter(initAspectRatio, "initAspectRatio");
		this.controlPanel = mControlPanel;
		this.initAspectRatio = initAspectRatio;
	}

	@Override
	public PreviewSize openDevice(CameraCapabilities cameraInfo, PictureSize pictureSize) {
		Intrinsics.checkNotNullParameter(cameraInfo, "cameraInfo");
		// Without a picture size the preview falls back to a fixed 640x480.
		if (pictureSize == null) {
			return new PreviewSize(640, 480);
		}
		// The picture's ratio drives the preview choice; for example, a 4000x3000 picture gives
		// 1.333.
		PreviewSize previewSize = CameraSizeUtil.getPreviewSize(cameraInfo.getSupportedPreviewSizes(), pictureSize.width * 1.0f / pictureSize.height);
		Intrinsics.checkNotNullExpressionValue(previewSize, "CameraSizeUtil.getPrevie\u2026tureSize.height\n        )");
		return previewSize;
	}

	@Override
	public PictureSize getCameraInfo(CameraCapabilities cameraInfo) {
		Intrinsics.checkNotNullParameter(cameraInfo, "cameraInfo");
		AspectRatio aspectRatio = cameraInfo.getAspectRatio();
		// Only these two ratios aim at 16:9 (1.7778); every other ratio aims at 4:3 (1.3333).
		boolean isFullScreen = aspectRatio == AspectRatios.RATIO_16_9 || aspectRatio == AspectRatios.FULL_SCREEN;
		float targetRadio = 1.33333337f;
		if (isFullScreen) {
			targetRadio = 1.77777779f;
		}
		// Full-screen ratios fall back to 4:3 when no preview size comes close to 16:9.
		if (isFullScreen) {
			PreviewSize previewSize = CameraSizeUtil.getPreviewSize(cameraInfo.getSupportedPreviewSizes(), targetRadio);
			Intrinsics.checkNotNullExpressionValue(previewSize, "CameraSizeUtil.getPrevie\u2026reviewSizes, targetRadio)");
			// For example, a returned 1920x1080 gives 1.7778, within 0.05, so 16:9 is kept; a
			// returned 1440x1080 gives 1.3333, off by 0.444, so the picture is sized for 4:3
			// instead.
			if (Math.abs(targetRadio - previewSize.width * 1.0f / previewSize.height) > 0.05f) {
				targetRadio = 1.33333337f;
			}
		}
		// The picture is chosen for the final ratio, and openDevice later derives the preview from
		// this picture's ratio.
		PictureSize pictureSize2 = CameraSizeUtil.getPictureSize(cameraInfo.getSupportedPictureSizes(), targetRadio);
		Intrinsics.checkNotNullExpressionValue(pictureSize2, "CameraSizeUtil.getPictur\u2026ictureSizes, targetRadio)");
		return pictureSize2;
	}

	@Override
	public PreviewParams getFlashState(AspectRatio aspectRatio) {
		// The result comes from the panel's stored ratio, or from initAspectRatio when the holder
		// or its ratio is null, not from the aspectRatio argument.
		AspectRatioHolder ratioConfig = controlPanel.cameraPreview;
		AspectRatio ac;
		if (ratioConfig != null) {
			ac = ratioConfig.aspectRatio;
		} else {
			ac = null;
		}
		if (ac == null) {
			ac = initAspectRatio;
		}
		PreviewParams previewParams = new PreviewParams();
		previewParams.aspectRatio = ac;
		previewParams.previewAlign = 1;
		previewParams.aspectRatio = ac;
		return previewParams;
	}
}
