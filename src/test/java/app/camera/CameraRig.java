package app.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.renvozo.library.media.camera.MTCamera;

import app.camera.impl.CameraContext;
import media.camera.kit.lib.core.init.env.AppContextHolder;
import i.a.c.g.a.init.CameraInitializer;
import camera.config.strategy.CameraConfigManager;
import camera.sdk.device.PictureUtils;
import app.sdk.helper.SdkHelper;
import app.remote.RemoteApp;
import app.camera.impl.CameraImpl;
import com.renvozo.library.medical.medical.core.MedicalBeautySDK;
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

    /**
     * Closes a hub screen's camera and forgets what its app's start published for the camera SDK (a
     * new process has none of it): the medical SDK's listener, the strategy config, the remote
     * components, the SDK's init and context holder, the host's cameras and the published contexts.
     */
    public static void forgetCameraSdk(CameraImpl camera) {
        android.os.Handler cameraThread = camera == null ? null : camera.controller.getCameraHandler();
        if (cameraThread != null) {
            ((app.camera.base.CameraImpl) camera.controller.baseCamera).close();
            shadowOf(cameraThread.getLooper()).idle();
        }
        MedicalBeautySDK.getInstance().rensaRixListener = null;
        CameraConfigManager.instance = null;
        RemoteApp.instance = null;
        CameraInitializer.initialized = false;
        AppContextHolder.instance.context = null;
        AppContextHolder.instance.debugSwitchBuilder = null;
        ShadowCamera.clearCameraInfo();
        SdkHelper.appContext = null;
        PictureUtils.appContext = null;
    }
}
