/*
 * Base for camera-driven recorders that listens to camera lifecycle, layout, focus, parameter and
 * scene callbacks and keeps the latest viewport, preview rectangle and added layers. Most
 * callbacks do nothing here. Those with an effect either record state or call clearPending, which
 * drops a busy flag and its RenderLock under lock. stopRecord works only on a
 * HardwareVideoRecorder and either stops its encoder at once or schedules a retry. onCameraClosed
 * clears pending work and asks the subclass, through shouldStopRecord, whether to stop.
 */
package app.media.hardware.recorder;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.camera.impl.CameraContext;
import camera.params.AspectRatio;
import camera.params.CameraCapabilities;
import camera.params.Size2;
import app.camera.nodes.CallbackSink;
import app.media.plugin.listener.CameraCloseListener;
import app.media.plugin.listener.CameraLifecycle;
import app.media.plugin.listener.CameraParamsListener;
import app.media.plugin.listener.FocusAreaListener;
import app.media.plugin.listener.LayoutListener;
import app.media.plugin.listener.LifecycleListener;
import app.media.plugin.listener.SceneListener;
import app.render.callback.ElementBase;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.b.a.frame.state.ProgramKey;
import com.renvozo.library.media.camera.MTCamera;
import com.renvozo.library.media.camera.MTCameraLayout;

import java.util.ArrayList;

public abstract class CameraRecorderBase implements CameraLifecycle, LifecycleListener,
        CameraCloseListener, FocusAreaListener, LayoutListener, CameraParamsListener,
        SceneListener {

    /**
     * Posts to the main thread's looper regardless of which thread built the recorder.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public AudioProcessor audioProcessor;
    public RectF previewRect;
    public Size2 viewport;

    public int displayRotation;

    /**
     * Guards busy and renderLock in clearPending.
     */
    public final Object lock = new Object();
    public volatile boolean busy;
    public RenderLock renderLock;
    public CallbackSink currentLayer;
    public CameraCapabilities cameraController;
    public MTCamera camera;
    public MTCameraLayout cameraLayout;


    /**
     * Every layer passed to onLayerAdded, in arrival order, repeats included.
     */
    public ArrayList<CallbackSink> layers = new ArrayList();

    /**
     * The recorder's stop request. This must only run on a HardwareVideoRecorder, or the cast throws. With no encoder it does
     * nothing.
     */
    public final void stopRecord() {
        // Runs before the recorder's monitor is taken, so a pending render lock is dropped even
        // when no encoder exists.
        clearPending();
        HardwareVideoRecorder recorder = (HardwareVideoRecorder) this;
        // Locking on the recorder instance serializes this check-and-stop with any other code
        // synchronized on the same object.
        synchronized (recorder) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTVideoRecorderHardware", "stopRecord call");
            }
            if (recorder.encoder != null) {
                // With the first frame available and state 2, stop right away. With state 1, or
                // state 2 and no stop pending, retry through stopTimeoutTask after 300 ms.
                if (recorder.firstFrameAvailable && recorder.state.get() == 2) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTVideoRecorderHardware",
                                "stopRecord() called: pendingStop = " + recorder.pendingStop);
                    }
                    recorder.stopRecordInternal();
                } else if (recorder.state.get() == 1
                        || recorder.state.get() == 2 && !recorder.pendingStop) {
                    if (CameraLogger.enabled) {
                        CameraLogger.warn("MTVideoRecorderHardware", "Wait first frame available to stop record.");
                    }
                    // Once pendingStop is set, a later call in state 2 without the first frame
                    // matches neither branch, so only one retry is queued; states other than 1 and
                    // 2 do nothing.
                    recorder.pendingStop = true;
                    recorder.mainHandler.postDelayed(recorder.stopTimeoutTask, 300);
                }
            }
        }
    }

    @Override
    public void onCameraPrepared() {
    }

    @Override
    public void onCameraFrame() {
    }

    @Override
    public void onAspectRatioChanged(AspectRatio oldAspectRatio, AspectRatio newAspectRatio) {

    }

    @Override
    public void onProgramKeyChanged(ProgramKey programKey) {
        // A program key change abandons any pending render work.
        this.clearPending();
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onCameraClose(CameraContext context) {
    }

    @Override
    public void onStopRecord(CameraContext context) {
    }

    @Override
    public void onCameraStarted(CameraContext context, Bundle data) {
    }

    /**
     * No-op unless busy; otherwise it clears the flag and drops the RenderLock together under
     * lock, so code holding lock sees both change at once.
     */
    public final void clearPending() {
        synchronized (lock) {
            if (busy) {
                busy = false;
                renderLock = null;
            }
        }
    }

    /**
     * Flattens each layer's elements into a new list in layer order; a layer added twice
     * contributes its elements twice.
     */
    public ArrayList<ElementBase> collectLayerItems() {
        ArrayList<ElementBase> result = new ArrayList<>();
        for (CallbackSink layer : layers) {
            result.addAll(layer.getElements());
        }
        return result;
    }

    @Override
    public void onCameraReleased() {
    }

    @Override
    public void onCameraPause() {

    }

    @Override
    public void onCameraResumed() {
    }

    @Override
    public void onCameraReset() {
    }

    @Override
    public void onCameraDestroy() {
    }

    @Override
    public void onPreviewStart() {
    }

    @Override
    public void onDisplayRotation(int rotation) {
    }

    @Override
    public void onViewportChanged(Size2 size) {
        viewport = size;
    }

    @Override
    public void onValidRectChange(RectF rectF, boolean rectFixRatio, Rect fixedRect, boolean isMatchWH,
                                  Rect photoRect) {
        previewRect = rectF;
    }

    @Override
    public void onAspectRatio(AspectRatio aspectRatio) {
    }

    @Override
    public void onLayerAdded(CallbackSink layer) {
        // The most recent layer becomes currentLayer; nothing is ever removed from layers here.
        currentLayer = layer;
        layers.add(layer);
    }

    @Override
    public void onCameraSwitch() {
    }

    @Override
    public void onCameraClosed(CameraContext context) {
        // Pending work is cleared first. stopRecord then runs only when shouldStopRecord returns
        // true, and it clears pending work again itself.
        clearPending();
        if (shouldStopRecord()) {
            stopRecord();
        }
    }

    /**
     * Decides whether closing the camera stops recording; because of stopRecord's cast, a true
     * result must come from a HardwareVideoRecorder.
     */
    public abstract boolean shouldStopRecord();

    public interface Listener {

        void onRecordMessage(String message);

        void onTimestamp(long timestamp);

        void onLayer(RecordInfo info);
    }

    public abstract static class ListenerBase implements Listener {
    }


    /**
     * Self-typed builder base; recording is enabled and no stop is pending by default.
     */
    public abstract static class Builder<T extends Builder> {
        public boolean recorderEnabled = true;

        public boolean pendingStop = false;

        public ListenerBase recorderCallback;
    }

    /**
     * Holds no fields; clearPending drops the reference whenever it clears busy.
     */
    public static class RenderLock {

    }
}
