/*
 * Runs the camera input stage over state shared through InputFrameInfo: the NamedTask classes in
 * this package write that state when they execute, and updateFrame reads it once per frame into a
 * track. A frame takes this path: onFrameAvailable posts an UpdateTextureTask, then updateTexImage
 * latches the image and its matrix, then handleFrameAvailable polls a free track, fills it, draws
 * into its buffer and sends it on. prepare must run first, because it builds the queue, cache,
 * texture and program that the frame path uses. release tears these down in roughly the reverse
 * order.
 */
package app.media.camera.core.render.producer.input;

import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.List;

import camera.params.Size2;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import app.camera.media.kit.render.core.GlConstants;
import camera.sdk.device.PictureUtils;
import i.a.c.g.b.a.frame.FrameData;
import camera.engine.host.CaptureEngineHost;
import i.a.c.g.b.a.frame.state.ProgramKey;
import i.a.c.g.b.a.frame.state.track.CropState;
import i.a.c.g.b.a.frame.state.track.DrawState;
import i.a.c.g.b.a.frame.state.track.TrackManager;
import i.a.c.g.b.a.frame.state.track.TrackState;
import app.camera.input.engine.PreviewInfoManager;
import app.camera.input.engine.UpdateTextureTask;
import app.camera.producer.ProducerManager;

/**
 * Turns the preview state held in InputFrameInfo into per-frame TrackState plus a size-matched
 * buffer from frameCache.
 * The camera input stage: on prepare (the host's GL thread) it makes the camera's external (OES)
 * texture and its SurfaceTexture and hands that to the surface listeners (the camera source binds
 * the device's preview to it); each frame the camera delivers is drawn from it into a track's
 * buffer and sent on to the listeners (the producer). While no track is free, the frame waits:
 * started is set, and the producer posts the frame-available task when it hands a track back.
 */
public class CameraInputEngine extends FrameEngine<CameraInputEngine.InputFrameInfo> {

    /** Told when the camera texture's SurfaceTexture is made and released. */
    public interface SurfaceListener {
        /**
         * Called from prepare while the listener list's lock is held, on the thread that runs
         * prepare, once surfaceTexture has been assigned.
         */
        void onSurfaceCreated(SurfaceTexture surfaceTexture);

        /**
         * Called from release before the SurfaceTexture is released and the GL texture is deleted,
         * so a listener can still detach the camera from a live surface.
         */
        void onSurfaceReleased();
    }

    /**
     * prepare and release iterate this list while holding its lock, so code that adds or removes
     * listeners on another thread must hold the same lock.
     */
    public final List<SurfaceListener> listeners = new ArrayList<>();
    /**
     * Null before prepare and after release; readers copy it to a local first, so a release that
     * runs meanwhile cannot null it halfway through a use.
     */
    public volatile SurfaceTexture surfaceTexture;
    /**
     * One-element array that holds the external texture name; prepare wraps it in the
     * SurfaceTexture and release deletes it.
     */
    public final int[] cameraTexture = new int[1];
    /**
     * Created in prepare; handleFrameAvailable uses it to draw from the external texture into a
     * track's framebuffer.
     */
    public FrameData cameraProgram;
    /**
     * The SurfaceTexture's transform for the latched image, refreshed on every updateTexImage.
     */
    public final float[] surfaceMatrix = new float[16];
    /**
     * surfaceMatrix multiplied by the track's rotation matrix, or a plain copy of it when there is
     * no rotation; this is the texture matrix the draw uses.
     */
    public final float[] textureMatrix = new float[16];

    public final CameraInputEngine.InnerHelper helper = new InnerHelper();

    public class InnerHelper {

    }

    /**
     * cacheSize becomes the number of tracks FrameEngine.prepare creates, so at most that many
     * frames can be in flight at once.
     */
    public CameraInputEngine(CaptureEngineHost engine, int cacheSize) {
        super(engine, cacheSize, new InputFrameInfo());
    }

