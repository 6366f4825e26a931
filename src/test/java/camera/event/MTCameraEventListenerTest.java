package camera.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.renvozo.library.media.camera.MTCamera;

import app.camera.base.StateCamera;
import app.camera.impl.CameraContext;
import app.camera.impl.CameraFeatureDispatcher;
import app.camera.impl.feature.listener.CameraLifecycle;
import app.camera.impl.strategy.StrategyAdapter;
import app.camera.nodes.CallbackSink;
import app.render.callback.ElementBase;
import camera.config.strategy.base.BaseConfig;
import camera.params.CameraCapabilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host's lifecycle as the hub's camera source hands it to the camera: start opens a granted
 * camera, stop releases it.
 */
@RunWith(RobolectricTestRunner.class)
public class MTCameraEventListenerTest {

    static class Opened implements ElementBase, CameraLifecycle {
        CameraCapabilities capabilities;

        @Override public void onCameraOpened(MTCamera camera, CameraCapabilities capabilities) { this.capabilities = capabilities; }
    }

    private app.camera.base.CameraImpl device;

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(device.getCameraHandler().getLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void hostStartOpensTheCameraAndStopReleasesIt() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        device = new app.camera.base.CameraImpl("test", activity);
        CameraContext host = new CameraContext(activity);
        MTCamera.CameraOptions options = new MTCamera.CameraOptions(host);
        options.settings = new CallbackSink("test");
        Opened opened = new Opened();
        options.settings.onSourceBound(opened);
        options.strategyAdapter = new StrategyAdapter(new BaseConfig.Builder());
        StateCamera controller = new StateCamera(device);
        MTCameraEventListener listener = new MTCameraEventListener();
        listener.camera = new CameraFeatureDispatcher(controller, options);

        listener.onStart(host);
        idle();
        assertNotNull(opened.capabilities);
        assertEquals("BACK_FACING", opened.capabilities.getFacing());

        // The release ends the camera thread, so the state is polled instead of idling it.
        listener.onStop(host);
        for (int i = 0; i < 100 && !"IDLE".equals(controller.state.get()); i++) {
            Thread.sleep(10);
        }
        assertEquals("IDLE", controller.state.get());
    }
}
