/*
 * UI-thread setters store the bitmaps, colours and face rect. The render thread reads them when
 * the manager calls onSurfaceResized. Surface creation goes straight to the render manager, while
 * size changes and destruction are posted to its handler. Setting a bitmap only marks the textures
 * dirty, so both are uploaded again on the next frame; setting a colour also asks for a render.
 * The shader program and the texture names belong to the render thread and are created on the
 * first frame that draws.
 */
package app.skin.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.view.Surface;
import android.view.TextureView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.media.FitCalculator;
import app.media.FitParameter;

/**
 * The report's filtered photo: a TextureView whose surface the render manager draws on with
 * [ShaderProgram] (the photo, tinted by the overlay colour, the mask tinted by the mask colour),
 * placed in the view as [DecorationView] places its overlay (the same fit around the face).
 */
public final class TextureImageView extends TextureView implements TextureView.SurfaceTextureListener,
        GLRenderManager.RenderListener {

    public final GLRenderManager renderManager;
    /**
     * Volatile because the UI thread writes these and the render thread reads them; each frame
     * copies a field into a local before using it.
     */
    private volatile Bitmap displayBitmap;
    private volatile Bitmap maskImage;
    private RectF faceRect;
    private volatile float[] overLayerColor = {0f, 0f, 0f, 0f};
    private volatile float[] maskColor = {0f, 0f, 0f, 0f};
    // render thread only
    private ShaderProgram program;
    /**
     * GL texture names for the photo (slot 0) and the mask (slot 1). A 0 means no texture, and a 0
     * mask slot makes the frame send a zero mask colour.
     */
    private final int[] textures = {0, 0};
    /**
     * Starts true so that the first frame uploads the bitmaps.
     */
    private volatile boolean texturesDirty = true;

    public TextureImageView(Context context, GLRenderManager renderManager) {
        super(context);
        this.renderManager = renderManager;
        setOpaque(false);
        setSurfaceTextureListener(this);
        // Registration is posted to the render handler, so it runs on the render thread after this
        // constructor returns.
        renderManager.renderHandler.post(new AddListenerTask(renderManager, this));
    }

    public void setDisplayBitmap(Bitmap bitmap) {
        displayBitmap = bitmap;
        texturesDirty = true;
    }

    public void setMaskImage(Bitmap bitmap) {
        maskImage = bitmap;
        texturesDirty = true;
    }

    public void setFaceRect(RectF rect) {
        faceRect = rect;
    }

    public void setMaskColor(float[] color) {
        maskColor = color;
        renderManager.requestRender();
    }

    public void setOverLayerColor(float[] color) {
        overLayerColor = color;
        renderManager.requestRender();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Called directly on this thread, unlike size changes and destruction, which are posted to
        // the render handler.
        renderManager.onSurfaceCreated(new Surface(surface), width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        renderManager.renderHandler.post(new SetSizeTask(renderManager, width, height));
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        renderManager.renderHandler.post(new ReleaseSurfaceTask(renderManager));
        // Returning true tells TextureView to release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** Draws one frame on the render thread. */
    @Override
    public void onSurfaceResized(int width, int height) {
        // Reading the field once keeps a single bitmap for the whole frame. A null or recycled
        // bitmap, or a zero size, draws nothing.
        Bitmap bitmap = displayBitmap;
        if (bitmap == null || bitmap.isRecycled() || width <= 0 || height <= 0) {
            return;
        }
        if (program == null) {
            program = new ShaderProgram();
        }
        // The flag is cleared before uploading. If the UI thread has already replaced the bitmap,
        // the flag is set again so the next frame uploads the newer one.
        if (texturesDirty) {
            texturesDirty = false;
            if (displayBitmap != bitmap) {
                texturesDirty = true;
            }
            textures[0] = upload(textures[0], bitmap);
            Bitmap mask = maskImage;
            // A missing or recycled mask sets slot 1 to 0, which later zeroes the mask colour.
            textures[1] = mask == null || mask.isRecycled() ? 0 : upload(textures[1], mask);
        }
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program.programId);

        // The photo's corners in view pixels, fitted as DecorationView fits its overlay, then in GL
        // coordinates (y up).
        FitParameter fit = FitCalculator.calculateFit(bitmap.getWidth(), bitmap.getHeight(), width, height, faceRect);
        float left = fit.transX;
        float top = fit.transY;
        float right = left + bitmap.getWidth() * fit.scaleX;
        float bottom = top + bitmap.getHeight() * fit.scaleY;
        // Maps view pixels to GL's -1..1 range with y flipped. For example, width 1000 and left
        // 250 give l = -0.5, and top 0 gives t = 1.
        float l = 2f * left / width - 1f;
        float r = 2f * right / width - 1f;
        float t = 1f - 2f * top / height;
        float b = 1f - 2f * bottom / height;
        FloatBuffer positions = floats(l, t, r, t, l, b, r, b);
        // GLUtils puts the bitmap's top row at v 0, so the top corners use v 0 and the image is
        // not drawn upside down.
        FloatBuffer texCoords = floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        // Both matrices are identity because the corners are already in clip space and the texture
        // coordinates need no change.
        GLES20.glUniformMatrix4fv(program.matrixLocation, 1, false, identity, 0);
        GLES20.glUniformMatrix4fv(program.texMatrixLocation, 1, false, identity, 0);
        float[] overlay = overLayerColor;
        float[] mask = textures[1] == 0 ? new float[]{0f, 0f, 0f, 0f} : maskColor;
        GLES20.glUniform4f(program.overlayLocation, overlay[0], overlay[1], overlay[2], overlay[3]);
        GLES20.glUniform4f(program.maskColorLocation, mask[0], mask[1], mask[2], mask[3]);
        // Texture unit i gets slot i: the photo on unit 0 and the mask on unit 1, with each
        // sampler uniform set to its unit number.
        for (int i = 0; i < 2; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(program.textureLocations[i], i);
        }
        GLES20.glEnableVertexAttribArray(program.positionLocation);
        GLES20.glVertexAttribPointer(program.positionLocation, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(program.texCoordLocation);
        GLES20.glVertexAttribPointer(program.texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        // Four vertices drawn as a strip form two triangles that cover the fitted rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(program.positionLocation);
        GLES20.glDisableVertexAttribArray(program.texCoordLocation);
    }

    /**
     * Creates a texture name only when the slot is 0, then sets linear filtering and edge clamping
     * and replaces the image. Clamping without mipmaps lets GLES 2.0 sample bitmaps whose sides
     * are not powers of two.
     */
    private static int upload(int texture, Bitmap bitmap) {
        if (texture == 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            texture = ids[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return texture;
    }

    private static FloatBuffer floats(float... values) {
        // GL reads vertex data from direct buffers in native byte order, four bytes per float. The
        // position is reset to 0 so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
