package app.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.renvozo.library.media.camera.MTCamera;

import app.camera.impl.CameraContext;
import app.camera.impl.strategy.StrategyAdapter;
import app.camera.nodes.CallbackSink;
import app.render.callback.ElementBase;
import camera.config.strategy.base.BaseConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

/**
 * The camera engine tests' device: a granted back camera on a host activity, the Camera1 device,
 * and the engine's options with one bound feature. The test clears ShadowCamera's info after.
 */
public final class CameraRig {
    public final CameraContext host;
    public final app.camera.base.CameraImpl device;
    public final MTCamera.CameraOptions options;

    public CameraRig(ElementBase feature) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        device = new app.camera.base.CameraImpl("test", activity);
        host = new CameraContext(activity);
        options = new MTCamera.CameraOptions(host);
        options.settings = new CallbackSink("test");
        options.settings.onSourceBound(feature);
        options.strategyAdapter = new StrategyAdapter(new BaseConfig.Builder());
    }

    /** Runs the camera thread's work a few rounds (its tasks post further tasks). */
    public void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(device.getCameraHandler().getLooper()).idle();
            Thread.sleep(10);
        }
    }
}
