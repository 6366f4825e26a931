package app.camera.input.engine;

import android.os.Handler;

import com.renvozo.library.media.renderarch.arch.input.camerainput.FpsSampler;

import i.a.c.g.a.camera.util.CameraLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The preview engine's two frame-rate samplers: inputFpsSampler counts the camera frames that
 * reach the engine, renderFpsSampler the frames it renders. Each second a sampler hands its fps
 * (and, with enabled, the per-key timings) to the listeners added on its side.
 */
public class FpsManager {

    private static final String TAG = "FpsManager";

    public final FpsSampler inputFpsSampler = new FpsSampler();
    public final FpsSampler renderFpsSampler = new FpsSampler();
    public final List<FpsListener> inputListeners = new CopyOnWriteArrayList<>();
    public final List<FpsListener> outputListeners = new CopyOnWriteArrayList<>();
    public final FpsOptions options;
    /**
     * The render frame rate cap handed to the camera input engine (0: none).
     */
    public int maxFps;
    /** Where the listeners are told; null tells them on the sampling thread. */
    public final Handler handler;

    public FpsManager(FpsOptions options) {
        this(options, null);
    }

    public FpsManager(FpsOptions options, Handler handler) {
        this.options = options;
        this.handler = handler;
        inputFpsSampler.statsEnabled = options.enabled;
        renderFpsSampler.statsEnabled = options.enabled;
        inputFpsSampler.listener = new Relay(inputListeners);
        renderFpsSampler.listener = new Relay(outputListeners);
        if (options.inputFpsListener != null) {
            inputListeners.add(options.inputFpsListener);
        }
        if (options.renderFpsListener != null) {
            outputListeners.add(options.renderFpsListener);
        }
        if (options.outputListener != null) {
            outputListeners.add(options.outputListener);
        }
        if (options.useDefaultListeners) {
            inputListeners.add(new LogListener("input fps: "));
            outputListeners.add(new LogListener("output fps: "));
        }
    }

    public void addInputListener(FpsListener listener) {
        if (listener != null && !inputListeners.contains(listener)) {
            inputListeners.add(listener);
        }
    }

    public void addOutputListener(FpsListener listener) {
        if (listener != null && !outputListeners.contains(listener)) {
            outputListeners.add(listener);
        }
    }

    /** Told once a second with the frames counted in it and, when timings are on, their stats. */
    public interface FpsListener {
        void onFps(long fps, Map<String, FpsSampler.AnalysisEntity> entities);
    }

    /** The callers' base for a listener written in place. */
    public abstract static class FpsCallback implements FpsListener {
    }

    /**
     * enabled collects per-key timings beside the count; useDefaultListeners logs both rates;
     * outputListener and renderFpsListener hear the rendered side, inputFpsListener the input.
     */
    public static class FpsOptions {
        public boolean enabled;
        public boolean useDefaultListeners;
        public FpsListener outputListener;
        public FpsListener inputFpsListener;
        public FpsListener renderFpsListener;
    }

    private final class Relay implements FpsSampler.AnalysisListener {
        private final List<FpsListener> listeners;

        Relay(List<FpsListener> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void onSecondSampled(final long fps, final Map<String, FpsSampler.AnalysisEntity> entities) {
            for (final FpsListener listener : listeners) {
                if (handler == null) {
                    listener.onFps(fps, entities);
                } else {
                    handler.post(() -> listener.onFps(fps, entities));
                }
            }
        }

        @Override
        public void onStuck() {
            if (CameraLogger.enabled) {
                CameraLogger.debug(TAG, "frame stuck");
            }
        }
    }

    private static final class LogListener implements FpsListener {
        private final String label;

        LogListener(String label) {
            this.label = label;
        }

        @Override
        public void onFps(long fps, Map<String, FpsSampler.AnalysisEntity> entities) {
            CameraLogger.debug(TAG, label + fps);
        }
    }
}
