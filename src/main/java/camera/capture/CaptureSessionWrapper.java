/*
 * Runs every operation on a capture session under one lock, and each one does nothing once session
 * is null. Callbacks from capture and setRepeatingRequest run on the stored handler.
 */
package camera.capture;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

/**
 * 由Session提供的是线程安全CaptureSession的外部调用，目的保证调用安全，且参数/回调如果流入其它原子操作需要借由Lock保证线程安全，如CaptureRequest.Builder
 */
public class CaptureSessionWrapper {

    public Handler handler;

    public CameraCaptureSession session;

    /**
     * Also held during buildRequest, so builder state is read under the same lock as submission.
     */
    public final Object lock = new Object();

    public CaptureSessionWrapper(Handler handler, CameraCaptureSession session) {
        this.handler = handler;
        this.session = session;
    }

    /**
     * CameraAccessException from building or submitting the request reaches the caller, and the
     * callbacks go to the builder's callbackGroup.
     */
    public void capture(int template, CaptureRequestBuilder requestBuilder) throws CameraAccessException {
        synchronized (lock) {
            if (session != null) {
                CaptureRequest request = requestBuilder.buildRequest(template).build();
                session.capture(request, requestBuilder.callbackGroup, handler);
            }
        }
    }

    /**
     * Replaces the current repeating request with a newly built one; callbacks and exceptions
     * behave as in capture.
     */
    public void setRepeatingRequest(int template, CaptureRequestBuilder requestBuilder) throws CameraAccessException {
        synchronized (lock) {
            if (session != null) {
                CaptureRequest request = requestBuilder.buildRequest(template).build();
                session.setRepeatingRequest(request, requestBuilder.callbackGroup, handler);
            }
        }
    }

    /**
     * Unlike the other operations, failures here are printed and swallowed, so callers cannot tell
     * whether the abort happened.
     */
    public void abortCaptures() {
        synchronized (lock) {
            if (session != null) {
                try {
                    session.abortCaptures();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void stopRepeating() throws CameraAccessException {
        synchronized (lock) {
            if (session != null) {
                session.stopRepeating();
            }
        }
    }
}
