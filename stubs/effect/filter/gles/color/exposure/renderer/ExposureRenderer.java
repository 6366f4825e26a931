package effect.filter.gles.color.exposure.renderer;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Stand-in for the effect library's exposure renderer (not served by any registry). The exposure
 * filter builds its GL program, buffers and matrices into these fields; render draws a texture
 * through that program with the current exposure into the bound framebuffer.
 */
public class ExposureRenderer {
    /** A full-screen quad (x, y, z per corner) and its texture coordinates, drawn as 2 triangles. */
    public static final float[] VERTICES = {-1f, 1f, 0f, -1f, -1f, 0f, 1f, -1f, 0f, 1f, 1f, 0f};
    public static final float[] TEX_COORDS = {0f, 1f, 0f, 0f, 1f, 0f, 1f, 1f};
    public static final short[] INDICES = {0, 1, 2, 0, 2, 3};

    public boolean glResourceInited;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public ShortBuffer indexBuffer;
    public int program;
    public final float[] modelMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public int positionHandle;
    public int texCoordHandle;
    public int modelMatrixHandle;
    public int viewMatrixHandle;
    public int projectionMatrixHandle;
    public int exposureHandle;
    public int textureHandle;
    /** The shader's exponent: colours are scaled by 2^exposure. */
    public volatile float exposure;

    /**
     * Draws textureId with the exposure program into the bound framebuffer over the given
     * viewport and returns the texture the result stands for (the input, drawn over in place).
     * Without GL resources nothing is drawn.
     */
    public int render(int textureId, int targetWidth, int targetHeight, int posX, int posY, int rotateDegree) {
        if (!glResourceInited || program == 0) {
            return textureId;
        }
        GLES20.glViewport(posX, posY, targetWidth, targetHeight);
        GLES20.glUseProgram(program);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, modelMatrix, 0);
        GLES20.glUniformMatrix4fv(viewMatrixHandle, 1, false, viewMatrix, 0);
        GLES20.glUniformMatrix4fv(projectionMatrixHandle, 1, false, projectionMatrix, 0);
        GLES20.glUniform1f(exposureHandle, exposure);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureHandle, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, INDICES.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textureId;
    }
}
