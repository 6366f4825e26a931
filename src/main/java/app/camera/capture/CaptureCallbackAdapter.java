package app.camera.capture;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import app.camera.holder.Setter;

/**
 * Hands each completed capture result of a request to a result listener (the AF scan and AE
 * convergence listeners read their state from it).
 */
public class CaptureCallbackAdapter extends CameraCaptureSession.CaptureCallback {
    public final Setter listener;

    public CaptureCallbackAdapter(Setter listener) {
        this.listener = listener;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        listener.set(result);
    }
}
