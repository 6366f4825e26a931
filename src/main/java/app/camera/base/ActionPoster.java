/*
 * Runs on the camera handler: it appends one action to the controller's queue and, if no drain is
 * in progress, marks the executor running and starts it inline on the same thread; otherwise the
 * executor that is already reposting itself picks the action up.
 */
package app.camera.base;

import i.a.c.g.a.camera.util.CameraLogger;

/**
 * 将操作加入队列，并在执行器空闲时启动执行
 */
public class ActionPoster implements Runnable {

    public final StateCamera.CameraAction action;
    public final StateCamera controller;

    public ActionPoster(StateCamera controller, StateCamera.CameraAction action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void run() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(StateCamera.TAG, "addCameraAction :" + action.toString() + "  curr state:" + this.controller.state);
        }
        this.controller.actionQueue.add(action);
        if (!this.controller.actionExecutor.running.get()) {
            this.controller.actionExecutor.running.set(true);
            this.controller.actionExecutor.run();
        }
    }
}
