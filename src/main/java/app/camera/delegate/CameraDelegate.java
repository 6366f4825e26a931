/*
 * Abstract holder for a camera binding, camera state and preview holder; CameraDelegateFragment
 * copies its cameraHub.
 */
package app.camera.delegate;

import camera.gesture.AspectRatioHolder;
import app.camera.model2.CameraBinding;
import app.camera.model2.CameraState;

public abstract class CameraDelegate {

    public CameraBinding cameraHub;

    public CameraState cameraConfig;

    public AspectRatioHolder cameraPreview;
}
