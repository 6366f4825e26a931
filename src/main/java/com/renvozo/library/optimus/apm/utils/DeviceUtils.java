/*
 * Reports the default display's size as height, then "x", then width in pixels, e.g. 1920x1080 for
 * a portrait phone, and returns null when the context, window manager or display is missing.
 */
package com.renvozo.library.optimus.apm.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceUtils {

    public static String getResolution(Context context) {
        if (context == null) {
            return null;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return null;
        }
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return null;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.heightPixels + "x" + metrics.widthPixels;
    }

}
