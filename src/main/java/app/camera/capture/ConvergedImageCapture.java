/*
 * Runs one still capture as a Runnable: an optional autofocus scan, an optional exposure
 * precapture, then the capture itself, after which the preview keeps repeating with its triggers
 * reset or is stopped. The three Getter flags are read when run executes and decide which steps
 * take place, and resetTriggers reads the first two again. Events go to the CaptureListener, and a
 * successful result goes to the result receiver, which must be a SimpleImageReceiver for the cast
 * in run to pass. run blocks its caller during the AF and AE waits.
 */
package app.camera.capture;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;

import app.camera.holder.Getter;

import camera.capture.CaptureRequestBuilder;
import camera.capture.CaptureSessionWrapper;
import camera.capture.request.focus.AeConvergenceListener;
import camera.capture.request.focus.AfScanListener;

import i.a.c.g.a.camera.util.CameraLogger;

import com.renvozo.library.media.camera.basecamera.v2.sync.SyncResult;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A Runnable that runs the AF and AE scans when needed and then captures an image.
 */
public class ConvergedImageCapture implements Runnable {
    private static final String TAG = "ConvergedImageCapture";

    public CaptureSessionWrapper captureSession;
    public ResultReceiver captureCallbackTarget;
    public CaptureListener controller;
    /**
     * When true, run performs the AE precapture step; resetTriggers then also cancels the
     * precapture.
     */
    public Getter<Boolean> aeConverged;
    /**
     * When true, run performs the AF trigger scan; resetTriggers then also cancels the AF trigger.
     */
    public Getter<Boolean> afConverged;
    /**
     * True keeps the preview repeating after the capture, false stops repeating.
     */
    public Getter<Boolean> repeatAfterCapture;
    public CaptureRequestBuilder captureRequest;
    public CaptureRequestBuilder repeatRequest;
    /**
     * Built from repeatRequest with auto control, continuous-picture AF and idle triggers; the AF
     * and AE steps start from it so a trigger appears only in their single capture.
     */
    public CaptureRequestBuilder previewRequest;

