package app.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.Image;
import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Array;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A picture held before a test device's camera. Robolectric's GL draws nothing, so this stands in
 * for the device's GPU drawing the camera's frames: what the preview pipeline draws into an
 * ImageReader (the detection frame, {@link Frame}) and what it reads back (glReadPixels, the photo)
 * is the picture, scaled to their size.
 */
@Implements(GLES20.class)
public class LensPicture extends ShadowGLES20 {
    public static volatile Bitmap picture;

    /** A 400 x 300 blue picture with a skin-toned face (skin null: none), shiny: white dots on it. */
    public static Bitmap face(Integer skin, boolean shiny) {
        int[] pixels = new int[400 * 300];
        for (int i = 0; i < pixels.length; i++) {
            float dx = (i % 400 - 200 + 0.5f) / 60f;
            float dy = (i / 400 - 150 + 0.5f) / 80f;
            pixels[i] = skin == null || dx * dx + dy * dy > 1f ? Color.rgb(60, 110, 170)
                    : shiny && i % 400 % 6 < 2 && i / 400 % 6 < 2 ? Color.rgb(245, 240, 235) : skin;
        }
        return Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888);
    }

    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        draw(pixels, width, height);
    }

    /** The picture fills width x height, its middle cut to their aspect (as a preview shows a camera). */
    private static void draw(Buffer pixels, int width, int height) {
        Bitmap seen = picture;
        if (seen != null) {
            float scale = Math.min((float) seen.getWidth() / width, (float) seen.getHeight() / height);
            int[] frame = new int[width * height];
            for (int i = 0; i < frame.length; i++) {
                frame[i] = seen.getPixel((int) ((i % width - width / 2f) * scale + seen.getWidth() / 2f),
                        (int) ((i / width - height / 2f) * scale + seen.getHeight() / 2f));
            }
            Bitmap.createBitmap(frame, width, height, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(pixels);
            pixels.rewind();
        }
    }

    /** An ImageReader's image (RGBA 8888): one plane of the picture at the reader's size. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        private Image image;

        @Implementation
        protected Object nativeCreatePlanes(int count, int format, long usage) throws ClassNotFoundException {
            int width = image.getWidth();
            ByteBuffer data = ByteBuffer.allocateDirect(width * image.getHeight() * 4);
            draw(data, width, image.getHeight());
            Class<?> type = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Object planes = Array.newInstance(type, 1);
            Array.set(planes, 0, ReflectionHelpers.callConstructor(type, ClassParameter.from(image.getClass(), image),
                    ClassParameter.from(int.class, width * 4), ClassParameter.from(int.class, 4),
                    ClassParameter.from(ByteBuffer.class, data)));
            return planes;
        }
    }
}
