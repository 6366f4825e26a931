/*
 * Pairs data of any type with a point array capped at 118 entries, plus a bounding box that is
 * assigned after construction.
 */
package app.teeth.detect.model;

import android.graphics.PointF;
import android.graphics.RectF;

public class DetectedPoints<T> {
    public final PointF[] points;
    public RectF boundingBox;
    public T data;

    public DetectedPoints(T data, PointF[] points) {
        // Longer arrays are copied into a new 118-slot array, so 120 points keep indexes 0 to 117;
        // null or shorter arrays are stored as given.
        if (points != null && points.length > 118) {
            PointF[] npoints = new PointF[118];
            System.arraycopy(points, 0, npoints, 0, 118);
            points = npoints;
        }
        this.data = data;
        this.points = points;
    }
}
