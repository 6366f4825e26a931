package app.medical.common.ui.res.util;

import android.content.res.Resources;

/**
 * Converts dp and sp to whole pixels with the display's densities, rounding to the nearest pixel.
 */
public final class DimenUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private DimenUtils() {
    }
}
