/*
 * Formats int arrays and lists of two-int ranges into delimited strings, and sorts range lists by
 * lower bound, then upper bound. It also records whether camera2 is in use in its own instance
 * map, but only while enabled is set. The helpers share no state with each other; only
 * setUseCamera2 touches infoMap.
 */
package camera.sdk.device;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import i.a.c.g.a.camera.util.CameraLogger;

public class DeviceWrapper {

    /**
     * While this stays false, setUseCamera2 writes nothing.
     */
    public boolean enabled = false;
    public final ConcurrentHashMap<String, String> infoMap = new ConcurrentHashMap<>(8);

    /**
     * Puts the separator between elements but not after the last: {1,2,3} with "," gives "1,2,3",
     * and an empty array gives text with no characters.
     */
    public final String joinArray(int[] array, String split) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, len = array.length; i < len; i++) {
            builder.append(array[i]);
            if (i != len - 1) {
                builder.append(split);
            }
        }
        return builder.toString();
    }

    /**
     * Each element must be a two-int array. It is written as first, split, second, and pairs are
     * separated by "|": [[15,30],[30,30]] with "," gives "15,30|30,30". A null or empty list, or
     * any null or wrong-length element, logs and returns null, and the partial output is dropped.
     */
    public final String joinRanges(List<int[]> list, String split) {
        if (list == null || list.size() == 0) {
            if (CameraLogger.enabled) {
                CameraLogger.error("DeviceWrapper", "error when join list,list:" + list);
            }
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0, len = list.size(); i < len; i++) {
            if (list.get(i) == null || list.get(i).length != 2) {
                if (CameraLogger.enabled) {
                    CameraLogger.error("DeviceWrapper", "error when join list,array:" + Arrays.toString(list.get(i)));
                }
                return null;
            }
            builder.append(list.get(i)[0]);
            builder.append(split);
            builder.append(list.get(i)[1]);
            if (i != len - 1) {
                builder.append("|");
            }
        }
        return builder.toString();
    }

    /**
     * Sorts the caller's list in place in ascending order; a null or empty list is only logged and
     * left untouched.
     */
    public final void sortRanges(List<int[]> list) {
        if (list == null || list.size() == 0) {
            if (CameraLogger.enabled) {
                CameraLogger.error("DeviceWrapper", "error when sort list,list:" + list);
            }
            return;
        }
        Collections.sort(list, new IntArrayComparator());
    }

    /**
     * Orders by the first element, then by the second. For example, [15,30] comes before [30,30],
     * which comes before [30,60]. Relational comparisons are used instead of subtraction, so large
     * values cannot overflow into the wrong sign.
     */
    public static class IntArrayComparator implements Comparator<int[]> {

        @Override
        public int compare(int[] left, int[] right) {
            if (left[0] > right[0]) {
                return 1;
            } else if (left[0] < right[0]) {
                return -1;
            } else {
                if (left[1] > right[1]) {
                    return 1;
                } else if (left[1] < right[1]) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }

    public void setUseCamera2(boolean isUseCamera2) {
        if (!enabled) {
            return;
        }
        if (CameraLogger.enabled) {
            CameraLogger.debug("DeviceWrapper", "[DeviceInfoCollect]setUseCamera2:" + isUseCamera2);
        }
        // Stored as "1" for camera2 and "0" otherwise.
        infoMap.put("use_camera2", isUseCamera2 ? "1" : "0");
    }
}
