/*
 * Connects camera lifecycle events and camera parameter choices to a render hub. The constructor
 * creates one CameraParamsImpl and gives it to a nested CameraParamsProvider and a nested
 * CameraStatusListener. The listener fills that object's camera and config when a camera opens,
 * and the provider later reads them to choose facing and to decide whether to keep incoming
 * preview params. The listener also passes open, resume, pause, hide and picture events to hub
 * elements of matching listener types. It also switches torch off for a capture and back on at a
 * later preview resume.
 */
package app.camera.render;

import com.renvozo.library.media.camera.MTCamera;

import app.camera.impl.CameraImpl;
import ai.engine.util.CameraSizeUtil;
import app.camera.base.CameraApi;
import app.camera.compat.Resolution640Blocklist;
import i.a.c.g.a.camera.util.CameraLogger;
import camera.params.AspectRatio;
import camera.params.AspectRatios;
import camera.params.CameraCapabilities;
import camera.params.ParamsDefaults;
import camera.params.PictureInfo;
import camera.params.PictureSize;
import camera.params.PreviewParams;
import camera.params.PreviewSize;
import camera.params.Size2;
import app.camera.nodes.CallbackSink;
import app.feature.CameraFeature;
import app.feature.RenderBinderBase;
import app.camera.impl.feature.listener.CameraLifecycle;
import app.camera.impl.feature.listener.CameraHostLifecycleListener;
import app.camera.impl.feature.listener.CameraParamListener;
import app.camera.plugin.callback.ElementListener;
import app.render.callback.ElementBase;
import app.render.callback.ElementListCallback;
import i.a.c.g.a.v.i.listener.CameraListener;
import i.a.c.g.a.v.i.params.CameraParamsImpl;
import camera.sdk.device.PictureUtils;
import app.render.config.CameraParams;
import app.render.config.EngineOptions;
import app.render.config.ProcessingState;
import app.camera.input.engine.CameraPreviewEngine;

import java.util.ArrayList;
import java.util.List;

public class CameraStatusManager extends RenderBinderBase implements ElementListCallback {
    public CameraParamsProvider paramsProvider;
    public CameraStatusListener statusListener;

    /**
     * The options are read at once by the provider (cameraConfig and extras), so a null
     * engineOptions throws here.
     */
    public CameraStatusManager(final HubHolder hubHolder, EngineOptions engineOptions) {
        CameraParamsImpl state = new CameraParamsImpl();
        paramsProvider = new CameraParamsProvider(state, engineOptions);
        statusListener = new CameraStatusListener(state, hubHolder);
    }

    @Override
    public void onElementsChanged(List<CameraFeature> overlayList) {
        // Only the listener joins the element list. There is no duplicate check, so each call
        // appends the same listener again.
        overlayList.add(statusListener);
    }

    /**
     * Torch handling runs as a pair of steps. Example: mode is torch, so capture start sets the
     * device to off; capture finish sets paused; the next preview resume sets torch again.
     */
    public static class CameraStatusListener extends RenderBinderBase implements CameraLifecycle, CameraParamListener, CameraHostLifecycleListener {

        /**
         * Holds the mode saved at capture start. It is never cleared, so each resume while paused
         * stays true can reapply it.
         */
        public String flashMode;
        public CameraParamsImpl state;
        /**
         * Set only by onCameraOpened(MTCamera, CameraCapabilities) in this class; both torch
         * changes need it non-null.
         */
        public MTCamera mtCamera;

        /**
         * Set by onCaptureFinished and cleared by onCameraOpened. Only while it is true does
         * onPreviewResumed reapply the saved mode.
         */
        public boolean paused;

        public CameraPreviewEngine previewEngine;
        /**
         * Source of the hub element list. When it is null, every hook that fans out to elements
         * does nothing.
         */
        public HubHolder owner;

        public CameraStatusListener(CameraParamsImpl s, HubHolder o) {
            state = s;
            owner = o;
        }

        public void onCameraOpened() {
            paused = false;
        }

