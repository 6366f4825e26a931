/*
 * Holds static status-bar state shared across screens: the class names of activities that
 * setImmersiveStatusBar has handled, a mode value, and an array of three StringResIds ids.
 */
package app.device.util;

import android.app.Activity;

import app.medical.resource.StringResIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StatusBarRegistry {

    public static List<String> activityNames = new ArrayList<>();

    public static int statusBarMode;

    public static final int[] adjustViewIds = new int[]{
            StringResIds.adjust_status_bar_view_by_paddingTop,
            StringResIds.adjust_status_bar_view_by_marginTop,
            StringResIds.adjust_status_bar_view_by_height,
    };

    static {
        new HashMap<>(16);
        new HashMap<>(16);
    }

    public static void registerActivity(Activity activity) {
        // Each class name is stored once, and the lookup scans the list linearly.
        if (!activityNames.contains(activity.getComponentName().getClassName())) {
            activityNames.add(activity.getComponentName().getClassName());
        }
    }

}
