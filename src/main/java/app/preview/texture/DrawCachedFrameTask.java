/*
 * A GL-thread task that points the screen receiver at the preview surface and registers that
 * receiver with the camera engine. When asked to redraw and display state is used, it then paints
 * the cached frame straight onto the window surface. It reads the shared PreviewManager fields at
 * run time, so it sees whatever cached frame and receiver settings are current then. The draw
 * clears the window to the receiver's clear color, sets the viewport and transform from the cached
 * frame state, clips to the display rect with the scissor test and swaps buffers. A failed
 * precondition only logs a message.
 */
package app.preview.texture;

import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLES20;

import camera.params.Size2;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import i.a.c.g.b.a.frame.FrameData;
import app.camera.media.kit.render.core.GlConstants;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import i.a.c.g.b.a.frame.state.GlTexture;
import app.egl.EglWindowSurface;

public class DrawCachedFrameTask extends NamedTask {
    /**
     * The manager whose receiver, engine and cached frame are read when the task runs, not when it
     * is built.
     */
    public final PreviewManager previewHost;
    /**
     * Carries the manager's pause flag from surface creation; a cached frame is drawn only when it
     * is true.
     */
    public final boolean shouldRedraw;

    public DrawCachedFrameTask(PreviewManager previewManager, String tag, boolean redraw) {
        super(tag);
        previewHost = previewManager;
        shouldRedraw = redraw;
    }
    @Override
    public void execute() {
        // Wiring the surface and adding the receiver come first and always run, so the preview is
        // connected even when nothing cached is drawn.
        previewHost.renderPipeline.setSurface(previewHost.surfaceView.getHolder());
        previewHost.cameraConfig.addOutputReceiver(previewHost.renderPipeline);
        if (shouldRedraw && previewHost.useDisplayState) {
            // A cached frame counts as present only when its frame buffer is non-null; otherwise
            // the task ends after the wiring.
            boolean cachedFrameDataExist = previewHost.displayState.cachedFrame.texture != null;
            if (CameraLogger.enabled) {
                CameraLogger.debug(PreviewManager.TAG, "hasCachedFrameData:" + cachedFrameDataExist);
            }
            if (cachedFrameDataExist) {
                ScreenTextureOutputReceiver receiver = previewHost.renderPipeline;
                CachedTextureOutputReceiver.CachedFrame cachedFrame = previewHost.displayState.cachedFrame;
                FrameBuffer frameBuffer = cachedFrame.texture;
                ScreenTextureOutputReceiver.FrameState drawInfo = cachedFrame.frameState;
                FrameData drawer = cachedFrame.drawer;
                String message;
                // Checks run in order: screen output enabled, window surface present, frame state
                // valid, then make-current. The first one to fail picks the logged message.
                if (!receiver.displayEnabled) {
                    message = "drawCachedFrameToScreen: enableRenderToScreen is false!";
                } else if (receiver.windowSurface == null) {
                    message = "drawCachedFrameToScreen: mDisplaySurface is null!";
                } else {
                    GlTexture texture = frameBuffer != null ? frameBuffer.texture : null;
                    if (!drawInfo.valid) {
                        message = "drawCachedFrameToScreen: drawInfo is invalid!";
                    } else {
                        EglWindowSurface displaySurface = receiver.windowSurface;
                        // On a false makeCurrent nothing is drawn and the make-current message is
                        // logged instead.
                        if (displaySurface != null && displaySurface.makeCurrent()) {
                            // Binding framebuffer 0 makes the window surface the draw target, not
                            // any offscreen buffer still bound.
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                            // The color channels are 0..255 ints, so each is divided by 255f;
                            // opaque black gives 0, 0, 0, 1.
                            GLES20.glClearColor(Color.red(receiver.clearColor) / 255f, Color.green(receiver.clearColor) / 255f,
                                    Color.blue(receiver.clearColor) / 255f, Color.alpha(receiver.clearColor) / 255f);
                            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                            // With useCropRect set, the rect of the last drawn frame is used;
                            // otherwise the crop rect stored when the valid preview rect changed.
                            Rect rect = receiver.useCropRect ? drawInfo.lastRect : receiver.cropRect;
                            if (rect == null || rect.width() == 0 || rect.height() == 0) {
                                CameraLogger.error("ScreenTextureOutputReceiver", "displayRect error!! value:" + rect);
                            }
                            boolean textureCut = drawInfo.flipped;
                            int rotation = drawInfo.rotation;
                            // With useFixedRotation set, 90 degrees is passed; otherwise the
                            // cached frame's own rotation.
                            receiver.updateViewport(rect, textureCut, receiver.useFixedRotation ? 90 : rotation,
                                    drawInfo.bounds, texture.width, texture.height);
                            receiver.viewport.reset();
                            receiver.updateTransformMatrix(drawInfo.orientation);
                            float[] matrix = receiver.transformMatrix;
                            // The drawer takes texture ids as an array, so the cached texture's id
                            // goes into the receiver's one-slot array.
                            receiver.textureId[0] = texture.getId();
                            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
                            // The surface height flips the rect's top-down y into scissor space;
                            // for a 1920-high surface and a rect bottom of 1600, the scissor
                            // starts at y 320.
                            Size2 screenSize = receiver.surfaceSize;
                            if (CameraLogger.enabled) {
                                CameraLogger.debug("ScreenTextureOutputReceiver",
                                        "drawCachedFrameToScreen screenSize:" + screenSize + " displayRect:" + drawInfo.lastRect
                                        + " isTextureCut:" + drawInfo.flipped);
                            }
                            // GL scissor origin is the bottom-left corner
                            GLES20.glScissor(rect.left, screenSize.height - rect.bottom, rect.width(), rect.height());
                            drawer.draw(GlConstants.VERTEX_BUFFER, GlConstants.TEXTURE_COORD_BUFFER, receiver.textureId,
                                    GLES20.GL_TEXTURE_2D, 0, GlConstants.TEXTURE_MATRIX, matrix);
                            // Scissor is switched off again so later draws on this context are not
                            // clipped to the rect.
                            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
                            // swapBuffers presents the frame; the return skips the failure log
                            // below.
                            receiver.windowSurface.swapBuffers();
                            return;
                        }
                        message = "drawCachedFrameToScreen: glMakeCurrent error!";
                    }
                }
                if (CameraLogger.enabled) {
                    CameraLogger.debug("ScreenTextureOutputReceiver", message);
                }
            }
        }
    }
}