        public void onCaptureStarted() {
            flashMode = state.getFlashMode(); // backup current flash mode.

            // The check reads the mode from state, not from the saved copy. Any other mode, or
            // null, leaves the device untouched; apply() commits the off setting.
            if ("torch".equals(state.getFlashMode()) && mtCamera != null) {
                // mtCamera is set to null by onCameraClosed, onFlashModeChanged and
                // onEffectChanged. Without an attachCamera after the last of those, the change is
                // skipped.
                CameraApi.SettingsBuilder deviceApi = mtCamera.getCameraDevice();
                if (deviceApi != null) {
                    deviceApi.setFlashMode("off").apply();
                }
            }

        }

        public void onCameraClosed() {
            mtCamera = null;
        }

        public void onCaptureFinished() {
            // Nothing is restored here; torch comes back only in onPreviewResumed.
            paused = true;
        }

        public void onPreviewStarted() {
            // nothing
        }

        public void onPreviewResumed() {
            // Reapplies only when "torch" was saved and a capture has finished since the camera
            // opened.
            if (flashMode != null && paused && "torch".equals(flashMode) && mtCamera != null) {
                CameraApi.SettingsBuilder deviceApi = mtCamera.getCameraDevice();
                if (deviceApi != null) {
                    // The saved mode is torch, by the condition above. paused is not reset, so
                    // every later resume repeats this until the no-argument onCameraOpened runs.
                    deviceApi.setFlashMode(flashMode).apply();
                }
            }
        }

        public void onPreviewParamsChanged(CallbackSink builder) {
            // nothing
        }

        public void onAspectRatioSwitched(AspectRatio previous, AspectRatio next) {
            // nothing
        }

        public void onFocusStarted() {
            // nothing
        }

        public void onFocusReset() {
            // nothing
        }

        public void onFlashModeChanged(String newMode) {
            // After this, onCaptureStarted and onPreviewResumed skip their change until a new
            // attachCamera.
            mtCamera = null;
        }

        public void onEffectChanged(String effect) {
            mtCamera = null;
        }

        @Override
        public void onCameraOpened(MTCamera camera, CameraCapabilities params) {
            mtCamera = camera;

            // The cast means any camera that is not a CameraImpl throws ClassCastException before
            // state is filled.
            state.camera = ((CameraImpl) camera).cameraInfo;
            // With both camera and config set, getCameraFacing returns the state's facing, and
            // adjustPreviewParams keeps the incoming params for a live camera.
            state.config = camera.getCameraDevice();
            if (owner != null) {

                // State is updated before this loop, so each CameraListener element receives the
                // shared object with the new camera already in it.
                ArrayList<ElementBase> effects = owner.hub.getElements();
                int size = effects.size();
                if (size > 0) {
                    //noinspection ForLoopReplaceableByForEach
                    for (int i = 0; i < size; i++) {
                        if (effects.get(i) instanceof CameraListener) {
                            ((CameraListener) effects.get(i)).onCameraParams(state);
                        }
                    }
                }
            }
        }

        @Override
        public void onResumeHook(MTCamera camera) {
            // Host resume becomes onResume on each ElementListener element. The pause and hide
            // hooks below use the same loop with onPause and onStop.
            if (owner != null) {
                ArrayList<ElementBase> effects = owner.hub.getElements();
                int size = effects.size();
                if (size > 0) {
                    //noinspection ForLoopReplaceableByForEach
                    for (int i = 0; i < size; i++) {
                        if (effects.get(i) instanceof ElementListener) {
                            ((ElementListener) effects.get(i)).onResume();
                        }
                    }
                }
            }
        }

        @Override
        public void onPauseHook(MTCamera camera) {
            if (owner != null) {
                ArrayList<ElementBase> effects = owner.hub.getElements();
                int size = effects.size();
                if (size > 0) {
                    //noinspection ForLoopReplaceableByForEach
                    for (int i = 0; i < size; i++) {
                        if (effects.get(i) instanceof ElementListener) {
                            ((ElementListener) effects.get(i)).onPause();
                        }
                    }
                }
            }
        }

        @Override
        public void onHideHook(MTCamera camera) {
            // A hide is reported to elements as onStop, not onPause.
            if (owner != null) {
                ArrayList<ElementBase> effects = owner.hub.getElements();
                int size = effects.size();
                if (size > 0) {
                    //noinspection ForLoopReplaceableByForEach
                    for (int i = 0; i < size; i++) {
                        if (effects.get(i) instanceof ElementListener) {
                            ((ElementListener) effects.get(i)).onStop();
                        }
                    }
                }
            }
        }

