/*
 * Draws each incoming texture onto an EGL window surface and presents it. The window surface is
 * built by tryInitWindowSurface once both an EglCore (from onPrepareGLContext) and a target
 * surface (from setSurface) are present, in either order, under the object lock; destroySurface
 * and onReleaseGLContext tear it down. For each frame, onOutputTexture may clear the background,
 * checks the surface size and the recorded rect through RenderState, and draws inside a scissor
 * with an orientation matrix before swapping buffers. It then notifies FirstFrameListeners after
 * the first frame and records frame-interval timing.
 */
package app.preview.texture;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Build;

import camera.params.Size2;
import camera.sdk.device.PictureUtils;
import i.a.c.g.a.camera.util.CameraLogger;
import lib.media.kit.camera.engine.device.DeviceLists;
import app.egl.core.EglCore;
import app.egl.EglWindowSurface;
import media.capture.sdk.core.render.engine.DetectParams;
import app.camera.media.kit.render.core.GlConstants;
import app.media.camera.render.engine.nodes.RenderFrame;
import i.a.c.g.b.a.frame.state.RenderRequest;
import app.render.monitor.BuglyLogHelper;
import media.library.camera.engine.render.arch.output.RenderOutputReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 说明：预览输出 接收上一级输出后显示
 */
public class ScreenTextureOutputReceiver extends RenderOutputReceiver {
    /**
     * Null until both an EglCore and a surface are present; onOutputTexture returns false while it
     * is null.
     */
    public EglWindowSurface windowSurface;
    public int[] textureId = new int[1];
    public EglCore eglCore;
    public Object surface;
    /**
     * Holds System.nanoTime() of the previously presented frame and stays null until the first
     * frame completes.
     */
    public Long lastFrameTime;
    /**
     * Set once two presented frames are more than 200 ms apart; nothing here resets it.
     */
    public boolean hasSlowFrame = false;

    // 预览绘制区域
    public final DetectParams viewport = new DetectParams();
    // 预览绘制范围
    public volatile Size2 surfaceSize = new Size2();

    // 可选择只绘制某一部分的结果
    public volatile Rect cropRect = null;

    // 顶点转换矩阵
    public float[] transformMatrix = GlConstants.MATRIX_ROTATION_0;
    /**
     * A value of 2 maps orientation to the matching rotation matrix; any other value uses the
     * mapping shifted by 90 degrees (see updateTransformMatrix).
     */
    public int orientationMode = 1;

    /**
     * Counts background clears since the window surface was created; tryInitWindowSurface resets
     * it to 0, so only the first two frames on a new surface get cleared.
     */
    public int clearCount;

    /**
     * Iterated in list order after the first frame; entries whose isActive() is false are skipped.
     */
    public List<FirstFrameListener> frameCallbacks = new ArrayList<>();
    public final RenderState state = new RenderState();

    public volatile boolean displayEnabled = true;
    /**
     * Used only when forceSwapBuffer is set: frames are held back until the surface size matches
     * targetSize. It is cleared on the first match or by destroySurface.
     */
    public volatile boolean needsSizeCheck = false;
    public volatile boolean forceSwapBuffer = false;
    public volatile int clearColor = Color.BLACK;
    /**
     * True draws into request.viewport and requires RenderState.shouldDraw to pass; false draws
     * into the cropRect field and skips that check.
     */
    public volatile boolean useCropRect = true;
    public volatile boolean useFixedRotation = false;

    /**
     * Set when a window surface is prepared, and cleared after the first frame only if logging is
     * enabled.
     */
    public boolean pipelineActive = false;

