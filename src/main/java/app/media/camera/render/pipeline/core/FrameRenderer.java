package app.media.camera.render.pipeline.core;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.camera.media.kit.render.core.GlConstants;
import camera.sdk.device.PictureUtils;
import i.a.c.g.b.a.frame.FrameData;
import i.a.c.g.b.a.frame.state.FrameBuffer;

/**
 * Draws a frame buffer's texture into a new frame buffer with the stage's program: the request's
 * crop rect (0..1 of the input; null = all of it), mirrored left to right with flip, turned by
 * rotation degrees (90 and 270 swap the output's sides). renderToBitmap reads that result back
 * into an ARGB bitmap and frees the buffer. Runs on the GL thread.
 */
public class FrameRenderer {

    public static class Request {
        public boolean flip;
        public FrameBuffer input;
        public RectF cropRect;
        public int rotation;
    }

    public final FrameData program;

    public FrameRenderer(FrameData program) {
        this.program = program;
    }

    public FrameBuffer render(Request request) {
        RectF crop = request.cropRect != null ? request.cropRect : new RectF(0f, 0f, 1f, 1f);
        int width = Math.max(1, Math.round(request.input.getWidth() * crop.width()));
        int height = Math.max(1, Math.round(request.input.getHeight() * crop.height()));
        boolean turned = request.rotation % 180 != 0;
        int outWidth = turned ? height : width;
        int outHeight = turned ? width : height;
        FrameBuffer output = PictureUtils.createFramebuffer(outWidth, outHeight);

        float left = request.flip ? crop.right : crop.left;
        float right = request.flip ? crop.left : crop.right;
        float[] coords = {left, crop.top, right, crop.top, left, crop.bottom, right, crop.bottom};
        float[] mvp = new float[16];
        Matrix.setRotateM(mvp, 0, request.rotation, 0f, 0f, 1f);
        GLES20.glViewport(0, 0, outWidth, outHeight);
        program.draw(GlConstants.VERTEX_BUFFER, PictureUtils.toFloatBuffer(coords),
                new int[]{request.input.texture.getId()}, GLES20.GL_TEXTURE_2D, output.fboId, mvp,
                GlConstants.TEXTURE_MATRIX);
        return output;
    }

    public Bitmap renderToBitmap(Request request) {
        FrameBuffer output = render(request);
        int width = output.getWidth();
        int height = output.getHeight();
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, output.fboId);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        output.release();
        pixels.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }
}
