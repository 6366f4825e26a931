package sensor.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import app.camera.facefocus.FocusRetryTask;
import app.camera.facefocus.ShakenFocusController;
import i.a.c.g.a.camera.util.CameraLogger;

/**
 * 晃动检测,设置阈值,检测手机是否晃动,并回调.
 */
public class ShakeDetector extends ShakeSensorBase {
    public boolean isShaking = false;
    public ShakeListener listener;
    public long lastShakeTime;
    /** sqrt(x^2 + y^2 + z^2) **/
    public float lastAcceleration = SensorManager.GRAVITY_EARTH;
    /**
     * Shake threshold, compared against the change in magnitude between two consecutive readings.
     */
    public float threshold = 0.299F;

    public ShakeDetector(Context paramContext, ShakeListener listener) {
        super(paramContext);
        this.lastShakeTime = System.currentTimeMillis();
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Magnitude of the reading. lastAcceleration starts at GRAVITY_EARTH, so a first reading
        // near 9.81 gives a small diff and is not taken as a shake.
        float acceleration = (float) Math.sqrt(x * x + y * y + z * z);
        float accelerationDiff =  Math.abs(acceleration - this.lastAcceleration);
        this.lastAcceleration = acceleration;
        // Only the step between events counts, not the level. For example, 9.81 then 10.20 gives
        // 0.39, which is above 0.299.
        if (accelerationDiff > threshold) {
          this.lastShakeTime = System.currentTimeMillis();
          this.isShaking = true;
          ShakeListener shakeListener = this.listener;
          if (shakeListener != null) {
              // the listener is the focus controller's shake handler, which holds the controller weakly
              ShakenFocusController controller = ((ShakenFocusController.WeakShakeListener) shakeListener).target.get();
              // Only a focus that has locked (on a spot) is reset, as on a face move. A diff of
              // 0.799 or more resets it at once. A smaller diff resets only when at least 2000 ms
              // have passed since lastFocusTime.
              if (controller != null && !controller.frozen && !controller.afLocked && !controller.focusResetScheduled
                      && !controller.focusInProgress && controller.focusLocked
                      && (!(accelerationDiff < 0.799F) || System.currentTimeMillis() - controller.lastFocusTime >= 2000L)) {
                  if (accelerationDiff > 0.799F) {
                      CameraLogger.debug("ShakenClearFocusExposureOne", "onPhoneShakeCheckFocusState move threshold hard");
                  }
                  CameraLogger.debug("ShakenClearFocusExposureOne", "onPhoneShakeCheckFocusState reset " + accelerationDiff);
                  // Set before posting, so later shake events skip the reset while this one is
                  // pending.
                  controller.focusResetScheduled = true;
                  controller.runOnCameraThread(new FocusRetryTask(controller));
              }
          }
        } else if (System.currentTimeMillis() - lastShakeTime > 2000L && this.isShaking) {
          this.isShaking = false;
          ShakeListener shakeListener = this.listener;
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {
    }
}
