/*
 * Two static lookup tables translate between MTCamera.FlashMode values and the Camera.Parameters
 * flash-mode strings. Both are filled once in the static initializer, and each is the inverse of
 * the other over the same five modes.
 */
package app.camera.device;

import android.hardware.Camera;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.HashMap;
import java.util.Map;

public class FlashModeMaps {
    public static final Map<MTCamera.FlashMode, String> toNameMap = new HashMap<>();
    /**
     * Looking up a string that is not listed here, such as a mode only one device reports, returns
     * null.
     */
    public static final Map<String, MTCamera.FlashMode> fromNameMap = new HashMap<>();

    static {
        // Any FlashMode that is not put here maps to null, so callers must handle a missing name.
        toNameMap.put(MTCamera.FlashMode.ON, Camera.Parameters.FLASH_MODE_ON);
        toNameMap.put(MTCamera.FlashMode.OFF, Camera.Parameters.FLASH_MODE_OFF);
        toNameMap.put(MTCamera.FlashMode.AUTO, Camera.Parameters.FLASH_MODE_AUTO);
        toNameMap.put(MTCamera.FlashMode.RED_EYE, Camera.Parameters.FLASH_MODE_RED_EYE);
        toNameMap.put(MTCamera.FlashMode.TORCH, Camera.Parameters.FLASH_MODE_TORCH);

        // This table must mirror toNameMap entry for entry, or a round trip from mode to name and
        // back would change the mode.
        fromNameMap.put(Camera.Parameters.FLASH_MODE_ON, MTCamera.FlashMode.ON);
        fromNameMap.put(Camera.Parameters.FLASH_MODE_OFF, MTCamera.FlashMode.OFF);
        fromNameMap.put(Camera.Parameters.FLASH_MODE_AUTO, MTCamera.FlashMode.AUTO);
        fromNameMap.put(Camera.Parameters.FLASH_MODE_RED_EYE, MTCamera.FlashMode.RED_EYE);
        fromNameMap.put(Camera.Parameters.FLASH_MODE_TORCH, MTCamera.FlashMode.TORCH);
    }
}
