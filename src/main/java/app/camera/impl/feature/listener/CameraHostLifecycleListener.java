package app.camera.impl.feature.listener;

import com.renvozo.library.media.camera.MTCamera;

/**
 * The camera host's pause, hide and destroy, and the preview cover hiding.
 */
public interface CameraHostLifecycleListener {
    void onPauseHook(MTCamera camera);
    void onHideHook(MTCamera camera);
    void onDestroyHook(MTCamera camera);
    void onPreviewCoverHide(MTCamera camera, boolean showAnim);
}
