/*
 * Queued action that swaps the controller's base camera once the state is IDLE, then runs an
 * optional callback; changeBaseCamera rebuilds the focus wrapper and registers the controller as
 * listener on the new camera.
 */
package app.camera.base;

import i.a.c.g.a.camera.util.CameraLogger;

/**
 * 变更基础相机的操作，仅在空闲状态执行
 */
public class ChangeBaseCameraAction extends StateCamera.CameraAction {

    public final Runnable callback;
    public final CameraApi baseCamera;
    public final StateCamera controller;

    public ChangeBaseCameraAction(StateCamera controller, CameraApi baseCameraLocal, Runnable callback) {
        this.controller = controller;
        this.baseCamera = baseCameraLocal;
        this.callback = callback;
    }

    @Override
    public boolean onCameraOpened() {
        // If the state does not become IDLE before the default 1000 ms timeout, the action is
        // dropped and the callback never runs.
        return controller.isInState(StateCamera.IDLE);
    }

    @Override
    public void onReset() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(StateCamera.TAG, "Execute change baseCamera action.");
        }
        controller.changeBaseCamera(baseCamera);
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public String toString() {
        return "Change BaseCamera";
    }
}