    @Override
    public boolean onOutputTexture(RenderFrame renderFrame, RenderRequest request, int texture) {
        BuglyLogHelper.logPauseStart("before_swap_buffer");
        if (!displayEnabled) {
            return false;
        }
        if (windowSurface == null) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("ScreenTextureOutputReceiver", "onOutPutTexture: mDisplaySurface is null!");
            }
            return false;
        }

        final RenderState state = this.state;

        // True when no size change is pending or the surface already matches targetSize; when
        // false, firstFrame is forced false so first-frame callbacks wait for a frame drawn at the
        // right size.
        boolean sizeResult = !state.sizeChanged.get() || state.isSurfaceSizeMatched();
        if (!sizeResult && CameraLogger.enabled) {
            CameraLogger.error("ScreenTextureOutputReceiver",
                    "SurfaceView surface size changed or not yet,mTargetSize:"
                            + state.targetSize.width + "x" + state.targetSize.height
                            + "mWindowSurface:"
                            + (state.windowSurface.width < 0
                                    ? state.windowSurface.eglCore.querySurface(state.windowSurface.eglSurface, EGL14.EGL_WIDTH)
                                    : state.windowSurface.width)
                            + "x"
                            + (state.windowSurface.height < 0
                                    ? state.windowSurface.eglCore.querySurface(state.windowSurface.eglSurface, EGL14.EGL_HEIGHT)
                                    : state.windowSurface.height));
        }

        final boolean firstFrame;
        if (sizeResult) {
            // Read under the read lock to pair with the write lock that clears firstFrameRendering
            // after the swap.
            state.stateLock.readLock().lock();
            try {
                firstFrame = state.firstFrameRendering;
            } finally {
                state.stateLock.readLock().unlock();
            }
        } else {
            firstFrame = false;
        }

        boolean fillBackground = true;
        // Devices whose Build.MODEL exactly matches an entry in this list skip the initial
        // background clear.
        for (int i = 0; i < DeviceLists.g8142Models.length; ++i) {
            if (DeviceLists.g8142Models[i].contentEquals(Build.MODEL)) {
                fillBackground = false;
                break;
            }
        }

        // 是否需要填充背景
        if (clearCount < 2 && fillBackground) {
            // Bind the default framebuffer (0) so the clear hits the window surface rather than an
            // FBO left bound by an earlier stage; colour channels are scaled to 0–1, so
            // Color.BLACK gives (0, 0, 0, 1).
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClearColor(Color.red(clearColor) / 255f, Color.green(clearColor) / 255f, Color.blue(clearColor) / 255f, Color.alpha(clearColor) / 255f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            clearCount++;
        }

        // 绘制矩形
        Rect drawRect = useCropRect ? request.viewport : cropRect;
        // 更新preview空间信息
        updateViewport(drawRect, request.mirrored, useFixedRotation ? 90 : request.rotation,
        request.cropRect, request.frameBuffer.getHeight(), request.frameBuffer.getWidth());
        viewport.reset();

        // With needsSizeCheck set, the first frame whose size matches clears, swaps an empty
        // buffer and then goes on to draw. While the sizes differ, each frame clears, swaps and
        // returns true without drawing. Without needsSizeCheck this block does nothing.
        if (forceSwapBuffer) {
            boolean preDrawResult = true;
            boolean sizeIsEqual = false;
            if (needsSizeCheck) {
                if (state.isSurfaceSizeMatched()) {
                    sizeIsEqual = true;
                    needsSizeCheck = false;
                } else {
                    preDrawResult = false;
                }
            }

            if (sizeIsEqual) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("ScreenTextureOutputReceiver", "force swap buffer");
                }
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glClearColor(Color.red(clearColor) / 255f, Color.green(clearColor) / 255f, Color.blue(clearColor) / 255f, Color.alpha(clearColor) / 255f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                windowSurface.swapBuffers();
            }

            if (!preDrawResult) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glClearColor(Color.red(clearColor) / 255f, Color.green(clearColor) / 255f, Color.blue(clearColor) / 255f, Color.alpha(clearColor) / 255f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                windowSurface.swapBuffers();
            }

            if (!preDrawResult) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("ScreenTextureOutputReceiver", "isDrawNeedForceViewSurfaceSizeEqual false");
                }
                return true;
            }
        }

        boolean shouldDraw = true;
        if (useCropRect) {
            // Returns false without drawing or swapping unless the recorded snapshot rect equals
            // request.viewport.
            shouldDraw = state.shouldDraw(request);
            if (!shouldDraw) {
                return false;
            }
        }

        // Picks the vertex matrix for this frame's orientation; an unrecognised orientation leaves
        // matrix null.
        updateTransformMatrix(request.orientation);
        float[] matrix = transformMatrix;

        // 将显示的内容绘制至surfaceView
        textureId[0] = texture;
        int format = GLES20.GL_TEXTURE_2D;
        int shader = 0;
        // GL scissor coordinates start at the bottom-left, so y is surface height minus rect
        // bottom: height 1920 and bottom 1600 give y = 320.
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        final Size2 surfaceSize = this.surfaceSize;
        GLES20.glScissor(drawRect.left, surfaceSize.height - drawRect.bottom, drawRect.width(), drawRect.height());
        renderFrame.program.draw(GlConstants.VERTEX_BUFFER, GlConstants.TEXTURE_COORD_BUFFER, textureId, format, shader, GlConstants.VERTEX_MATRIX, matrix);

        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);

        BuglyLogHelper.logPauseEndByKey("before_swap_buffer");

        BuglyLogHelper.logPauseStart("swap_buffer");
        // Presents the drawn frame; everything after this only does bookkeeping.
        windowSurface.swapBuffers();
        BuglyLogHelper.logPauseEndByKey("swap_buffer");

        BuglyLogHelper.logPauseStart("after_swap_buffer");
        // 第一帧渲染完
        if (firstFrame) {
            PictureUtils.getFactory().getStatsSource().endEvent("handle_first_frame");

            if (pipelineActive && CameraLogger.enabled) {
                PictureUtils.logLifecycle("ScreenTextureOutputReceiver", "-------------------------active pipeline end-------------------------", true);
                pipelineActive = false;
            }
            // disable first flag
            state.stateLock.writeLock().lock();
            state.firstFrameRendering = false;
            if (CameraLogger.enabled) {
                CameraLogger.debug("ScreenTextureOutputReceiver", "updateFirstFrameRenderStatus:" + state.firstFrameRendering);
            }
            state.stateLock.writeLock().unlock();

            // notify
            final int numCallbacks = frameCallbacks.size();
            for (int i = 0; i < numCallbacks; ++i) {
                if (!frameCallbacks.get(i).isActive()) {
                    continue;
                }
                frameCallbacks.get(i).onFirstFrame();
            }
        }

        // The first call only records a timestamp; later calls report the interval between the
        // previous and current nanoTime. For example, a 250,000,000 ns gap is 250 ms, which is
        // over 200, so hasSlowFrame is set.
        if (lastFrameTime == null) {
            lastFrameTime = System.nanoTime();
        } else {
            long lastTimeMs = lastFrameTime;
            request.timeCollector.startProcessAt("frame_render_interval", lastTimeMs);

            long currentTimeMs = System.nanoTime();
            request.timeCollector.endProcessAt("frame_render_interval", currentTimeMs);

            if (!hasSlowFrame && (currentTimeMs - lastTimeMs) / 1000000 > 200) {
                hasSlowFrame = true;
            }

            if (lastFrameTime != null) {
                lastFrameTime = currentTimeMs;
            }
        }
        BuglyLogHelper.logPauseEndByKey("after_swap_buffer");

        return true;
    }

    @Override
    public void onPrepareGLContext(EglCore core) {
        // Shares the object lock with setSurface, destroySurface and onReleaseGLContext, so
        // eglCore and surface are read as a consistent pair when building the window surface.
        synchronized (ScreenTextureOutputReceiver.this) {
            eglCore = core;
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle("ScreenTextureOutputReceiver", "onPrepareGLContext eglCore:" + (eglCore != null) + ",surface:" + (surface != null), true);
            }
            tryInitWindowSurface();
        }
    }

    @Override
    public boolean makeCurrent() {
        // Returns false when no window surface exists yet.
        return windowSurface != null ? windowSurface.makeCurrent() : false;
    }

    @Override
    public boolean requiresMakeCurrent() {
        return true;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onReleaseGLContext() {
        if (CameraLogger.enabled) {
            PictureUtils.logLifecycle("ScreenTextureOutputReceiver", "onReleaseGLContext", true);
        }
        // Releases the window surface and drops eglCore but keeps surface, so a later
        // onPrepareGLContext can rebuild from it.
        synchronized (ScreenTextureOutputReceiver.this) {
            if (windowSurface != null) {
                if (CameraLogger.enabled) {
                    PictureUtils.logLifecycle("ScreenTextureOutputReceiver", "onReleaseGLContext release surface success stop preview step(3/4)", true);
                }
                windowSurface.release();
                windowSurface = null;
            }
            eglCore = null;
        }
    }

    /**
     * 重新计算绘制的矩形范围
     */
    public final void updateViewport(final Rect frameRect, boolean frameFlipped, int frameRotation, RectF frameTransformedCrop, int scaleWidth, int scaleHeight) {
        // Fits the frame into frameRect in GL coordinates. For example, at rotation 90 with a full
        // crop (1.0 × 1.0), output 1080×1920 and frameRect 1080×2160: input is 1080×1920, the
        // ratios are 1.0 and 1.125, both viewport sides are at least the input so min = 1.0, the
        // viewport is 1080×1920, and it is centred with a y offset of (2160 − 1920) / 2 = 120.
        final Size2 surfaceSize = this.surfaceSize;

        // Mirrored frames skip fitting and take frameRect as is, with y converted to a bottom-left
        // origin.
        if (frameFlipped) {
            viewport.width = frameRect.width();
            viewport.height = frameRect.height();
            viewport.x = frameRect.left;
            viewport.y = surfaceSize.height - frameRect.bottom;
            return;
        }

        float clippedWidth, clippedHeight;
        int outputWidth, outputHeight;

        // At 0 and 180 degrees the crop's width and height and the output dimensions are swapped
        // before fitting.
        if (frameRotation == 0 || frameRotation == 180) {
            clippedWidth = frameTransformedCrop.height();
            clippedHeight = frameTransformedCrop.width();
            outputWidth = scaleHeight;
            outputHeight = scaleWidth;
        } else {
            clippedWidth = frameTransformedCrop.width();
            clippedHeight = frameTransformedCrop.height();
            outputWidth = scaleWidth;
            outputHeight = scaleHeight;
        }

        // Crop extents are multiplied by the output size, so they act as fractions of it;
        // ceilScale rounds up to whole pixels.
        int inputWidth = ceilScale(clippedWidth, outputWidth);
        int inputHeight = ceilScale(clippedHeight, outputHeight);

        int viewportWidth = frameRect.width();
        int viewportHeight = frameRect.height();
        float widthRatio = viewportWidth * 1.0f / inputWidth;
        float heightRatio = viewportHeight * 1.0f / inputHeight;
        float fitRatio;

        // Both sides fit gives the smaller ratio; both sides overflow gives the larger; one side
        // overflowing uses the other side's ratio, which is at least 1.
        if (viewportWidth >= inputWidth && viewportHeight >= inputHeight) {
            // 画面比预览输出结果小时，无需放大，使用较小的缩放系数
            fitRatio = Math.min(widthRatio, heightRatio);
        } else if (viewportWidth < inputWidth && viewportHeight < inputHeight) {
            // 画面比预览输出结果大时，保持输出结果不缩小，使用较大的缩放系数
            fitRatio = Math.max(widthRatio, heightRatio);
        } else if (viewportWidth < inputWidth) {
            // only heightRatio >= 1
            fitRatio = heightRatio;
        } else {
            // only widthRatio >= 1
            fitRatio = widthRatio;
        }

        viewport.width = ceilScale(fitRatio, outputWidth);
        viewport.height = ceilScale(fitRatio, outputHeight);
        // Centres the fitted size in frameRect; integer division drops an odd leftover pixel.
        int x = (frameRect.width() - viewport.width) / 2;
        int y = (frameRect.height() - viewport.height) / 2;
        viewport.x = frameRect.left + x;
        viewport.y = surfaceSize.height - frameRect.bottom + y;
    }

    /**
     * Rounds up: 0.5 × 1081 = 540.5 becomes 541.
     */
    public final int ceilScale(float scale, int size) {
        return (int) Math.ceil(scale * size);
    }

    /**
     * Stores the target surface, then tries to build the window surface in case eglCore is already
     * present.
     */
    public void setSurface(Object s) {
        synchronized (ScreenTextureOutputReceiver.this) {
            surface = s;
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle("ScreenTextureOutputReceiver", "onPrepareGLContext eglCore:" + (eglCore != null) + ",surface:" + (surface != null), true);
            }
            tryInitWindowSurface();
        }
    }

    /**
     * Callers hold the object lock. An existing window surface is reused; a new one is made
     * current and shared through state.windowSurface for size checks, and clearCount is reset so
     * the next two frames clear the background.
     */
    public final void tryInitWindowSurface() {
        if (surface != null && eglCore != null) {
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle("ScreenTextureOutputReceiver", "tryIniWindowSurface", true);
            }
            if (windowSurface == null) {
                windowSurface = new EglWindowSurface(eglCore, surface, false);
                state.windowSurface = windowSurface;
                windowSurface.makeCurrent();
                clearCount = 0;
            }
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle("ScreenTextureOutputReceiver", "preview prepare end prepare preview step(3/4)", true);
            }
            pipelineActive = true;
        } else {
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle("ScreenTextureOutputReceiver", "tryIniWindowSurface but not all params ready", true);
            }
        }
    }

    /**
     * Releases the EGL surface only when isDestroyEgl is true. The stored surface is cleared only
     * if it is the same object as s, so destroying an old surface does not drop a newer one;
     * targetSize is zeroed and the pending size check cancelled.
     */
    public void destroySurface(Object s, boolean isDestroyEgl) {
        synchronized (ScreenTextureOutputReceiver.this) {
            if (isDestroyEgl && windowSurface != null) {
                if (CameraLogger.enabled) {
                    PictureUtils.logLifecycle("ScreenTextureOutputReceiver", "onDestroySurface release surface success ， stop preview step(3/4)", true);
                }
                windowSurface.release();
                windowSurface = null;
            }

            if (surface == s) {
                surface = null;
            }
            state.targetSize.width = 0;
            state.targetSize.height = 0;
            needsSizeCheck = false;
        }
    }

    /**
     * With orientationMode 2, 0/90/180/270 map to the same rotation. Otherwise 0→270, 90→0, 180→90
     * and 270→180. Any other value, such as 45, logs an error and sets the matrix to null.
     */
    public final void updateTransformMatrix(int orientation) {
        if (orientationMode == 2) {
            if (orientation == 0) {
                transformMatrix = GlConstants.MATRIX_ROTATION_0;
            } else if (orientation == 90) {
                transformMatrix = GlConstants.MATRIX_ROTATION_90;
            } else if (orientation == 180) {
                transformMatrix = GlConstants.MATRIX_ROTATION_180;
            } else if (orientation == 270) {
                transformMatrix = GlConstants.MATRIX_ROTATION_270;
            } else {
                if (CameraLogger.enabled) {
                    CameraLogger.error("FrameMatrixHelper", "invalid deviceOrientation");
                }
                transformMatrix = null;
            }
        } else {
            if (orientation == 0) {
                transformMatrix = GlConstants.MATRIX_ROTATION_270;
            } else if (orientation == 90) {
                transformMatrix = GlConstants.MATRIX_ROTATION_0;
            } else if (orientation == 180) {
                transformMatrix = GlConstants.MATRIX_ROTATION_90;
            } else if (orientation == 270) {
                transformMatrix = GlConstants.MATRIX_ROTATION_180;
            } else {
                if (CameraLogger.enabled) {
                    CameraLogger.error("FrameMatrixHelper", "invalid deviceOrientation");
                }
                transformMatrix = null;
            }
        }
    }

    @Override
    public String getName() {
        return "ScreenTextureOutputReceiver";
    }

    /**
     * Per-receiver render state; stateLock guards firstFrameRendering and the snapshot read in
     * shouldDraw.
     */
    public class RenderState {
        public EglWindowSurface windowSurface;
        public ReadWriteLock stateLock = new ReentrantReadWriteLock();
        public volatile boolean firstFrameRendering;
        public final RectF tempRect = new RectF();
        public final Size2 tempSize = new Size2();
        public volatile RectSnapshot snapshot;

        boolean shouldDraw(RenderRequest request) {
            // 仅当记录的区域与当前请求的区域一致时才绘制
            boolean renderFrame = false;
            stateLock.readLock().lock();
            try {
                RectSnapshot snapshot = this.snapshot;
                if (snapshot != null && snapshot.rect != null && request.viewport != null
                        && snapshot.rect.equals(request.viewport)) {
                    renderFrame = true;
                }
            } finally {
                stateLock.readLock().unlock();
            }
            return renderFrame;
        }

        public ReadWriteLock sizeLock = new ReentrantReadWriteLock();
        public volatile Size2 targetSize = new Size2();
        public AtomicBoolean sizeChanged = new AtomicBoolean();
        public ReadWriteLock drawLock = new ReentrantReadWriteLock();

        /**
         * Needs windowSurface to be set. A negative cached width or height means the size is
         * unknown, so it is queried from EGL instead.
         */
        public boolean isSurfaceSizeMatched() {
            final Size2 targetSize = this.targetSize;
            final int surfaceWidth = windowSurface.width < 0
                    ? windowSurface.eglCore.querySurface(windowSurface.eglSurface, EGL14.EGL_WIDTH)
                    : windowSurface.width;
            final int surfaceHeight = windowSurface.height < 0
                    ? windowSurface.eglCore.querySurface(windowSurface.eglSurface, EGL14.EGL_HEIGHT)
                    : windowSurface.height;
            return targetSize.width == surfaceWidth && targetSize.height == surfaceHeight;
        }

    }

    /** Told once when a frame is first shown on a new surface, while it is active. */
    public interface FirstFrameListener {
        boolean isActive();

        void onFirstFrame();
    }

    /**
     * shouldDraw compares this rect with Rect.equals, so coordinates are compared rather than
     * object identity.
     */
    public static class RectSnapshot {
        public Rect rect;

        public RectSnapshot(Rect r) {
            rect = r;
        }
    }

    /**
     * Filled per frame by CachedTextureOutputReceiver; valid is cleared when that cache is
     * released.
     */
    public static class FrameState {
        public Rect lastRect = new Rect();
        public boolean flipped;
        public int rotation;
        public int orientation;
        public final RectF bounds = new RectF();
        public boolean valid;
    }

}
