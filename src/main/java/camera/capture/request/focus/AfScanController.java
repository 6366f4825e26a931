/*
 * Owns an executor and one AfScanCommand built from the session, the common request builder and
 * the scan callback. cancel cancels the future of whatever scan listener the command currently
 * holds.
 */
package camera.capture.request.focus;

import camera.capture.CaptureRequestBuilder;
import camera.capture.CaptureSessionWrapper;
import i.a.c.g.a.camera.util.CameraLogger;

import java.util.concurrent.Executor;

public class AfScanController  {
    public Executor executor;
    public AfScanCommand scanCommand;

    public AfScanController(
            Executor executor,
            CaptureSessionWrapper sessionImpl,
            CaptureRequestBuilder commonReqQuicks,final AfScanCommand.ScanCallback scanCallback
            ) {
        this.executor = executor;
        scanCommand = new AfScanCommand(sessionImpl, commonReqQuicks, scanCallback);
    }

    public void cancel() {
        AfScanCommand command = scanCommand;
        // Calling cancel without a command throws NullPointerException.
        if (command == null) {
            throw new NullPointerException();
        }
        if (CameraLogger.enabled) {
            CameraLogger.debug("AFScanCommand", "cancel AFScanCommand");
        }
        try {
            // Read once into a local because run clears the field in its finally block.
            AfScanListener listener = command.scanResult;
            if (listener != null) {
                listener.resultFuture.cancel(true);
            }
        } catch (Exception e) {
            if (CameraLogger.enabled) {
                CameraLogger.warn("AFScanCommand", e.getMessage());
            }
        }
    }
}
