/*
 * Chooses camera picture and preview sizes, applies flash and zoom to a camera engine, and passes
 * camera state on to a CameraListener. CameraConfigurator finds the preview size from a given
 * picture size. It then sets zoom from a target size that depends on memory and screen size.
 * CameraStateListener reapplies the flash mode each time preview starts, and it records the facing
 * reported in the camera parameters. The public fields are state shared with the other callbacks:
 * listener receives pictures and facing changes, executor runs picture processing, and fpsView
 * shows the frame rate.
 */
package ai.engine.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;

import app.camera.render.CameraHub;
import i.a.c.g.a.v.i.params.CameraParams;
import app.render.config.EngineDelegate;
import app.config2.ModelRegistry;

import camera.params.AspectRatio;
import camera.params.AspectRatios;
import camera.params.CameraCapabilities;
import camera.params.PictureSize;
import camera.params.PreviewParams;
import camera.params.PreviewSize;
import camera.params.Size2;

import app.camera.nodes.CallbackSink;
import i.a.c.g.a.camera.util.CameraLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class CameraController {
    /**
     * Camera engine handle; every use is null-checked, so flash and zoom requests are dropped
     * while it is unset.
     */
    public CameraHub cameraControl;
    public CameraListener listener;
    public TextView fpsView;
    /**
     * Facing string, front by default; onCameraParams overwrites it, and PictureProcessor reads it
     * when it reports a picture.
     */
    public String facing;
    /**
     * Last requested flash mode, "on" or "off"; setFlashMode skips repeats and
     * onCameraPreviewStarted reapplies it.
     */
    public String flashMode;
    public FaceDetectionProvider stateCallback;
    public Fragment fragment;
    /**
     * Runs the PictureProcessor jobs posted by PictureCaptureCallback; while it is null, captured
     * pictures are never processed.
     */
    public ExecutorService executor;
    public int rotationDegrees;
    public boolean flashSupported;

    /**
     * Engine delegate for picture size, preview size and preview layout; openDevice also needs
     * fragment set, because it takes its context from it.
     */
    public final class CameraConfigurator implements EngineDelegate {


        /**
         * Without a picture size or fragment this returns 640x480 and leaves zoom alone. Otherwise
         * it picks a supported preview size near the picture's aspect ratio, with width capped
         * near 1920, then sets zoom to target height over chosen height.
         */
        @Override
        public PreviewSize openDevice(
                @NotNull CameraCapabilities cameraInfo,
                PictureSize pictureSize) {
            PreviewSize previewSize;
            if (pictureSize != null && fragment != null) {
                List<PreviewSize> mPreviewSizes = cameraInfo.getSupportedPreviewSizes();
                Size2 mTargetSize;
                float ratio = pictureSize.width * 1.0f / pictureSize.height;
                PreviewSize mCameraSize = null;

                if (mPreviewSizes != null && !mPreviewSizes.isEmpty()) {
                    boolean mGotSize = false;
                    // On one specific device model, a 4:3 picture first looks for a 1024x768
                    // preview; if that size is found, the general search below is skipped.
                    if (Objects.equals("ASUS_T00F", Build.MODEL)) {
                        float ratioTemp = ratio - 4 / 3f;
                        if (Math.abs(ratioTemp) < 0.05) {
                            /* priority for ASUS */
                            for (PreviewSize size : mPreviewSizes) {
                                if (size.width == 1024 && size.height == 768) {
                                    mCameraSize = size;
                                    mGotSize = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!mGotSize) {

                        // A ratio within 0.05 of 16:9 gives a 1920x1080 cap, otherwise 1920x1440;
                        // e.g. a 4000x3000 picture has ratio 1.333, so it gets the 4:3 cap.
                        boolean isWideScreen = Math.abs(ratio - 16f / 9f) < 0.05f;
                        if (isWideScreen) {
                            mTargetSize = new PreviewSize(1920, 1080);
                        } else {
                            mTargetSize = new PreviewSize(1920, 1440);
                        }
                        PreviewSize mCacheSize = null;

                        // The last matching size in the list wins for both the exact and the approximate ratio
                        for (PreviewSize size : mPreviewSizes) {
                            float ratio1 = size.width * 1.0f / size.height;
                            float diff = ratio1 - ratio;
                            // An exact match needs the ratio within 0.00002 and a width at most
                            // the cap or within 10 px of it; the cache match allows 0.05 and 30
                            // px. E.g. for ratio 1.333 and cap 1920, both 1920x1440 and 1280x960
                            // match exactly, so 1280x960 is chosen if it is listed later.
                            if (Math.abs(diff) <= 0.00002f && (size.width <= mTargetSize.width || Math.abs(size.width - mTargetSize.width) <= 10)) {
                                mCameraSize = size;
                            }

                            if (Math.abs(diff) <= 0.05f && (size.width <= mTargetSize.width || Math.abs(size.width - mTargetSize.width) < 30)) {
                                mCacheSize = size;
                            }
                        }

                        // An absent exact match, or one under 640x480, is replaced by the cache
                        // match whenever one exists. 640x480 is used only when neither matched,
                        // and a small exact match stays if there is no cache match.
                        if (mCameraSize == null || mCameraSize.width < 640 || mCameraSize.height < 480) {
                            if (mCacheSize != null && mCacheSize.width >= 640 && mCacheSize.height >= 480 || mCacheSize != null) {
                                mCameraSize = mCacheSize;
                            } else if (mCameraSize == null) {
                                mCameraSize = new PreviewSize(640, 480);
                            }
                        }
                    }
                } else {
                    // A null or empty preview list falls back to 640x480.
                    mCameraSize = new PreviewSize(640, 480);
                }
                previewSize = mCameraSize;
                Context context = fragment.requireContext();
                mTargetSize = getSizeRatio(context, pictureSize);
                // Zoom is the memory-based target height divided by the chosen preview height;
                // e.g. 720 / 1080 gives 0.667. requireContext throws if the fragment is not
                // attached.
                float mPreviewBgMarginRatio = mTargetSize.height * 1f / mCameraSize.height * 1f;
                if (cameraControl != null) {
                    cameraControl.setZoom(mPreviewBgMarginRatio);
                }

            } else {
                previewSize = new PreviewSize(640, 480);
            }
            return previewSize;
        }

        /**
         * Expects a non-empty list. defaultSize is the same reference as PictureSize.DEFAULT, so
         * the equality check always holds and the fallback is the last listed size. E.g.
         * [1280x720, 4000x3000] gives 4000x3000, and [1280x720, 1920x1080] gives 1920x1080.
         */
        @Override
        public PictureSize getCameraInfo(@NotNull CameraCapabilities cameraInfo) {
            LogUtils.d("configPictureSize-->pictureSize---->" + cameraInfo.getSupportedPictureSizes());
            List<PictureSize> supportSizeList = cameraInfo.getSupportedPictureSizes();
            PictureSize defaultSize = PictureSize.DEFAULT;
            PictureSize pictureSize = null;
            // First size whose longer side exceeds 2000 px, else the last supported size
            for (PictureSize size : supportSizeList) {
                if (Math.max(size.width, size.height) > 2000) {
                    pictureSize = size;
                    break;
                }
            }
            if (pictureSize == null) {
                pictureSize = Objects.equals(defaultSize, PictureSize.DEFAULT)
                        ? supportSizeList.get(supportSizeList.size() - 1) : defaultSize;
            }
            LogUtils.d("configPictureSize--select pictureSize---->" + pictureSize);
            return pictureSize;
        }

        /**
         * Ignores the requested ratio: the result is always full screen with zero top and bottom
         * margins and alignment 0.
         */
        @SuppressLint("RestrictedApi")
        @Override
        public PreviewParams getFlashState(AspectRatio aspectRatio) {
            PreviewParams params = new PreviewParams();
            params.aspectRatio = AspectRatios.FULL_SCREEN;
            params.previewMarginTop = 0;
            params.previewMarginBottom = 0;
            params.previewAlign = 0;
            return params;
        }

        /**
         * Picks a target preview size from total RAM and the shorter screen side, in 16:9 or 4:3
         * to match the picture's ratio.
         */
        @NotNull
        private Size2 getSizeRatio(@NotNull Context context, @NotNull PictureSize pictureSize) {
            // First line of /proc/meminfo, e.g. "MemTotal:  3840000 kB"
            String totalMemory = null;
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
                totalMemory = reader.readLine();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            long totalMem = 0;
            if (totalMemory != null) {
                // Keeps the text between ':' and the first 'k', so "MemTotal:  3840000 kB" yields
                // 3840000.
                totalMemory = totalMemory.substring(totalMemory.indexOf(':') + 1, totalMemory.indexOf('k'));
                totalMem = Integer.parseInt(totalMemory.trim());
                if (CameraLogger.enabled) {
                    CameraLogger.debug("CameraSizeUtils", ">>>total memory=" + totalMem);
                }
            }
            // Converts kB to MB, e.g. 3840000 becomes 3750. An unreadable file leaves 0, which
            // falls back to 1200 MB, a middle-tier value.
            totalMem = totalMem / 1024;
            if (totalMem <= 0) {
                totalMem = 1200L;
            }
            // Low means under 1024 MB or a shorter side under 720 px; middle means 1024 to 1535
            // MB; high means over 2048 MB with a side of at least 1080. Low is checked first.
            // Devices in none of these tiers, such as 1536 to 2048 MB or high memory on a smaller
            // screen, get the 960-wide screen size.
            boolean isLowMemory = totalMem < 1024 || getMinScreenSide(context) < 720;
            boolean isMiddleMemory = totalMem >= 1024 && totalMem < 1536;
            // One specific device model is always put in the middle tier, whatever its memory or
            // screen.
            if ("vivo Y17T".equalsIgnoreCase(Build.MODEL)) {
                isLowMemory = false;
                isMiddleMemory = true;
            }
            boolean isHighMemory = totalMem > 2048 && getMinScreenSide(context) >= 1080;

            boolean isWideScreen = Math.abs(1f * pictureSize.width / pictureSize.height - 16f / 9f) < 0.05f;
            Size2 mTargetSize;
            Size2 mScreenSize;
            // E.g. 3750 MB on a screen whose shorter side is 1080 px, with a 16:9 picture, gives
            // 1280x720.
            if (isWideScreen) {
                mScreenSize = new PreviewSize(960, 540);
                if (isLowMemory) {
                    mTargetSize = new PreviewSize(640, 360);
                } else if (isMiddleMemory) {
                    mTargetSize = new PreviewSize(864, 480);
                } else if (isHighMemory) {
                    mTargetSize = new PreviewSize(1280, 720);
                } else {
                    mTargetSize = mScreenSize;
                }
            } else {
                mScreenSize = new PreviewSize(960, 720);
                if (isLowMemory) {
                    mTargetSize = new PreviewSize(640, 480);
                } else if (isMiddleMemory) {
                    mTargetSize = new PreviewSize(800, 600);
                } else if (isHighMemory) {
                    mTargetSize = new PreviewSize(1280, 960);
                } else {
                    mTargetSize = mScreenSize;
                }
            }
            return mTargetSize;
        }

        /**
         * Returns the shorter of the display width and height in pixels, so the result is the same
         * in either orientation.
         */
        private int getMinScreenSide(@NotNull Context context) {
            Resources resources = context.getApplicationContext().getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            return widthPixels > heightPixels ? heightPixels : widthPixels;
        }
    }

    /**
     * Receives camera engine lifecycle events; only preview start and camera parameters do
     * anything, and the other callbacks are empty.
     */
    public final class CameraStateListener implements i.a.c.g.a.v.i.listener.CameraListener {

        @Override
        public void onCameraPreviewStarted() {
            // In front-facing detect mode, "off" is passed to supportsFeature; otherwise the
            // stored flashMode is passed, so the flash setting is restored after each preview
            // start.
            if (Objects.equals(DetectStateHolder.currentMode, "FRONT_FACING")) {
                if (cameraControl != null) {
                    cameraControl.supportsFeature("off");
                }
            } else {
                if (cameraControl != null) {
                    cameraControl.supportsFeature(flashMode);
                }
            }
        }

        @Override
        public void onOpenCameraError(String error) {
        }

        public void onCameraOpening() {
        }

        @Override
        public void onSwitchCameraSuccess() {
        }

        @Override
        public void onCameraReleased() {
        }

        public void onCameraConfiguring(String cameraId) {
        }

        public void onCameraConfigured(String cameraId) {
        }

        public void onPreviewStopping() {
        }

        @Override
        public void afterCameraStartPreview() {
        }

        public void onCameraClosing() {
        }

        @Override
        public void onCameraClosed() {
        }

        @Override
        public void onAspectRatioSwitched(@NotNull AspectRatio ratio) {
        }

        @Override
        public void onCameraOpenSuccess() {
        }

        public void onPreviewStopped() {
        }

        @Override
        public void beforeAspectRatioChanged(@NotNull AspectRatio oldRatio, @NotNull AspectRatio newRatio) {
        }

        @Override
        public void onCameraInfoError(String error) {
        }

        @Override
        public void onCameraRestart() {
        }

        @Override
        public void onReleaseHook() {
        }

        @Override
        public void onCameraParams(@Nullable CameraParams params) {
            // A null params sets facing to null, and the listener is still told about the change.
            facing = params != null ? params.getFacing() : null;
            if (listener != null) {
                listener.onFacingChanged(facing);
            }
            LogUtils.d(new Object[]{"onCameraOpenSuccess facing = " + facing});
        }
    }

    /**
     * Maps true or false to "on" or "off" and returns early if unchanged. The mode is stored even
     * without cameraControl, so the next preview start applies it.
     */
    public final void setFlashMode(boolean enable) {
        String flashMode = enable ? "on" : "off";
        if (Objects.equals(flashMode, this.flashMode)) return;
        this.flashMode = flashMode;
        if (cameraControl != null) {
            cameraControl.supportsFeature(flashMode);
        }
    }

    {

        // Runs before any constructor body: preloads models through ModelRegistry and sets front
        // facing and flash off, the value setFlashMode compares against.
        ModelRegistry modelRegistry = ModelRegistry.INSTANCE;
        ModelRegistry.preloadModels();

        facing = "FRONT_FACING";
        flashMode = "off";

    }

}
