/*
 * Holds a frame's id, bitmap and size, and also runs a one-pass textured quad draw. draw builds
 * the program on first use and caches its attribute and uniform locations in fields. It then binds
 * the given framebuffer, the program and texture unit 0, and feeds two position-and-coordinate
 * streams into a four-vertex strip. Afterwards it unbinds all of them. release drops the program
 * handle so that the next draw rebuilds everything. Both calls need a current GL context.
 */
package i.a.c.g.b.a.frame;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import camera.params.Size2;
import camera.sdk.device.PictureUtils;

/**
 * Plain holder pairing a frame id with its bitmap and size; nothing is copied.
 * Built with a type it is also the texture program that draws a frame: type 0 samples an external
 * (OES) camera texture, any other type a 2D texture. The program is made on the first draw, on the
 * GL thread, and freed by release.
 */
public class FrameData {
    public int id;
    public Bitmap bitmap;
    public Size2 frameInfo;

    /**
     * Chooses both the fragment shader and the texture target. With 0, draw uses the OES sampler
     * and GL_TEXTURE_EXTERNAL_OES and ignores the textureTarget argument. Any other value uses
     * FRAGMENT_SHADER_2D with the caller's target. Changing it after the first draw has no effect
     * on the shader until release is called.
     */
    public int type;
    /**
     * GL program handle, where 0 means not built. A 0 here makes the next draw build the program
     * and refetch the five locations below.
     */
    public int program;
    public int positionLocation;
    public int texCoordLocation;
    public int mvpMatrixLocation;
    public int texMatrixLocation;
    public int textureLocation;

    /**
     * Multiplies each position by uMVPMatrix and each texture coordinate by uTexMatrix, and keeps
     * only the transformed xy for the fragment stage.
     */
    public static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = uMVPMatrix * aPosition;\n"
                    + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                    + "}\n";

    public static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    public static final String FRAGMENT_SHADER_OES =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    public FrameData() {
    }

    public FrameData(int type) {
        this.type = type;
    }

    /**
     * Draws textures[0] (bound as textureTarget) into framebuffer (0 = the current surface) over
     * the four vertices, as a triangle strip.
     */
    public void draw(FloatBuffer vertices, FloatBuffer texCoords, int[] textures, int textureTarget,
                     int framebuffer, float[] mvpMatrix, float[] texMatrix) {
        if (program == 0) {
            program = PictureUtils.createProgram(VERTEX_SHADER, type == 0 ? FRAGMENT_SHADER_OES : FRAGMENT_SHADER_2D);
            // If compiling or linking yields 0, nothing is drawn and program stays 0, so the next
            // draw tries again.
            if (program == 0) {
                return;
            }
            positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
            texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
            mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
            textureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        }
        int target = type == 0 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : textureTarget;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textures[0]);
        // Sampler value 0 refers to texture unit 0, which was activated two lines up.
        GLES20.glUniform1i(textureLocation, 0);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        // glVertexAttribPointer reads from the buffer's current position, so both buffers are
        // rewound first, which also changes the caller's position. A stride of 8 bytes is two
        // floats per vertex, so each buffer needs at least 8 floats for the 4 strip vertices.
        vertices.position(0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, vertices);
        texCoords.position(0);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        // The framebuffer is reset to 0 afterwards, not to whatever was bound before. A caller
        // drawing into another framebuffer must rebind it after this call.
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Deletes the program and zeroes the handle. A second call does nothing, and a later draw
     * creates a fresh program.
     */
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
