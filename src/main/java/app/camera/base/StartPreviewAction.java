/*
 * Queued action that waits for the controller to reach PREPARED, then starts the base camera's
 * preview.
 */
package app.camera.base;

import i.a.c.g.a.camera.util.CameraLogger;

public class StartPreviewAction extends StateCamera.CameraAction {

    public final StateCamera controller;

    public StartPreviewAction(StateCamera controller) {
        this.controller = controller;
    }

    @Override
    public boolean onCameraOpened() {
        return controller.isPrepared();
    }

    @Override
    public void onReset() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(StateCamera.TAG, "Execute start preview action.");
        }
        // STARTING_PREVIEW is set before the base call so that a start-preview error callback,
        // which acts only in that state, can return the state to PREPARED.
        controller.setState(StateCamera.STARTING_PREVIEW);
        controller.baseCamera.startPreview();
    }

    @Override
    public String toString() {
        return "Start Preview";
    }
}
