/*
 * Ties an orientation listener to the host lifecycle. The listener is created in onActivityCreated
 * from the camera context, enabled in onResume and disabled in onPause. onActivityCreated must
 * therefore run before the first onResume or onPause, because both use the field it sets. The
 * remaining lifecycle callbacks take no action, and the latest preview-parameter sink is kept in a
 * field.
 */
package app.media.capture.sdk.camera.gesture2;

import android.os.Bundle;

import app.camera.impl.CameraContext;
import app.camera.nodes.CallbackSink;
import app.media.capture.sdk.camera.node.listener.LifecycleListener;
import i.a.c.g.a.camera.util.OrientationListener;

public class OrientationLifecycleListener implements LifecycleListener {
    //方向监听实例
    private OrientationListener cameraController;
    /**
     * The latest sink from onPreviewParamsChanged; it is null until the first call.
     */
    private CallbackSink previewParams;

    /**
     * 此监听器不关注这些生命周期回调，故为空方法。
     * @param cameraImpl
     * @param savedInstanceState
     */
    @Override
    public void onCreate(CameraContext cameraImpl, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(CameraContext cameraImpl) {
    }

    /**
     * 启用方向监听实例
     * @param cameraImpl
     */
    @Override
    public void onResume(CameraContext cameraImpl) {
         cameraController.enable();
    }

    /**
     * 禁用方向监听实例
     * @param cameraImpl
     */
    @Override
    public void onPause(CameraContext cameraImpl) {
      cameraController.disable();
    }

    @Override
    public void onStop(CameraContext cameraImpl) {
    }

    @Override
    public void onDestroy(CameraContext cameraImpl) {
    }

    @Override
    public void onSaveInstanceState(CameraContext cameraImpl, Bundle outState) {
    }

    /**
     * 实例化方向监听实例
     * @param cameraImpl
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(CameraContext cameraImpl, Bundle savedInstanceState) {
        // Each call replaces the listener with a new one built on the camera context.
        cameraController = new OrientationListener(cameraImpl.getContext(), new OrientationCallbackAdapter());
    }

    /**
     * @param currentParams
     */
    @Override
    public void onPreviewParamsChanged(CallbackSink currentParams) {
        this.previewParams = currentParams;
    }

    private class OrientationCallbackAdapter implements OrientationListener.OrientationCallback {


    }
}
