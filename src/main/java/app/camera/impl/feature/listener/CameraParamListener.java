package app.camera.impl.feature.listener;

import camera.params.PictureInfo;
import com.renvozo.library.media.camera.MTCamera;

/**
 * Resume, release, picture taken and save start of the camera.
 */
public interface CameraParamListener {
    void onResumeHook(MTCamera camera);
    void onCameraReleasing(MTCamera camera);
    void onPictureTaken(MTCamera camera, PictureInfo info);
    void onSaveStart(MTCamera camera);
}
