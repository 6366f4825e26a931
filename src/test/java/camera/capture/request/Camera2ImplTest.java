/*
 * Puts a single back-facing camera with id "0" on the shadow camera manager. It then opens that
 * camera through StateCamera over Camera2Impl. Opening runs on the device's camera handler thread,
 * so the tests idle that looper themselves. One test grants the camera permission and expects the
 * state to reach "OPENED". The other denies it and expects a single permission text on the
 * device's text listener.
 */
package camera.capture.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import app.camera.base.CameraApi;
import app.camera.base.StateCamera;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** The Camera2 device opens the back camera through the state camera, or reports a denied camera. */
@RunWith(RobolectricTestRunner.class)
public class Camera2ImplTest {

    private Application app;
    private Camera2Impl device;
    private StateCamera camera;
    /**
     * Collects the texts the device sends to its listener, in the order they arrive.
     */
    private final List<String> texts = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        device = new Camera2Impl("test", app);
        camera = new StateCamera(device);
        device.addTextListener(new CameraApi.TextListener() {
            @Override public void onTextReceived(String text) { texts.add(text); }
            @Override public void onTextUpdated(String text) { }
        });
    }

    private void open() {
        // Setting this value under the active config's name starts the open in these tests.
        camera.setLongParam(camera.getActiveConfigName(), 1000L);
        // Idles the handler's looper three times, so work that one pass posts for the next also
        // runs.
        for (int i = 0; i < 3; i++) {
            shadowOf(device.getCameraHandler().getLooper()).idle();
        }
    }

    @Test
    public void opensTheBackCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        open();
        // The active config takes the id of the camera added in setUp.
        assertEquals("0", camera.getActiveConfigName());
        assertEquals("OPENED", camera.state.get());
        camera.close();
        // Drains the close on the camera thread before the test ends.
        shadowOf(device.getCameraHandler().getLooper()).idle();
    }

    @Test
    public void deniedCameraIsReported() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        open();
        // With the permission denied, the only text is the denial; nothing reports an open.
        assertEquals("[CAMERA_PERMISSION_DENIED]", texts.toString());
    }
}