        public void onPreviewSizeChanged() {
            // nothing
        }

        public void onFirstFrameAvailable() {
            // nothing
        }

        @Override
        public void onPictureTaken(MTCamera camera, PictureInfo jpegInfo) {
            if (owner != null) {
                //吐出去的是 *纹理* 朝向
                boolean isFront = "FRONT_FACING".equals(jpegInfo.filePath); // 这里用 filePath 来当 facing 用
                int textureOrientation;
                // Device orientation is turned by 90 and wrapped at 360 before conversion; for
                // example 270 gives (270+90)%360 = 0.
                textureOrientation = PictureUtils.getTextureOrientation(isFront, (jpegInfo.deviceOrientation + 90) % 360);
                // This overwrites displayRotation on the same PictureInfo that the elements
                // receive below.
                jpegInfo.displayRotation = textureOrientation;
                if (CameraLogger.enabled) {
                    CameraLogger.debug("CameraStatusManager", "onJpegPictureTaken texture orientation:" + jpegInfo.displayRotation);
                }
                // Java assert statements are checked only when assertions are enabled. Otherwise
                // null fields pass to elements unchecked.
                assert jpegInfo.data != null : "Jpeg picture data must not be null on jpeg picture taken.";
                assert jpegInfo.aspectRatio != null : "Jpeg picture ratio must not be null on jpeg picture taken.";
                assert jpegInfo.cropRect != null : "Jpeg picture crop rect must not be null on jpeg picture taken.";
                ArrayList<ElementBase> effects = owner.hub.getElements();
                int size = effects.size();
                if (size > 0) {
                    //noinspection ForLoopReplaceableByForEach
                    for (int i = 0; i < size; i++) {
                        if (effects.get(i) instanceof ElementListener) {
                            ((ElementListener) effects.get(i)).onJpegPictureTaken(jpegInfo);
                        }
                    }
                }
            }
        }

        public void onAspectRatioSelected(AspectRatio ratio) {
            // nothing
        }

        @Override
        public void onCameraReleasing(MTCamera camera) {
        }

        @Override
        public void onSaveStart(MTCamera camera) {
        }

        @Override
        public void onDestroyHook(MTCamera camera) {
        }

        @Override
        public void onPreviewCoverHide(MTCamera camera, boolean showAnim) {
        }
    }

    /**
     * Answers the camera's parameter queries from EngineOptions. If an override object exists, it
     * is asked first for picture size, preview size and preview params.
     */
    public static class CameraParamsProvider extends ParamsDefaults {
        public EngineOptions cameraConfig;
        public CameraParams facingConfig;
        public CameraParamsImpl state;

        /**
         * Taken from EngineOptions.extras once. If it is null, or its detectionState is null,
         * every selection uses the built-in rules below.
         */
        public ProcessingState resolutionOverride;

        public CameraParamsProvider(CameraParamsImpl s, EngineOptions o) {
            state = s;
            facingConfig = o.cameraConfig;
            cameraConfig = o;
            resolutionOverride = o.extras;
        }

        @Override
        public Boolean getDefaultMirror() {
            return facingConfig.autoWhiteBalance;
        }

        @Override
        public String getFlashMode(CameraCapabilities parameters) {
            return facingConfig.flashMode;
        }

        @Override
        public String getFocusMode(CameraCapabilities parameters) {
            return facingConfig.focusMode;
        }

        @Override
        public String getCameraFacing(boolean hasFront, boolean hasBack) {
            // Once the listener has recorded an opened camera, that camera's facing wins over the
            // configured flag.
            if (state.camera != null && state.config != null) {
                return state.getFacing();
            }

            // The hasFront and hasBack arguments are not consulted on this path.
            return facingConfig.frontFacing ? "FRONT_FACING" : "BACK_FACING";
        }

