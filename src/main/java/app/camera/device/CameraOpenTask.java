/*
 * Opens a legacy android.hardware.Camera as a Runnable and writes the result into the shared
 * fields of the given Camera1Device. It returns early, with only a log, if the device already
 * holds a camera or the id is empty. Otherwise it opens the camera by its numeric id, picks the
 * matching CameraInfoImpl and reads the parameters. On success it posts a CameraOpenedTask to the
 * device's cameraHandler. On null parameters or any exception it reports OPEN_CAMERA_ERROR through
 * Camera1Device.handleOpenFailure.
 */
package app.camera.device;

import android.hardware.Camera;
import android.text.TextUtils;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;
import com.renvozo.library.account.util.MeltaZaLog;

public class CameraOpenTask implements Runnable {
    public final Camera1Device camera;
    public final String cameraId;

    public CameraOpenTask(Camera1Device camera, String cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        try {
            // Only one camera may be held per device, and this early return calls no failure
            // handler.
            if (camera.camera != null) {
                MeltaZaLog.error("You must close current camera before open a new camera.");
                return;
            }
            if (TextUtils.isEmpty(cameraId)) {
                MeltaZaLog.error("Camera id must not be null or empty on open camera.");
                return;
            }
            camera.previewRequested = false;
            // A non-numeric id makes parseInt throw NumberFormatException, which the catch below
            // reports as OPEN_CAMERA_ERROR.
            camera.camera = Camera.open(Integer.parseInt(cameraId));
            // look up the info of the opened camera by its id
            CameraInfoImpl foundInfo = null;
            for (CameraInfoImpl info : camera.cameraInfos) {
                if (info.cameraId.equals(cameraId)) {
                    foundInfo = info;
                    break;
                }
            }
            // This stays null when no entry in cameraInfos has the id; the later updateParameters
            // call then throws, and the catch reports OPEN_CAMERA_ERROR.
            camera.cameraInfo = foundInfo;
            final Camera.Parameters parameters = camera.getCameraParameters();
            if (camera.camera == null || parameters == null) {
                MeltaZaLog.error("Failed to open camera for camera parameters is null.");
                Camera1Device.handleOpenFailure(camera, MTCamera.CameraError.OPEN_CAMERA_ERROR);
                return;
            }
            // The info receives the parameters before the opened task is posted, so whatever runs
            // CameraOpenedTask sees the updated info.
            camera.cameraInfo.updateParameters(parameters);
            MeltaZaLog.debug("Camera has been opened success.");
            camera.cameraHandler.post(new CameraOpenedTask(camera, camera.cameraInfo));
        } catch (Exception e) {
            e.printStackTrace();
            MeltaZaLog.error("Failed to open camera for " + e.getMessage());
            Camera1Device.handleOpenFailure(camera, MTCamera.CameraError.OPEN_CAMERA_ERROR);
        }
    }
}
