/*
 * Orders map entries keyed by Range<Integer> by the range's lower bound, then its upper bound; the
 * entry's value plays no part.
 */
package camera.sdk.device;

import android.util.Range;

import java.util.Comparator;
import java.util.Map;

public class RangeEntryComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        // The casts are unchecked, so an argument that is not a Map.Entry throws
        // ClassCastException here.
        Map.Entry<Range<Integer>, Integer> left = (Map.Entry<Range<Integer>, Integer>) lhs;
        Map.Entry<Range<Integer>, Integer> right = (Map.Entry<Range<Integer>, Integer>) rhs;
        // A null entry compares as equal to anything instead of throwing.
        if (left == null || right == null) {
            return 0;
        }
        // For example, [15,30] sorts before [24,30], and [24,24] sorts before [24,30].
        if (left.getKey().getLower() > right.getKey().getLower()) {
            return 1;
        } else if (left.getKey().getLower() < right.getKey().getLower()) {
            return -1;
        } else {
            if (left.getKey().getUpper() > right.getKey().getUpper()) {
                return 1;
            } else if (left.getKey().getUpper() < right.getKey().getUpper()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
