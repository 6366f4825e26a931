package app.camera;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * A test device's camera as phones have it (Robolectric's camera has neither): auto and
 * continuous focus with one focus and one metering area, and a flash.
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters params = super.getParameters();
        if (params.get("focus-mode-values") == null) {
            params.set("focus-mode-values", "auto,continuous-picture");
            params.set("focus-mode", "continuous-picture");
            params.set("max-num-focus-areas", "1");
            params.set("max-num-metering-areas", "1");
            params.set("flash-mode-values", "off,on,auto,torch");
            params.set("flash-mode", "off");
        }
        return params;
    }
}
