/*
 * Runs one autofocus scan on the capture session and reports the outcome through a callback. It
 * first resets AF with an idle repeating request and a CANCEL trigger. It then repeats an idle
 * request with a fresh AfScanListener attached and captures a START trigger. Finally it waits up
 * to 3000 ms for the listener's verdict. Each request builder copies the shared config and adds
 * AUTO control mode, AUTO AF mode and one trigger value. The in-flight listener is kept in
 * scanResult so AfScanController.cancel can cancel its future. The field is cleared when run ends.
 */
package camera.capture.request.focus;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import camera.capture.request.Camera2Impl.FocusCallbackImpl;
import app.camera.capture.CaptureCallbackAdapter;
import camera.capture.CaptureRequestBuilder;
import camera.capture.CaptureSessionWrapper;
import i.a.c.g.a.camera.util.CameraLogger;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AfScanCommand implements Runnable {

    public CaptureRequestBuilder config;
    public CaptureSessionWrapper sender;
    /**
     * Non-null only while run is executing.
     */
    public AfScanListener scanResult;
    public ScanCallback callback;

    public AfScanCommand(CaptureSessionWrapper sender,
                         CaptureRequestBuilder config,
                         ScanCallback callback) {
        this.sender = sender;
        this.config = config;
        this.callback = callback;
    }

    public interface ScanCallback {
        void notifyAfResult(boolean result);
    }

    /**
     * A null listener gives a plain idle request with no result callback.
     */
    public final CaptureRequestBuilder buildIdleRequest(AfScanListener listener) {
        CaptureRequestBuilder builder = new CaptureRequestBuilder(config);
        if (listener != null)
            builder.captureCallbacks.add(new CaptureCallbackAdapter(listener));

        builder.addParam(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);

        builder.addParam(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        builder.addParam(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);

        return builder;
    }

    /**
     * Takes a listener but attaches none; the cancel trigger's results are not observed.
     */
    public final CaptureRequestBuilder buildCancelTriggerRequest(AfScanListener listener) {
        CaptureRequestBuilder builder = new CaptureRequestBuilder(config);

        builder.addParam(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);

        builder.addParam(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        builder.addParam(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);

        return builder;
    }

    public final CaptureRequestBuilder buildStartTriggerRequest(AfScanListener listener) {
        CaptureRequestBuilder builder = new CaptureRequestBuilder(config);
        // Attaches the listener without a null check, unlike the idle builder.
        builder.captureCallbacks.add(new CaptureCallbackAdapter(listener));


        builder.addParam(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);

        builder.addParam(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);

        builder.addParam(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);

        return builder;
    }


    @Override
    public void run() {
        try {
            if (CameraLogger.enabled) {

                CameraLogger.debug("AFScanCommand", "AFScanCommand start");}
            scanResult = new AfScanListener();
            // A timed-out scan is still reported as done.
            boolean afResult=true;
            try {
                // Resets any previous AF cycle before the new trigger is sent.
                sender.setRepeatingRequest(1, buildIdleRequest(null));
                sender.capture(1, buildCancelTriggerRequest(null));

                // Repeating with the listener attached lets it see results of the frames after
                // START, until AF settles.
                sender.setRepeatingRequest(1, buildIdleRequest(scanResult));
                sender.capture(1, buildStartTriggerRequest(scanResult));
                try{
                    // Returns true when the settled state counts as focused.
                    afResult=scanResult.awaitScan(3000, TimeUnit.MILLISECONDS);
                    if (CameraLogger.enabled) {

                        CameraLogger.debug("AFScanCommand", "AFScanCommand complete");
                    }

                }catch (TimeoutException e){
                    CameraLogger.debug("AFScanCommand" ,"af command time out");
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("AFScanCommand", "AFScanCommand TimeoutException");
                    }
                }

                if (callback != null) {
                    // The callback must be a FocusCallbackImpl; any other ScanCallback throws
                    // ClassCastException, which the catch below does not cover.
                    FocusCallbackImpl camerFocusCallback = (FocusCallbackImpl) callback;
                    camerFocusCallback.notifyAfResult(afResult);
                }

            } catch (CameraAccessException | InterruptedException | IllegalStateException ex) {

                if (CameraLogger.enabled)
                    ex.printStackTrace();

                if (callback != null) {
                    // Posts the failed result on the camera handler; without one, a failed scan
                    // is never reported.
                    ((FocusCallbackImpl) callback).notifyAfResult(false);

                }
            }
        } finally {
            // Cleared even on failure, so a later cancel finds no listener.
            scanResult = null;
        }
    }
}
