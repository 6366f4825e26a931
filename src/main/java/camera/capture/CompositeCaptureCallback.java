/*
 * Passes started, progressed, completed and failed capture events to each callback in a
 * collection, so a single session callback can serve a changing set. The collection is held by
 * reference, so later additions take effect. Iteration follows the collection's own order, which a
 * HashSet does not fix, and a callback that throws stops delivery to the callbacks after it. The
 * other CaptureCallback events keep the base class's empty behaviour.
 */
package camera.capture;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.Collection;

/**
 * 把 capture 回调分发给集合里的每个回调
 */
public class CompositeCaptureCallback extends CameraCaptureSession.CaptureCallback {
    /**
     * Changing this collection from inside one of these callbacks would throw
     * ConcurrentModificationException for the standard collections.
     */
    public final Collection<CameraCaptureSession.CaptureCallback> callbacks;

    public CompositeCaptureCallback(Collection<CameraCaptureSession.CaptureCallback> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureCompleted(session, request, result);
        }
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        super.onCaptureFailed(session, request, failure);
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureFailed(session, request, failure);
        }
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        super.onCaptureProgressed(session, request, partialResult);
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureProgressed(session, request, partialResult);
        }
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        super.onCaptureStarted(session, request, timestamp, frameNumber);
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureStarted(session, request, timestamp, frameNumber);
        }
    }
}
