/*
 * Base for sensor listeners that keeps the context; the sensor manager and sensor fields start
 * null and are left to subclasses.
 */
package sensor.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public abstract class ShakeSensorBase implements SensorEventListener {
    public Context context;
    public SensorManager sensorManager;
    public Sensor sensor;

    public ShakeSensorBase(Context paramContext) {
        this.context = paramContext;
    }
}
