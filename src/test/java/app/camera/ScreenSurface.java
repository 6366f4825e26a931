package app.camera;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowSurfaceView;

import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's screen for a preview SurfaceView (Robolectric's creates no surface and its EGL knows no
 * surface size): {@link #show} creates the view's surface with its size, as a device's window does
 * once the view is laid out, and EGL answers a window surface's size with it.
 */
@Implements(EGL14.class)
public class ScreenSurface extends ShadowEGL14 {
    private static int width;
    private static int height;

    /** Tells the view's holder callbacks that its surface exists, with the view's size. */
    public static void show(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        width = view.getWidth();
        height = view.getHeight();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(android.graphics.PixelFormat.RGBA_8888, width, height);
    }

    /** The camera puts a new preview frame into its SurfaceTexture (the texture's native event). */
    public static void cameraFrame(SurfaceTexture texture) {
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ReflectionHelpers.ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
    }

    @Implementation
    protected static boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value, int offset) {
        value[offset] = attribute == EGL14.EGL_WIDTH ? width : attribute == EGL14.EGL_HEIGHT ? height : 0;
        return true;
    }
}
