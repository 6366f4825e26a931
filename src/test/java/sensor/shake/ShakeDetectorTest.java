package sensor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;

import app.camera.CameraRig;
import app.camera.PhoneCamera;
import app.camera.base.StateCamera;
import app.camera.facefocus.ShakenFocusController;
import app.camera.impl.CameraFeatureDispatcher;
import app.camera.render.FocusFaceManager;
import camera.params.PreviewSize;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

/**
 * The shake sensor behind the hub camera's focus: while the preview runs, a jolt of the phone
 * after a focus has locked on a spot drops that spot: the camera focuses over the whole frame
 * again, in its preview focus mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneCamera.class)
public class ShakeDetectorTest {

    private app.camera.base.CameraImpl device;

    @After
    public void tearDown() {
        device.close();
        shadowOf(device.getCameraHandler().getLooper()).idle();
        ShadowCamera.clearCameraInfo();
    }

    private static SensorEvent reading(Sensor sensor, float x, float y, float z) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{x, y, z}).build();
    }

    @Test
    public void aJoltAfterALockedFocusRefocusesTheWholeFrame() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // the focus features as the hub's camera source binds them (a focus view and area width)
        FocusFaceManager focus = new FocusFaceManager(RuntimeEnvironment.getApplication(), false, 1, 80, false);
        CameraRig rig = new CameraRig(focus);
        device = rig.device;
        StateCamera camera = new StateCamera(device);
        CameraFeatureDispatcher engine = new CameraFeatureDispatcher(camera, rig.options);
        engine.onCreateCamera(null);
        // the hub's builder tells its nodes that it is built
        engine.onStartTime(System.nanoTime());
        rig.idle();
        camera.newSettingsBuilder().setPreviewSize(new PreviewSize(640, 480)).apply();
        camera.setPreviewTexture(new SurfaceTexture(0));
        camera.startPreview();
        rig.idle();
        shadowOf(Looper.getMainLooper()).idle();
        ShakenFocusController controller = focus.faceOverlay;
        assertTrue(shadowOf(sensors).hasListener(controller.shakeDetector, accelerometer));

        // a focus on a spot (as a tap asks the face focus nodes), which the camera reports done
        String previewMode = device.camera.getParameters().getFocusMode();
        controller.triggerFocus(100, 100, new Rect(0, 0, 480, 640), 80, 80, true, true, false);
        rig.idle();
        Camera.Parameters params = device.camera.getParameters();
        assertEquals(1, params.getFocusAreas().size());
        shadowOf(device.camera).invokeAutoFocusCallback(true, device.camera);
        rig.idle();

        shadowOf(sensors).sendSensorEventToListeners(reading(accelerometer, 0f, 0f, 9.81f));
        shadowOf(sensors).sendSensorEventToListeners(reading(accelerometer, 0f, 3f, 10.5f));
        rig.idle();
        params = device.camera.getParameters();
        assertNull(params.getFocusAreas());
        assertNull(params.getMeteringAreas());
        assertEquals(previewMode, params.getFocusMode());
        assertFalse(controller.focusLocked);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