    public ConvergedImageCapture(CaptureSessionWrapper session,
                                 CaptureRequestBuilder repeatRequest,
                                 CaptureRequestBuilder captureRequest,
                                 ResultReceiver result,
                                 CaptureListener controller,
                                 Getter<Boolean> aeConverged,
                                 Getter<Boolean> afConverged,
                                 Getter<Boolean> repeatAfterCapture) {
        this.captureSession = session;
        this.captureCallbackTarget = result;
        this.controller = controller;
        this.aeConverged = aeConverged;
        this.afConverged = afConverged;
        this.repeatAfterCapture = repeatAfterCapture;
        this.captureRequest = captureRequest;
        this.repeatRequest = repeatRequest;

        CaptureRequestBuilder newPreview = new CaptureRequestBuilder(repeatRequest);
        newPreview.addParam(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        newPreview.addParam(CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        newPreview.addParam(CaptureRequest.CONTROL_AF_TRIGGER,
                CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        newPreview.addParam(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);

        this.previewRequest = newPreview;
    }

    @Override
    public void run() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "start capture command before af " + afConverged.get());
        }
        // An exception in this step is printed and the method moves on to the AE step and the
        // capture.
        if (afConverged.get()) {
            AfScanListener afScanListener = new AfScanListener();
            CaptureRequestBuilder afBuilder = new CaptureRequestBuilder(previewRequest);
            afBuilder.addParam(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            afBuilder.captureCallbacks.add(new CaptureCallbackAdapter(afScanListener));
            CaptureRequestBuilder repeatBuilder = new CaptureRequestBuilder(previewRequest);
            // The same listener is attached to the trigger request and the new repeating request,
            // so it receives results from both.
            repeatBuilder.captureCallbacks.add(new CaptureCallbackAdapter(afScanListener));
            try {
                // The idle-trigger request becomes the repeating one before the trigger is sent
                // once, so START sits in a single request rather than repeating on every frame.
                captureSession.setRepeatingRequest(1, repeatBuilder);
                captureSession.capture(1, afBuilder);
                try {
                    // Waits up to 1000 ms; on timeout only a debug line is logged and the capture
                    // continues.
                    afScanListener.awaitScan(1000, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    CameraLogger.debug(TAG, "wait for af time out");
                }
            } catch (CameraAccessException | InterruptedException | IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "af complete , before ae " + aeConverged.get());
        }
        // Mirrors the AF step with the precapture trigger; exceptions are printed and the capture
        // still goes ahead.
        if (aeConverged.get()) {
            AeConvergenceListener aeConvergenceListener = new AeConvergenceListener();
            CaptureRequestBuilder aeBuilder = new CaptureRequestBuilder(previewRequest);
            aeBuilder.addParam(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            aeBuilder.captureCallbacks.add(new CaptureCallbackAdapter(aeConvergenceListener));
            CaptureRequestBuilder newPreview = new CaptureRequestBuilder(previewRequest);
            newPreview.captureCallbacks.add(new CaptureCallbackAdapter(aeConvergenceListener));
            try {
                // As in the AF step, the repeating request is swapped first so the precapture
                // START is sent only once.
                captureSession.setRepeatingRequest(1, newPreview);
                captureSession.capture(1, aeBuilder);
                try {
                    // Waits at most 3000 ms, as the AF scan command does. On timeout the capture
                    // goes ahead.
                    aeConvergenceListener.awaitConverged(3000, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    // A precapture that never settles, e.g. its trigger request failed.
                }
            } catch (CameraAccessException | InterruptedException | IllegalStateException e) {
                e.printStackTrace();
            }
        }

        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "ae complete , before capture ");
        }
        boolean photoSuccess = true;
        try {
            final SyncResult syncResult = new SyncResult<TotalCaptureResult>();
            CaptureRequestBuilder builder = new CaptureRequestBuilder(captureRequest);
            CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    super.onCaptureCompleted(session, request, result);
                    CameraLogger.debug(TAG, "onCaptureCompleted " + result);
                    // onComplete runs before the result is published, so the listener hears of
                    // completion before run continues.
                    controller.onComplete();
                    syncResult.setter.set(result);
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                    CameraLogger.debug(TAG, "onCaptureFailed " + failure);
                    // A failed capture publishes null, which run turns into photoSuccess false and
                    // onFinish(false).
                    syncResult.setResult(null);
                }

                @Override
                public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
                    super.onCaptureStarted(session, request, timestamp, frameNumber);
                    controller.onStart();
                    CameraLogger.debug(TAG, "onCaptureStarted");
                }
            };
            builder.captureCallbacks.add(captureCallback);
            captureSession.capture(2, builder);
            // SyncResult is used as a raw type, so its value needs this cast.
            CaptureResult result = (CaptureResult) syncResult.get();
            if (result == null) {
                photoSuccess = false;
                CameraLogger.debug(TAG, "Capture Failed!");
            } else {
                // On success the receiver, cast to SimpleImageReceiver, fetches the matching image
                // before onFinish(true); an exception there, including a failed cast, skips that
                // call and the catch reports onFinish(false) instead.
                CameraLogger.debug(TAG, "Capture Success!");
                ((SimpleImageReceiver) captureCallbackTarget).onCaptureResult(result);
            }
            controller.onFinish(photoSuccess);
        } catch (Exception e) {
            CameraLogger.errorWithThrowable(TAG, "Capture Failed!", e);
            controller.onFinish(false);
        } finally {
            // The finally runs after success, failure and exception alike, so the preview is
            // restored or stopped whatever happened.
            if (repeatAfterCapture.get()) {
                // Don not stop repeating, reset triggers
                resetTriggers();
            } else {
                try {
                    captureSession.stopRepeating();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends one request built from repeatRequest that cancels the AF trigger and, from API 23
     * where the cancel value exists, the AE precapture, then makes repeatRequest repeat again. The
     * flags are read afresh, so a getter that computes its value may now answer differently than
     * during run.
     */
    public final void resetTriggers() {
        CaptureRequestBuilder builder = new CaptureRequestBuilder(repeatRequest);
        if (afConverged.get()) {
            builder.addParam(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
        }
        if (aeConverged.get() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.addParam(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
        }
        try {
            captureSession.capture(1, builder);
            captureSession.setRepeatingRequest(1, repeatRequest);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * onStart fires when the capture starts, onComplete when its result completes, and onFinish at
     * the end of run, true only when a result arrived and was passed on.
     */
    public interface CaptureListener {
        public void onStart();

        public void onComplete();

        public void onFinish(boolean result);
    }
}
