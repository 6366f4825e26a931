/*
 * Picks the widest detected face, samples fixed landmark indices into a vertical and a horizontal
 * FaceRatio, and separately scales coordinate gaps into two-decimal distances. The distance
 * helpers share decimalFormat and are independent of the extraction path.
 */
package app.face.ratio;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.Pair;

public final class FaceRatioCalculator {


    /**
     * US symbols force a '.' separator so Float.parseFloat can read the output back under any
     * device locale; the pattern gives two fraction digits.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Takes the face with the widest bounds and collects its vertical and horizontal ratio points.
     *
     * @param faceData detection result
     * @return vertical and horizontal points, or null when no face has bounds
     */
    public static final Pair<FaceRatio, FaceRatio> extractFaceRatios(MTFaceResult faceData) {
        MTFace[] face = faceData.faces;

        if (face == null || face.length == 0) {
            return null;
        }

        MTFace find = null;

        // Strict > keeps the first of equally wide faces, and null or zero-width bounds never win
        // since maxWidth starts at 0.
        float maxWidth = 0f;
        for (MTFace mtFace : face) {
            RectF faceBounds = mtFace.faceBounds;
            if (faceBounds != null && faceBounds.width() > maxWidth) {
                maxWidth = faceBounds.width();
                find = mtFace;
            }
        }

        if (find == null) {
            return null;
        }

        // lowest of points 15..17
        PointF point32 = find.facePoints[16];
        // Seeded with 16, this also checks 15 and 17 and keeps the largest y; the chosen face must
        // hold at least 81 points for the reads up to index 80.
        for (int i = 15; i <= 17; i++) {
            PointF[] facePoints = find.facePoints;
            if (facePoints[i].y > point32.y) {
                point32 = facePoints[i];
            }
        }

        ArrayList<PointF> verticalPoints = new ArrayList<>(4);
        verticalPoints.add(find.facePoints[40]);
        verticalPoints.add(find.facePoints[48]);
        verticalPoints.add(find.facePoints[80]);
        verticalPoints.add(point32);

        ArrayList<PointF> horizontalPoints = new ArrayList<>(6);

        // leftmost of points 0..5
        PointF point2stLeft = find.facePoints[0];
        for (int i = 1; i <= 5; i++) {
            PointF[] facePoints = find.facePoints;
            if (facePoints[i].x < point2stLeft.x) {
                point2stLeft = facePoints[i];
            }
        }
        PointF[] facePoints = find.facePoints;
        PointF point41 = facePoints[51];
        PointF point42 = facePoints[55];
        PointF point51 = facePoints[61];
        PointF point52 = facePoints[65];

        // rightmost of points 28..32
        PointF point2stRight = facePoints[32];
        // Seeded with 32 and compared with 28 to 31, so 28..32 are all covered; on equal x, 32
        // stays.
        for (int i = 28; i <= 31; i++) {
            PointF[] points = find.facePoints;
            if (points[i].x > point2stRight.x) {
                point2stRight = points[i];
            }
        }

        horizontalPoints.add(point2stLeft);
        horizontalPoints.add(point41);
        horizontalPoints.add(point42);
        horizontalPoints.add(point51);
        horizontalPoints.add(point52);
        horizontalPoints.add(point2stRight);

        return new Pair<>(new FaceRatio(verticalPoints), new FaceRatio(horizontalPoints));
    }


    /**
     * Scales the absolute gap by 17 and rounds to two decimals, e.g. pt1 0.10 and pt2 0.25 give
     * 0.15 * 17, about 2.55, formatted "02.55" and parsed to 2.55.
     */
    public static final float calcDistance17(float pt1, float pt2) {

        float x = Math.abs(pt2 - pt1) * 17f;

        float result = (int) x;
        // x / 10 equals the truncated x only when x is 0, so only 0 skips formatting.
        if (!(x / 10 == result)) {
            try {
                String dist = decimalFormat.format(x);
                result = Float.parseFloat(dist);
            } catch (Throwable throwable) {
                // Fallback keeps the first four characters, e.g. "2.5512" becomes "2.55"; short or
                // unparsable text leaves x unrounded.
                String str = String.valueOf(x);
                if (str.length() > 4) {
                    try {
                        String substring = str.substring(0, 4);
                        x = Float.parseFloat(substring);
                    } catch (Exception e) {
                        // keep the unparsed value
                    }
                }
                result = x;
            }
        }
        return result;
    }

    /**
     * Same steps as calcDistance17 with factor 36.6, e.g. a gap of 0.5 gives 18.3, formatted
     * "18.30" then parsed to 18.3.
     */
    public static final float calcDistance36(float pt1, float pt2) {
        float x = Math.abs(pt2 - pt1) * 36.6f;

        float result = (int) x;
        if (!(x / 10 == result)) {
            try {
                String dist = decimalFormat.format(x);
                result = Float.parseFloat(dist);
            } catch (Throwable throwable) {
                String str = String.valueOf(x);
                if (str.length() > 4) {
                    try {
                        String substring = str.substring(0, 4);
                        x = Float.parseFloat(substring);
                    } catch (Exception e) {
                        // keep the unparsed value
                    }
                }
                result = x;
            }
        }
        return result;
    }


}
