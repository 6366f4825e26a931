/*
 * Prepares a capture that runs an exposure precapture only when allowed, and relays the capture's
 * start, completion and finish events to a listener passed in by the caller. startCapture records
 * the request and the listener, then builds a ConvergedImageCapture with this controller as its
 * listener, so events return through onStart, onComplete and onFinish. The listener field is only
 * set in startCapture, so those callbacks need it to have run first. startCapture only builds the
 * capture; nothing here calls its run method.
 */
package app.camera.capture;

import app.camera.holder.Getter;
import app.camera.holder.Holder;

import camera.capture.CaptureRequestBuilder;
import camera.capture.CaptureSessionWrapper;

import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.camera.util.SoundPlayer;

import java.util.concurrent.Executor;

/**
 * Builds the {@link ConvergedImageCapture} for a capture and forwards its
 * capture events to the listener.
 */
public class ConvergedController implements ConvergedImageCapture.CaptureListener {
    public ConvergedImageCapture.CaptureListener listener;

    public Executor executor;
    public CaptureRequestBuilder requestBuilder;
    public Getter<String> focusModeSupplier;
    public Getter<Boolean> aeLockedSupplier;
    public boolean debugEnabled;

    public ConvergedImageCapture imageCapture;

    public ConvergedController(Executor executor,
                               Getter<String> focusMode,
                               Getter<Boolean> aeLocked) {
        this.focusModeSupplier = focusMode;
        this.executor = executor;
        this.aeLockedSupplier = aeLocked;
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onComplete() {
        // The listener hears of completion before the optional sound plays.
        listener.onComplete();
        if (debugEnabled) {
            SoundPlayer.getInstance().playCaptureSound();
        }
    }

    @Override
    public void onFinish(boolean result) {
        listener.onFinish(result);
    }

    public void startCapture(CaptureSessionWrapper captureSession,
                             CaptureRequestBuilder normalRequest,
                             CaptureRequestBuilder repeatRequest,
                             ResultReceiver resultReceiver,
                             final ConvergedImageCapture.CaptureListener listener) {
        this.requestBuilder = normalRequest;
        this.listener = listener;

        // Decide whether the capturing procedure has to run AF or exposure scan
        Holder<Boolean> afConverged = new Holder<Boolean>(false);
        // Evaluated each time it is read, so it sees the AE lock and focus mode at that moment: AE
        // unlocked with mode "auto" gives true and a precapture runs, while AE locked gives false
        // whatever the mode.
        Getter<Boolean> aeConverged = new Getter<Boolean>() {
            @Override
            public Boolean get() {
                boolean aeLocked = aeLockedSupplier.get();
                if (CameraLogger.enabled) {
                    CameraLogger.debug(" ConvergedController",
                            "take photos without exposure, ae locked:" + aeLocked);
                }
                if (aeLocked) {
                    return false;
                } else {
                    String mode = focusModeSupplier.get();
                    return "on".equals(mode)
                            || "auto".equals(mode);
                }
            }
        };
        // The last Holder(true) keeps the preview repeating after the capture, with triggers
        // reset, instead of stopping it.
        imageCapture = new ConvergedImageCapture(captureSession,
                repeatRequest, requestBuilder,
                resultReceiver, this,
                aeConverged,
                afConverged,
                new Holder<Boolean>(true));
    }
}
