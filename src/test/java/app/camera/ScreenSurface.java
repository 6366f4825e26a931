package app.camera;

import android.graphics.SurfaceTexture;
import android.graphics.Canvas;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowSurfaceView;

import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's screen for a preview SurfaceView (Robolectric's creates no surface and its EGL knows no
 * surface size): {@link #show} creates the view's surface with its size, as a device's window does
 * once the view is laid out, and EGL answers a window surface's size with it. A swap on a window
 * surface made over a Surface posts a frame to it, so an ImageReader's surface hands the reader an image.
 */
@Implements(EGL14.class)
public class ScreenSurface extends ShadowEGL14 {
    private static int width;
    private static int height;
    private static final Map<Long, Surface> windows = new HashMap<>();
    private static long lastHandle = 100;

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
    protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes, int offset) {
        long handle = ++lastHandle;
        if (window instanceof Surface) {
            windows.put(handle, (Surface) window);
        }
        return ReflectionHelpers.callConstructor(EGLSurface.class, ReflectionHelpers.ClassParameter.from(long.class, handle));
    }

    @Implementation
    protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        Surface window = windows.get(surface.getNativeHandle());
        if (window != null) {
            Canvas canvas = window.lockCanvas(null);
            window.unlockCanvasAndPost(canvas);
        }
        return true;
    }

    @Resetter
    public static void forgetWindows() {
        windows.clear();
    }

    @Implementation
    protected static boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value, int offset) {
        value[offset] = attribute == EGL14.EGL_WIDTH ? width : attribute == EGL14.EGL_HEIGHT ? height : 0;
        return true;
    }
}
