/*
 * Holds the state of a one-second frame-rate counter with an optional listener and handler.
 * SurfacePreview.onPreviewFrame does the counting.
 */
package app.sdk.helper;

import android.os.Handler;

import java.lang.ref.WeakReference;

public final class FpsCounter {
    public long lastFrameTimeMillis = 0;
    public long elapsedMillis = 0;
    public long frameCount = 0;
    public long fps;

    public FpsListener listener = null;
    /**
     * The weak reference lets the handler be collected; once it is cleared, reports go straight to
     * the listener.
     */
    public WeakReference<Handler> handlerRef = new WeakReference<>(null);

    /**
     * Neither argument is stored, so listener starts null and handlerRef starts empty.
     */
    public FpsCounter(FpsListener listener, Handler handler) {
    }

    public interface FpsListener {
        void onFps(long fps);
    }
}
