package app.camera.impl.feature.listener;

import com.renvozo.library.account.camera.library.MTCamera.SecurityProgram;
import java.util.List;

/**
 * Camera permission denied, or security programs that may block the camera.
 */
public interface PermissionListener {
    void onCameraPermissionDenied();
    void onSecurityProgramsDoubtful(List<SecurityProgram> programs);
}