    /**
     * Fills a track from the display state. It derives the crop and output size from the
     * orientation and the valid rect, picks the rotation matrix and copies the texture key. It
     * resets the buffer cache when the size changes, copies the state into trackState, consumes
     * any pending capture request, and finally obtains a buffer of the derived size.
     */
    @Override
    public void updateFrame(TrackManager track) {
        PreviewInfoManager displayInfo = frameInfo.displayInfo;
        // A valid rect with zero width or height is replaced by the full unit rect, so the crop
        // math below covers the whole frame.
        if (displayInfo.previewRectF.width() == 0.0f || displayInfo.previewRectF.height() == 0.0f) {
            displayInfo.previewRectF.left = 0.0f;
            displayInfo.previewRectF.right = 1.0f;
            displayInfo.previewRectF.top = 0.0f;
            displayInfo.previewRectF.bottom = 1.0f;
        }
        // flipMode holds the display orientation in degrees; 90 and 270 swap the active size, so
        // an active size of 1920x1080 at 90 gives a 1080x1920 output.
        int flipMode = displayInfo.displayOrientation;
        RectF previewRectF = displayInfo.previewRectF;
        Size2 activeSize = displayInfo.getActiveSize();
        int outputWidth;
        int outputHeight;
        switch (flipMode) {
            case 90:
            case 270:
                outputWidth = activeSize.height;
                outputHeight = activeSize.width;
                break;
            case 0:
            case 180:
            default:
                outputWidth = activeSize.width;
                outputHeight = activeSize.height;
                break;
        }

        // an unknown orientation leaves the crop and output size untouched
        boolean validOrientation = true;
        float left = 0.0f, top = 0.0f, right = 0.0f, bottom = 0.0f;
        // Both branches use the same four rect mappings, shifted by one step: the non-2 branch at
        // orientation o matches sample mode 2 at o minus 90. For example, non-2 at 90 uses the
        // rect unchanged, as mode 2 does at 0.
        if (displayInfo.sampleMode == 2) {
            switch (flipMode) {
                case 0:
                    left = previewRectF.left;
                    right = previewRectF.right;
                    top = previewRectF.top;
                    bottom = previewRectF.bottom;
                    break;
                case 90:
                    // Example: rect left 0.1, top 0.2, right 0.9, bottom 0.8 maps to left 0.2,
                    // right 0.8, top 0.1, bottom 0.9.
                    left = 1.0f - previewRectF.bottom;
                    right = 1.0f - previewRectF.top;
                    top = previewRectF.left;
                    bottom = previewRectF.right;
                    break;
                case 180:
                    left = 1.0f - previewRectF.right;
                    right = 1.0f - previewRectF.left;
                    top = 1.0f - previewRectF.bottom;
                    bottom = 1.0f - previewRectF.top;
                    break;
                case 270:
                    left = previewRectF.top;
                    right = previewRectF.bottom;
                    top = 1.0f - previewRectF.right;
                    bottom = 1.0f - previewRectF.left;
                    break;
                default:
                    if (CameraLogger.enabled) {
                        CameraLogger.error("CameraPreviewInfoManager", "invalid orientation");
                    }
                    validOrientation = false;
                    break;
            }
        } else {
            switch (flipMode) {
                case 0:
                    left = previewRectF.top;
                    right = previewRectF.bottom;
                    top = 1.0f - previewRectF.right;
                    bottom = 1.0f - previewRectF.left;
                    break;
                case 90:
                    left = previewRectF.left;
                    right = previewRectF.right;
                    top = previewRectF.top;
                    bottom = previewRectF.bottom;
                    break;
                case 180:
                    left = 1.0f - previewRectF.bottom;
                    right = 1.0f - previewRectF.top;
                    top = previewRectF.left;
                    bottom = previewRectF.right;
                    break;
                case 270:
                    left = 1.0f - previewRectF.right;
                    right = 1.0f - previewRectF.left;
                    top = 1.0f - previewRectF.bottom;
                    bottom = 1.0f - previewRectF.top;
                    break;
                default:
                    if (CameraLogger.enabled) {
                        CameraLogger.error("CameraPreviewInfoManager", "invalid orientation");
                    }
                    validOrientation = false;
                    break;
            }
        }

        // Without display crop, the full output size is kept and the unit-space rect goes to
        // surfaceRectF to be applied at draw time. With display crop, the rect is baked into a
        // smaller size plus a negative offset, and surfaceRectF becomes the full rect. Example:
        // output 1080x1920 with left 0.1, right 0.9, top 0.2, bottom 0.8 gives rotation 864,
        // flipMode 1152, cropRect.x -108 and cropRect.y -384.
        if (validOrientation) {
            if (!displayInfo.enabled) {
                displayInfo.rotation = outputWidth;
                displayInfo.flipMode = outputHeight;
                displayInfo.cropRect.x = 0;
                displayInfo.cropRect.y = 0;
                displayInfo.surfaceRectF.set(left, top, right, bottom);
            } else {
                displayInfo.rotation = Math.round(outputWidth * (right - left));
                displayInfo.flipMode = Math.round(outputHeight * (bottom - top));
                displayInfo.cropRect.x = -Math.round(outputWidth * left);
                displayInfo.cropRect.y = -Math.round(outputHeight * (1.0f - bottom));
                displayInfo.surfaceRectF.set(0.0f, 0.0f, 1.0f, 1.0f);
            }
            // In both branches the crop rect's width and height stay at the uncropped output size;
            // only the enabled branch shrinks rotation and flipMode, which hold the buffer width
            // and height.
            displayInfo.cropRect.width = outputWidth;
            displayInfo.cropRect.height = outputHeight;
        }

        // An unknown orientation stores a null matrix, and handleFrameAvailable then draws with
        // the surface matrix alone.
        float[] transformMatrix;
        switch (flipMode) {
            case 0:
                transformMatrix = GlConstants.MATRIX_ROTATION_0;
                break;
            case 90:
                transformMatrix = GlConstants.MATRIX_ROTATION_90;
                break;
            case 180:
                transformMatrix = GlConstants.MATRIX_ROTATION_180;
                break;
            case 270:
                transformMatrix = GlConstants.MATRIX_ROTATION_270;
                break;
            default:
                if (CameraLogger.enabled) {
                    CameraLogger.error("FrameMatrixHelper", "invalid orientation");
                }
                transformMatrix = null;
                break;
        }
        displayInfo.transformMatrix = transformMatrix;

        ProgramKey programKey = track.programKey;
        // currentTexture takes priority when set; FrameEngine.release clears it, so previewTexture
        // is used after a release.
        ProgramKey texture = displayInfo.currentTexture != null ? displayInfo.currentTexture : displayInfo.previewTexture;
        programKey.name = texture.name;
        programKey.key = texture.key;
        programKey.tag = texture.tag;
        programKey.params.copyFrom(texture.params);

        // The pool records both orientations of the current size, so 1152x864 still matches after
        // 864x1152 and cached buffers are kept. Any other size clears the pool, registers both
        // orientations of the new size and empties the cache.
        boolean match = this.frameCache.pool.contains(new Size2(displayInfo.rotation, displayInfo.flipMode))
                || this.frameCache.pool.contains(new Size2(displayInfo.flipMode, displayInfo.rotation));
        if (!match) {
            CameraLogger.debug("MTCameraInputEngine", "clear cache");
            this.frameCache.pool.clear();
            this.frameCache.pool.add(new Size2(displayInfo.rotation, displayInfo.flipMode));
            this.frameCache.pool.add(new Size2(displayInfo.flipMode, displayInfo.rotation));
            this.frameCache.clear();
        }

        TrackState trackState = track.trackState;
        trackState.timestamp = this.frameInfo.timestamp;
        // dirty marks the first frame after a size change.
        trackState.dirty = !match;
        trackState.snapshot.enabled = !frameInfo.displayInfo.flipped;
        trackState.snapshot.firstRect.copyFrom(frameInfo.displayInfo.outputSize);
        trackState.snapshot.secondRect.copyFrom(frameInfo.displayInfo.displaySize);
        trackState.snapshot.filter = frameInfo.displayInfo.frameInfo;
        trackState.snapshot.scale = frameInfo.displayInfo.scale;
        trackState.width = frameInfo.displayInfo.textureOrientation;
        trackState.height = frameInfo.displayInfo.displayOrientation;
        trackState.frameRect.set(frameInfo.displayInfo.previewRectF);
        trackState.viewport.set(frameInfo.displayInfo.previewRect);
        trackState.draw.detectParams.x = frameInfo.displayInfo.cropRect.x;
        trackState.draw.detectParams.y = frameInfo.displayInfo.cropRect.y;
        trackState.draw.detectParams.width = frameInfo.displayInfo.cropRect.width;
        trackState.draw.detectParams.height = frameInfo.displayInfo.cropRect.height;
        trackState.draw.rect.set(frameInfo.displayInfo.surfaceRectF);
        // Tells later stages whether the crop was baked into the buffer size (true) or is left in
        // draw.rect (false).
        trackState.draw.dirty = frameInfo.displayInfo.enabled;
        trackState.draw.transform = frameInfo.displayInfo.transformMatrix;
        trackState.draw.outputSize.copyFrom(frameInfo.displayInfo.outputSize);
        trackState.draw.size.copyFrom(frameInfo.displayInfo.displaySize);
        trackState.draw.previewSize.width = frameInfo.displayInfo.rotation;
        trackState.draw.previewSize.height = frameInfo.displayInfo.flipMode;
        // A capture request armed by CaptureImageTask is used for exactly one frame. It is copied
        // into the track's crop and disarmed, and then the texture size is set back from the
        // stored previewSize. The program key was copied above, so when previewTexture is the
        // source this one frame carries the capture size.
        CropState captureInfo = this.frameInfo.captureInfo;
        if (captureInfo.enabled) {
            trackState.crop.copyFrom(captureInfo);
            // The track's ready flag is recomputed here: it is true only when both mirrored and
            // flipped are set, whatever CaptureImageTask stored.
            trackState.crop.ready = this.frameInfo.displayInfo.mirrored && this.frameInfo.displayInfo.flipped;
            this.frameInfo.captureInfo.enabled = false;

            this.frameInfo.displayInfo.setPreviewTextureSize(this.frameInfo.displayInfo.previewSize.width, this.frameInfo.displayInfo.previewSize.height);
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraInputEngine", "packRenderParamInfo SurfaceTextureSize w，h:" + this.frameInfo.displayInfo.getActiveSize().width + " " + this.frameInfo.displayInfo.getActiveSize().height);
            }
        }
        // Obtained after any cache reset, so the buffer always has the current rotation by
        // flipMode size.
        track.frameBuffer = this.frameCache.obtain(this.frameInfo.displayInfo.rotation, this.frameInfo.displayInfo.flipMode);
    }

    /**
     * Posts the change to the host (gl false) instead of applying it here. It returns postTask's
     * result, not whether the orientation changed; the task does nothing when the orientation is
     * already current.
     */
    @Override
    public boolean processOrientation(int orientation) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraInputEngine", "new processOrientation:" + orientation);
        }
        return renderHost.postTask(new NamedTask("setDeviceOrientation") {
            @Override
            public void execute() {
                PreviewInfoManager displayInfo = frameInfo.displayInfo;
                if (displayInfo.displayOrientation != orientation) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("CameraPreviewInfoManager", "new processOrientation:" + orientation);
                    }
                    displayInfo.displayOrientation = orientation;
                    // Runs only after the new orientation is stored.
                    displayInfo.correctOrientation();
                }
            }
        }, false);
    }

    @Override
    public String getName() {
        return "MTCameraInputEngine";
    }

    @Override
    public void prepare() {
        // The base class builds the track queue and buffer cache first, so a frame that arrives as
        // soon as a listener binds the camera has somewhere to go.
        super.prepare();
        // Sets up the external texture to clamp to the edge and use linear filtering.
        PictureUtils.setTextureParams(cameraTexture, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_LINEAR);
        cameraProgram = new FrameData(0);
        SurfaceTexture texture = new SurfaceTexture(cameraTexture[0]);
        // The callback can fire on another thread; it only posts a task, so latching and drawing
        // happen on the host's task thread.
        texture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture st) {
                renderHost.postTask(new UpdateTextureTask(CameraInputEngine.this, NamedTask.UPDATE_TEX_IMAGE_TAG), false);
            }
        });
        // Assigned before the listeners are told, so a frame triggered by a listener's binding
        // finds the texture.
        surfaceTexture = texture;
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onSurfaceCreated(texture);
            }
        }
    }

    /** Latches the camera's newest frame into the texture and sends it on. */
    public void updateTexImage() {
        SurfaceTexture texture = surfaceTexture;
        // Frames that arrive before preparation finishes or after release are skipped and the
        // image stays unlatched.
        if (texture == null || !"STATE_PREPARE_FINISH".equals(state)) {
            return;
        }
        // The image must be latched before the matrix is read, since the matrix belongs to the
        // latched image.
        texture.updateTexImage();
        texture.getTransformMatrix(surfaceMatrix);
        handleFrameAvailable();
    }

    /**
     * Draws the latched camera frame into a free track's buffer (rotated by the display state) and
     * sends the track on; without a free track the frame waits (started).
     */
    public void handleFrameAvailable() {
        // Returns early while stopping or before prepare has built the queue.
        if (stopping || frameQueue == null) {
            return;
        }
        // The producer takes one frame at a time (an image reader's frame comes back later): a camera
        // frame that comes while it still works on one is not sent on.
        if (renderer instanceof ProducerManager && ((ProducerManager) renderer).processing) {
            return;
        }
        // poll does not block; a null result sets started so the frame can be produced once a
        // track is returned.
        TrackManager track = frameQueue.poll();
        if (track == null) {
            started = true;
            return;
        }
        // Clears the track's previous frame state before updateFrame refills it.
        track.reset();
        updateFrame(track);
        float[] rotation = track.trackState.draw.transform;
        if (rotation != null) {
            // multiplyMM stores surfaceMatrix times rotation, so the rotation is applied to the
            // coordinates first and the surface transform after it.
            Matrix.multiplyMM(textureMatrix, 0, surfaceMatrix, 0, rotation, 0);
        } else {
            System.arraycopy(surfaceMatrix, 0, textureMatrix, 0, 16);
        }
        // The viewport matches the obtained buffer so the draw covers all of it.
        GLES20.glViewport(0, 0, track.frameBuffer.getWidth(), track.frameBuffer.getHeight());
        cameraProgram.draw(GlConstants.VERTEX_BUFFER, GlConstants.TEXTURE_COORD_BUFFER, cameraTexture,
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, track.frameBuffer.fboId, GlConstants.IDENTITY_MATRIX, textureMatrix);
        // The next stages read the track's frame as its buffer's 2D texture.
        DrawState draw = track.trackState.draw;
        // The array is allocated once per track and reused on later frames.
        if (draw.textureIds == null) {
            draw.textureIds = new int[1];
        }
        draw.textureIds[0] = track.frameBuffer.texture.getId();
        // programId is set to the 2D texture target, since the next stages read the buffer's
        // texture rather than the external one.
        draw.programId = GLES20.GL_TEXTURE_2D;
        // The track is not queued again here; it goes back into the free queue only through
        // returnFrame.
        sendFrame(0, track);
    }

    /**
     * Listeners are told while the texture is still valid, and the field is nulled before the
     * texture is released so updateTexImage returns early. A repeated call skips the texture and
     * program steps and only reruns the base cleanup.
     */
    @Override
    public void release() {
        SurfaceTexture texture = surfaceTexture;
        if (texture != null) {
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onSurfaceReleased();
                }
            }
            surfaceTexture = null;
            texture.release();
            GLES20.glDeleteTextures(1, cameraTexture, 0);
        }
        if (cameraProgram != null) {
            cameraProgram.release();
            cameraProgram = null;
        }
        super.release();
    }

    /**
     * The shared state that the tasks write and updateFrame reads: displayInfo holds the display
     * setup, and captureInfo holds a one-shot capture request.
     */
    public static class InputFrameInfo extends FrameInfoBase {
        public final PreviewInfoManager displayInfo = new PreviewInfoManager();
        public final CropState captureInfo = new CropState();
    }
}
