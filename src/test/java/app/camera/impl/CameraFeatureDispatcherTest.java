/*
 * Each test builds the engine through openEngine, which makes a CameraRig around the Recorder,
 * wraps the rig's device in a StateCamera and hands it with the rig's options to
 * CameraFeatureDispatcher. Its onCreateCamera starts the open, and rig.idle lets the queued work
 * run before the assertions read what the Recorder heard. The failure test swaps in the
 * BrokenCamera shadow through its Config, so the same path ends in an error callback instead of
 * onCameraOpened. tearDown uses the device that openEngine stored, so every test must call
 * openEngine first.
 */
package app.camera.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.renvozo.library.media.camera.MTCamera;

import java.util.ArrayList;
import java.util.List;

import app.camera.CameraRig;
import app.camera.base.StateCamera;
import app.camera.impl.feature.listener.CameraDeviceEventListener;
import app.camera.impl.feature.listener.CameraLifecycle;
import app.render.callback.ElementBase;
import camera.params.AspectRatio;
import camera.params.CameraCapabilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The camera engine over the Camera1 device: a granted camera opens and the bound features hear
 * of it with the camera's capabilities; a camera that fails to open is reported to them.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraFeatureDispatcherTest {

    /** A device whose camera service refuses every open. */
    @Implements(Camera.class)
    public static class BrokenCamera extends ShadowCamera {
        /**
         * Robolectric sends Camera.open(int) to this static method only in tests whose Config
         * names this shadow, so there the open throws before any Camera exists.
         */
        @Implementation
        protected static Camera open(int cameraId) {
            // The failure test expects the features to receive "OPEN_CAMERA_ERROR", not this
            // message text.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /** A bound feature that records what the engine tells it. */
    static class Recorder implements ElementBase, CameraLifecycle, CameraDeviceEventListener {
        /**
         * Stays null until onCameraOpened runs, which is how the failure test shows the open never
         * succeeded.
         */
        CameraCapabilities opened;
        /**
         * Kept in arrival order; the failure test reads index 0, the first error reported.
         */
        final List<String> errors = new ArrayList<>();

        @Override public void onCameraOpened(MTCamera camera, CameraCapabilities capabilities) { opened = capabilities; }
        @Override public void onOpenCameraError(String error) { errors.add(error); }
        /**
         * The remaining callbacks are no-ops: only the open result and the open error are
         * recorded.
         */
        @Override public void afterCameraStartPreview() { }
        @Override public void beforeAspectRatioChanged(AspectRatio oldRatio, AspectRatio newRatio) { }
        @Override public void onAspectRatioSwitched(AspectRatio ratio) { }
        @Override public void onCameraClosed() { }
        @Override public void onCameraInfoError(String error) { }
        @Override public void onCameraOpenSuccess() { }
        @Override public void onCameraPreviewStarted() { }
        @Override public void onCameraReleased() { }
        @Override public void onCameraRestart() { }
        @Override public void onReleaseHook() { }
        @Override public void onSwitchCameraSuccess() { }
    }

    private final Recorder recorder = new Recorder();
    /**
     * Set by openEngine and read by tearDown.
     */
    private app.camera.base.CameraImpl device;

    @After
    public void tearDown() {
        // The next open waits for this camera to be released.
        device.close();
        // Runs whatever close queued on the camera handler's looper now, instead of leaving it
        // pending.
        shadowOf(device.getCameraHandler().getLooper()).idle();
        // Empties ShadowCamera's static camera table so cameras registered in one test are not
        // seen by the next.
        ShadowCamera.clearCameraInfo();
    }

    private void openEngine() throws InterruptedException {
        CameraRig rig = new CameraRig(recorder);
        device = rig.device;
        new CameraFeatureDispatcher(new StateCamera(device), rig.options).onCreateCamera(null);
        // Lets the open and its callbacks run before the test asserts on the Recorder.
        rig.idle();
    }

    @Test
    public void grantedCameraOpensAndTellsTheFeatures() throws Exception {
        openEngine();

        assertNotNull(recorder.opened);
        assertEquals("BACK_FACING", recorder.opened.getFacing());
        assertTrue(recorder.errors.isEmpty());
    }

    @Test
    @Config(shadows = BrokenCamera.class)
    public void failedOpenIsReportedToTheFeatures() throws Exception {
        openEngine();

        // Null shows that onCameraOpened was never called after the failed open.
        assertEquals(null, recorder.opened);
        assertEquals("OPEN_CAMERA_ERROR", recorder.errors.get(0));
    }
}
