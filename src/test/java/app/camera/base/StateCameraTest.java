/*
 * Drives a Camera1 device through its StateCamera wrapper: the state moves through OPENED,
 * PREPARED and PREVIEWING and back to IDLE, with the camera thread's looper run by hand after each
 * posted step. A shadowed takePicture answers at once with a tiny JPEG, so the capture's result
 * reaches the frame listener within the same idle.
 */
package app.camera.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import camera.params.PictureInfo;
import camera.params.PreviewSize;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;

/**
 * The Camera1 device behind its state machine: open, surface and preview size, preview, and a
 * capture that hands the JPEG to the frame listeners and goes back to previewing, and close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StateCameraTest.JpegCamera.class)
public class StateCameraTest {

    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            // Four bytes starting with the JPEG start marker FF D8; the test checks the second
            // byte to know the listener got this array.
            jpeg.onPictureTaken(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2}, null);
        }
    }

    private CameraImpl device;
    private StateCamera camera;
    private PictureInfo picture;

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        device = new CameraImpl("test", RuntimeEnvironment.getApplication());
        camera = new StateCamera(device);
        device.addFrameListener(new CameraApi.FrameListener() {
            @Override public void onCaptureEnded() { }
            @Override public void onFrameDetails(PictureInfo info) { picture = info; }
            @Override public void onCaptureStarted() { }
            @Override public void onCaptureFailed() { }
        });
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
    }

    private void runCameraThread() {
        // The device posts its work to its own handler thread; idling that looper runs the queued
        // steps on the test's thread.
        shadowOf(device.getCameraHandler().getLooper()).idle();
    }

    @Test
    public void opensPreviewsAndCaptures() {
        // setLongParam with the active config name is what opens the camera here; the state reads
        // OPENED only after the camera thread has run.
        camera.setLongParam(camera.getActiveConfigName(), 1000L);
        runCameraThread();
        assertEquals("OPENED", camera.state.get());

        camera.newSettingsBuilder().setPreviewSize(new PreviewSize(640, 480)).apply();
        // With a preview size applied, setting the texture moves the state to PREPARED without
        // running the camera thread.
        camera.setPreviewTexture(new SurfaceTexture(0));
        assertEquals("PREPARED", camera.state.get());

        camera.startPreview();
        runCameraThread();
        assertEquals("PREVIEWING", camera.state.get());

        // This call starts a capture; once the camera thread runs, the shadowed takePicture has
        // delivered its bytes and the state is back at PREVIEWING.
        camera.setCameraFeature(90, false, false);
        runCameraThread();
        assertNotNull(picture);
        assertEquals((byte) 0xD8, picture.data[1]);
        assertEquals("PREVIEWING", camera.state.get());

        camera.close();
        runCameraThread();
        // Closing takes a second round of the camera thread before the state reads IDLE.
        runCameraThread();
        assertEquals("IDLE", camera.state.get());
    }

    @Test
    public void listedModelOffersNo640x480Preview() {
        // With this model string set, the preview sizes the device reports leave out 640x480.
        ShadowBuild.setModel("ASUS_T00F");
        camera.setLongParam(camera.getActiveConfigName(), 1000L);
        runCameraThread();
        assertFalse(device.primaryConfig.getSupportedPreviewSizes().contains(new PreviewSize(640, 480)));
        camera.close();
        runCameraThread();
    }
}
