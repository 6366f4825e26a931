/*
 * Face-result helpers. One picks the detected face with the widest bounds. The other turns the gap
 * between two values into a distance rounded to two decimals, using a US-locale formatter so the
 * decimal separator is a dot whatever the device locale.
 */
package app.media;

import android.graphics.RectF;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class FaceUtils {

    public static final FaceUtils INSTANCE = null;

    public static final DecimalFormat formatter;


    /**
     * faces must hold at least one element, or faces[0] throws. Faces without bounds never win, a
     * first face with null bounds is replaced by the first face that has bounds, and on equal
     * widths the earlier face is kept.
     */
    public static final MTFace largestFace(MTFace[] faces) {
        MTFace largest = faces[0];

        int i = 0;
        for (int count = faces.length; i < count; ++i) {
            MTFace face = faces[i];
            if (face.faceBounds != null) {
                RectF largestBounds = largest.faceBounds;
                if (largestBounds == null || face.faceBounds.width() > largestBounds.width()) {
                    largest = face;
                }
            }
        }

        return largest;
    }

    public static final float faceDistanceMeters(float start, float end) {
        // Example: start 0.2 and end 0.7 give 0.5 × 36.6 = 18.3.
        float distance = Math.abs(end - start) * 36.6F;
        float whole = (int) distance;
        // distance is never negative, so distance / 10 equals its integer part only when distance
        // is 0; for 18.3 the test is 1.83 against 18 and fails.
        if (distance / 10.0F == whole) {
            return whole;
        }
        try {
            // The "00.00" pattern pads and rounds to two decimals with DecimalFormat's default
            // half-even rounding: 18.3 becomes "18.30" and parses back as 18.3, and 5.123 becomes
            // "05.12", which parses as 5.12.
            String formatted = formatter.format(Float.valueOf(distance));
            return Float.parseFloat(formatted);
        } catch (Throwable e) {
            // fall back to the first four characters of the plain value
            String text = String.valueOf(distance);
            if (text.length() > 4) {
                try {
                    String shortened = text.substring(0, 4);
                    distance = Float.parseFloat(shortened);
                } catch (Exception ignored) {
                }
            }
            return distance;
        }
    }

    static {


        DecimalFormat decimalFormat = new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.US));


        formatter = decimalFormat;
    }
}
