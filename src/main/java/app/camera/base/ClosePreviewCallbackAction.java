/*
 * Queued action that calls the base camera's autoFocus while the controller is previewing or
 * focusing.
 */
package app.camera.base;

public class ClosePreviewCallbackAction extends StateCamera.CameraAction {

    public final StateCamera controller;

    public ClosePreviewCallbackAction(StateCamera controller) {
        this.controller = controller;
    }

    @Override
    public boolean onCameraOpened() {
        return controller.isPreviewing();
    }

    @Override
    public boolean onCaptureStarted() {
        // Always reports a timeout, so if the camera is not previewing when this reaches the queue
        // head it is dropped at once instead of waiting.
        return true;
    }

    @Override
    public void onReset() {
        this.controller.baseCamera.autoFocus();
    }

    @Override
    public String toString() {
        return "tryClosePreviewCallbackWithBuffer";
    }
}
