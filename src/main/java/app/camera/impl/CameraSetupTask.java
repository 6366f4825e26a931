/*
 * Registers the CameraImpl with the given CameraApi as text, frame, state, lifecycle and shutter
 * listener, in that order, when the task runs.
 */
package app.camera.impl;

import app.camera.base.CameraApi;

/**
 * 初始化任务，注册回调
 */
public class CameraSetupTask implements Runnable {

    public final CameraImpl camera;
    public final CameraApi callback;

    public CameraSetupTask(CameraImpl camera, CameraApi callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.addTextListener(this.camera);
        this.callback.addFrameListener(this.camera);
        this.callback.addStateListener(this.camera);
        this.callback.addLifecycleListener(this.camera);
        this.callback.addShutterListener(this.camera);
    }

}
