/*
 * Translates focus modes to and from Camera.Parameters focus strings through two static maps
 * filled once at class load. Each put registers a pair in both directions, so toName and fromName
 * invert each other for every listed mode.
 */
package app.camera.device;

import android.hardware.Camera;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.HashMap;
import java.util.Map;

/**
 * Two-way lookup between the SDK focus modes and the platform Camera.Parameters strings, kept as
 * exact inverses like FlashModeMaps. OFF has no platform string.
 */
public class FocusModeMaps {
    public static final Map<MTCamera.FocusMode, String> toNameMap = new HashMap<>();
    public static final Map<String, MTCamera.FocusMode> fromNameMap = new HashMap<>();

    static {
        put(MTCamera.FocusMode.AUTO, Camera.Parameters.FOCUS_MODE_AUTO);
        put(MTCamera.FocusMode.EDOF, Camera.Parameters.FOCUS_MODE_EDOF);
        put(MTCamera.FocusMode.FIXED, Camera.Parameters.FOCUS_MODE_FIXED);
        put(MTCamera.FocusMode.INFINITY, Camera.Parameters.FOCUS_MODE_INFINITY);
        put(MTCamera.FocusMode.MACRO, Camera.Parameters.FOCUS_MODE_MACRO);
        put(MTCamera.FocusMode.CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        put(MTCamera.FocusMode.CONTINUOUS_VIDEO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
    }

    /**
     * Writing both maps in one place keeps them paired; a repeated mode or name would overwrite
     * the earlier entry in that map.
     */
    private static void put(MTCamera.FocusMode mode, String name) {
        toNameMap.put(mode, name);
        fromNameMap.put(name, mode);
    }

    /**
     * Returns null for a mode with no entry in the static block.
     */
    public static String toName(MTCamera.FocusMode mode) {
        return toNameMap.get(mode);
    }

    /**
     * The lookup is exact and case-sensitive, so an unknown or null string yields null.
     */
    public static MTCamera.FocusMode fromName(String name) {
        return fromNameMap.get(name);
    }
}
