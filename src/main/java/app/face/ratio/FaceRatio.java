/*
 * Wraps an ordered list of points as one value: equals and hashCode defer to the list, so two
 * instances match when their lists hold equal points in the same order, and two null lists also
 * match.
 */
package app.face.ratio;

import android.graphics.PointF;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FaceRatio {
    public final ArrayList<PointF> points;

    public FaceRatio(ArrayList<PointF> points) {
        this.points = points;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FaceRatio) {
                FaceRatio ratio = (FaceRatio) other;
                if (Intrinsics.areEqual(this.points, ratio.points)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        ArrayList<PointF> points = this.points;
        // A null list hashes to 0, matching the null-equals-null case in equals.
        return points != null ? points.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "FaceRatio(points=" + this.points + ")";
    }
}
