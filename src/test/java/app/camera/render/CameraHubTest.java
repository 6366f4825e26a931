package app.camera.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.media.camera.MTCameraLayout;
import com.renvozo.library.medical.medical.activity.MedicalBeautyCameraActivity;
import com.renvozo.library.medical.medical.fragment.MedicalBeautyPreviewFragment;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import app.camera.CameraRig;
import app.camera.impl.CameraImpl;
import app.camera.input.engine.PipelineActiveManager;
import app.remote.RemoteApp;
import app.startup.BeautySdkInitializer;
import app.startup.EngineInitializer;
import i.a.c.g.a.init.CameraInitializer;
import server.LocalServer;

/**
 * The camera hub as the medical-beauty preview builds it: the screen's start opens the camera that
 * the preview asks for (front) and the hub attaches the preview surface to the screen's camera
 * layout; its resume activates the pipeline, its pause and destroy stop it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraHubTest {

    private CameraImpl camera;

    @After
    public void tearDown() {
        CameraRig.forgetCameraSdk(camera);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The app's start (the camera SDK and the shared GL engine) and the medical link's screen. */
    private ActivityController<MedicalBeautyCameraActivity> openMedicalPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setApplication(app);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        // a device with its storage mounted (the app reads the state once per process)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // what the app's start sets up: the remote config (at the server stand-in), the camera SDK
        // with its shared GL engine, and the beauty SDK that hands that engine to the hubs
        LocalServer.start();
        RemoteApp.initialize(app);
        CameraInitializer.initialized = false;
        new EngineInitializer().init(app);
        new BeautySdkInitializer().init(app);

        // the medical link opens the screen with its feature (CommonModuleProxy)
        Intent intent = new Intent(app, MedicalBeautyCameraActivity.class);
        intent.putExtra("featureId", "1");
        ActivityController<MedicalBeautyCameraActivity> screen = Robolectric.buildActivity(MedicalBeautyCameraActivity.class, intent).setup();
        camera = (CameraImpl) ((CameraController) hub(screen.get()).runtime.inputSourceHelper.currentSource).camera;
        return screen;
    }

    private static CameraHubImpl hub(MedicalBeautyCameraActivity activity) {
        return (CameraHubImpl) preview(activity).getMedicalBeautyPreviewViewModel().getCameraControlPanel().cameraHub.cameraSelector;
    }

    private static MedicalBeautyPreviewFragment preview(MedicalBeautyCameraActivity activity) {
        return (MedicalBeautyPreviewFragment) activity.getSupportFragmentManager().findFragmentByTag("MedicalBeautyPreviewFragment");
    }

    @Test
    public void medicalPreviewOpensTheFrontCameraIntoItsLayout() throws Exception {
        MedicalBeautyCameraActivity activity = openMedicalPreview().get();
        CameraHubImpl hub = hub(activity);

        waitFor(() -> camera.cameraInfo != null);
        assertEquals("FRONT_FACING", camera.cameraInfo.getFacing());
        MTCameraLayout layout = hub.runtime.captureManager.cameraLayout;
        assertSame(preview(activity).requireView().findViewById(com.renvozo.yyym.R.id.camera_layout), layout);
        assertSame(hub.runtime.captureManager.surfaceView, layout.previewView);
    }

    /**
     * The screen's resume activates the pipeline: its four stages (camera input, producer,
     * consumer, GL engine) get ready on the shared engine; leaving the screen stops them and
     * closes the camera.
     */
    @Test
    public void leavingTheMedicalPreviewStopsItsPipelineAndCamera() throws Exception {
        ActivityController<MedicalBeautyCameraActivity> screen = openMedicalPreview();
        PipelineActiveManager pipeline = hub(screen.get()).cameraLoop.engineHelper;
        waitFor(() -> pipeline.activeActionFinish);
        assertTrue(pipeline.status.isActive && pipeline.cameraInputPrepared && pipeline.producerPrepared
                && pipeline.consumerPrepared && pipeline.mtEnginePrepared);

        screen.pause();
        assertFalse(pipeline.status.isActive || pipeline.cameraInputPrepared || pipeline.producerPrepared
                || pipeline.consumerPrepared);
        screen.stop().destroy();
        waitFor(() -> !camera.controller.isOpened());
    }
}
