package app.media.plugin.listener;

import android.os.Bundle;

import app.camera.impl.CameraContext;

/**
 * Camera plugin callbacks of a recording component: attach, open, resume, errors and the answer
 * to a permission request.
 */
public interface RecorderListener {
    void onCameraAttached(CameraContext context, Bundle bundle);

    void onCameraOpen(CameraContext context);

    void onCameraResume(CameraContext context);

    void onCameraError(CameraContext context, Bundle bundle);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