        @Override
        public PictureSize selectPictureSize(CameraCapabilities parameters) {
            PictureSize size = null;
            // The override may return null, which falls through to ratio-based selection.
            if (resolutionOverride != null && resolutionOverride.detectionState != null) {
                size = resolutionOverride.detectionState.getCameraInfo(parameters);
            }

            if (size != null) {
                return size;
            }

            AspectRatio ratio = parameters.getAspectRatio();

            // pictureSizes receives the supported preview sizes and previewSizes the supported
            // picture sizes. The first list is used only to test 16:9; the second picks the
            // result.
            List<PreviewSize> pictureSizes = parameters.getSupportedPreviewSizes();                    // 获取图片分辨率
            List<PictureSize> previewSizes = parameters.getSupportedPictureSizes();                    // 获取预览分辨率

            // This is a reference comparison; every other ratio starts from 4:3.
            boolean isFullFocus = AspectRatios.FULL_SCREEN == ratio;//FULL_SCREEN

            float maxRatio;
            if (isFullFocus) {
                maxRatio = 16.0F / 9.0F;
            } else {
                maxRatio = 4.0F / 3.0F;
            }

            if (isFullFocus) {
                //全面屏处理，若是全面屏，则换算实际预览大小到全面屏的比例大小。
                float bestPreviewRatio;
                // The next line reads width and height without a check, so a null result here
                // would throw.
                Size2 actualPreviewSize = CameraSizeUtil.getPreviewSize(pictureSizes, maxRatio);
                bestPreviewRatio = actualPreviewSize.width * 1.0f / actualPreviewSize.height;
                //如果实际比例与全面屏比例相差过大，则改回默认比例
                boolean isMiss = Math.abs(maxRatio - bestPreviewRatio) > 0.05F;
                // Example: a 1920x1080 best preview gives 1.778, within 0.05 of 16/9, so 16:9
                // stays. A 1280x960 preview gives 1.333, which is 0.444 off, so the choice falls
                // back to 4:3.
                if (isMiss) {
                    maxRatio = 4.0F / 3.0F;
                }
            }

            // The picture size is matched to the final ratio, which is 16:9 only when the preview
            // check passed.
            size = CameraSizeUtil.getPictureSize(previewSizes, maxRatio);

            if (size == null) {
                size = new PictureSize(640, 480);
            }

            return size; // 选择一个最合适的图片分辨率
        }

        @Override
        public PreviewSize selectPreviewSize(CameraCapabilities parameters, PictureSize chosenPictureSize) {
            PreviewSize size = null;

            if (resolutionOverride != null && resolutionOverride.detectionState != null) {
                size = resolutionOverride.detectionState.openDevice(parameters, chosenPictureSize);
            }

            if (size != null) {
                // Only override sizes go through the blocklist and are replaced with 640x480 when
                // refused. Sizes from the ratio path below are not filtered.
                if (!Resolution640Blocklist.isSizeAllowed(size)) {
                    size = new PreviewSize(640, 480);
                }

                return size;
            }

            // Without a picture size there is no ratio to match, so the fixed 4:3 size is
            // returned.
            if (chosenPictureSize == null) {
                return new PreviewSize(640, 480);
            }

            // Example: a 4000x3000 picture gives 1.333, and the helper picks a preview of that
            // ratio. Its result is returned without a null check.
            float ratio = chosenPictureSize.width * 1.0F / chosenPictureSize.height;
            List<PreviewSize> sizes = parameters.getSupportedPreviewSizes();
            size = CameraSizeUtil.getPreviewSize(sizes, ratio);

            return size; // 选择一个与选择的图片分辨率一样的预览分辨率，比例一样
        }

        @Override
        public PreviewParams adjustPreviewParams(PreviewParams prev, boolean cameraAlive) {
            PreviewParams override = null;
            // A recorded camera with cameraAlive true keeps the incoming params and skips the
            // override entirely.
            if ((state.camera != null && state.config != null) && cameraAlive) {
                return prev;
            }
            if (resolutionOverride != null && resolutionOverride.detectionState != null) {
                AspectRatio ratio = prev.aspectRatio;

                // A missing ratio is replaced by the configured focusTarget before the override is
                // asked.
                if (ratio == null) {
                    ratio = facingConfig.focusTarget;
                }

                override = resolutionOverride.detectionState.getFlashState(ratio);
            }

            if (override != null) {
                return override;
            }

            // Used when no override applies: fresh params with only the ratio set to 4:3, so
            // nothing from prev is kept.
            PreviewParams params = new PreviewParams();
            params.aspectRatio = AspectRatios.RATIO_4_3;
            return params;
        }
    }
}
