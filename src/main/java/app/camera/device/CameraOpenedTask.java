package app.camera.device;

import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;

/**
 * Reports an opened camera with its info to every StateCallback of the device.
 */
public class CameraOpenedTask extends CameraBase.DeviceTask {
    public final CameraInfoImpl cameraInfo;

    public CameraOpenedTask(CameraBase device, CameraInfoImpl cameraInfo) {
        super(device);
        this.cameraInfo = cameraInfo;
    }

    @Override
    public void dispatch(CameraCallback.StateCallback callback) {
        callback.onCameraOpened(device, cameraInfo);
    }
}
