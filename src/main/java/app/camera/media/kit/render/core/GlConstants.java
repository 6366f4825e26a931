package app.camera.media.kit.render.core;

import java.nio.FloatBuffer;

import camera.sdk.device.PictureUtils;

/**
 * Shared GL values of the render pipeline.
 */
public class GlConstants {
    public static final float[] IDENTITY_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f};

    /** A full-screen quad as a triangle strip, and the texture coordinates that cover it. */
    public static final float[] VERTEX_COORDS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    public static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    public static final FloatBuffer VERTEX_BUFFER = PictureUtils.toFloatBuffer(VERTEX_COORDS);
    public static final FloatBuffer TEXTURE_COORD_BUFFER = PictureUtils.toFloatBuffer(TEXTURE_COORDS);

    /** Model-view and texture matrices of a plain draw (identity). */
    public static final float[] VERTEX_MATRIX = IDENTITY_MATRIX.clone();
    public static final float[] TEXTURE_MATRIX = IDENTITY_MATRIX.clone();

    /** Texture matrices (column-major) that turn the texture coordinates by 0, 90, 180, 270 degrees. */
    public static final float[] MATRIX_ROTATION_0 = IDENTITY_MATRIX.clone();
    public static final float[] MATRIX_ROTATION_90 = {0f, 1f, 0f, 0f, -1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 1f, 0f, 0f, 1f};
    public static final float[] MATRIX_ROTATION_180 = {-1f, 0f, 0f, 0f, 0f, -1f, 0f, 0f, 0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f};
    public static final float[] MATRIX_ROTATION_270 = {0f, -1f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 1f, 0f, 1f};
    /** The rotation matrices by quarter turns (index = degrees / 90). */
    public static final float[][] ROTATION_MATRICES = {MATRIX_ROTATION_0, MATRIX_ROTATION_90, MATRIX_ROTATION_180, MATRIX_ROTATION_270};

    /** The texture coordinates upside down (a vertically flipped draw). */
    public static final float[] FLIPPED_TEXTURE_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    public static final FloatBuffer FLIPPED_TEXTURE_COORD_BUFFER = PictureUtils.toFloatBuffer(FLIPPED_TEXTURE_COORDS);
}
