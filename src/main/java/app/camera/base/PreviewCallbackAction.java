/*
 * Queued action that forwards cancelAutoFocus to the base camera once previewing or focusing;
 * otherwise it waits up to the default 1000 ms timeout.
 */
package app.camera.base;

public class PreviewCallbackAction extends StateCamera.CameraAction {

    public final StateCamera controller;

    public PreviewCallbackAction(StateCamera controller) {
        this.controller = controller;
    }

    @Override
    public boolean onCameraOpened() {
        return controller.isPreviewing();
    }

    @Override
    public void onReset() {
        this.controller.baseCamera.cancelAutoFocus();
    }
}
