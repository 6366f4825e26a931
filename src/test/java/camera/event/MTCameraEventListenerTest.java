/*
 * MTCameraEventListener turns the host's start and stop into opening and releasing the camera
 * through CameraFeatureDispatcher and StateCamera. A test element records the capabilities it is
 * handed on open. The stop then leads the controller back to "IDLE".
 */
package camera.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.renvozo.library.media.camera.MTCamera;

import app.camera.CameraRig;
import app.camera.base.StateCamera;
import app.camera.impl.CameraFeatureDispatcher;
import app.camera.impl.feature.listener.CameraLifecycle;
import app.render.callback.ElementBase;
import camera.params.CameraCapabilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host's lifecycle as the hub's camera source hands it to the camera: start opens a granted
 * camera, stop releases it.
 */
@RunWith(RobolectricTestRunner.class)
public class MTCameraEventListenerTest {

    /**
     * Keeps the capabilities from the open callback, so the test can see that an open happened and
     * for which lens.
     */
    static class Opened implements ElementBase, CameraLifecycle {
        CameraCapabilities capabilities;

        @Override public void onCameraOpened(MTCamera camera, CameraCapabilities capabilities) { this.capabilities = capabilities; }
    }

    @After
    public void tearDown() {
        // Clears the shadow camera info, so cameras set up for this test do not carry into the
        // next one.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void hostStartOpensTheCameraAndStopReleasesIt() throws Exception {
        Opened opened = new Opened();
        CameraRig rig = new CameraRig(opened);
        StateCamera controller = new StateCamera(rig.device);
        MTCameraEventListener listener = new MTCameraEventListener();
        listener.camera = new CameraFeatureDispatcher(controller, rig.options);

        listener.onStart(rig.host);
        // Runs the rig's pending camera work, so the open completes before the checks.
        rig.idle();
        assertNotNull(opened.capabilities);
        assertEquals("BACK_FACING", opened.capabilities.getFacing());

        // The release ends the camera thread, so the state is polled instead of idling it.
        listener.onStop(rig.host);
        // Waits up to about one second (100 tries of 10 ms) for the controller to report "IDLE".
        for (int i = 0; i < 100 && !"IDLE".equals(controller.state.get()); i++) {
            Thread.sleep(10);
        }
        assertEquals("IDLE", controller.state.get());
    }
}
