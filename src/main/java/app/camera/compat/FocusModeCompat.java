/*
 * Decides per device whether a focus mode may be used by matching Build.MODEL case-insensitively
 * against per-mode model lists. Both methods map "auto", "continuous-picture", "continuous-video"
 * and "fixed" to indices 0 to 3. They return false only when the model appears in that mode's
 * list, reading the _2 lists in the primary check and the _1 lists in the secondary. Every list is
 * empty, so both return true for any non-null mode.
 */
package app.camera.compat;

import android.os.Build;

/**
 * 相机对焦模式兼容性类
 * 用于管理不同设备型号对相机对焦模式的支持情况
 */
public class FocusModeCompat {
    /**
     * All eight lists are empty. A model string placed in a _1 list is rejected by
     * isFocusModeAllowedSecondary for that mode, while the _2 lists feed
     * isFocusModeAllowedPrimary.
     */
    public static final String[] FOCUS_AUTO_LIST_1 = {
    };

    public static final String[] FOCUS_AUTO_LIST_2 = {
    };

    public static final String[] FOCUS_CONTINUOUS_PICTURE_LIST_1 = {
    };

    public static final String[] FOCUS_CONTINUOUS_PICTURE_LIST_2 = {
    };

    public static final String[] FOCUS_CONTINUOUS_VIDEO_LIST_1 = {};

    public static final String[] FOCUS_CONTINUOUS_VIDEO_LIST_2 = {};

    public static final String[] FOCUS_FIXED_LIST_1 = {};

    public static final String[] FOCUS_FIXED_LIST_2 = {};

    /**
     * 检查主要对焦模式是否被允许
     * @param focusMode 待检查的对焦模式
     * @return 如果模式被允许返回true，否则返回false
     */
    public static boolean isFocusModeAllowedPrimary(String focusMode) {
        String modeName = focusMode;
        // 65535 marks an unmatched mode and leads to the c != 3 branch, which returns true.
        char c = 65535;
        // The cases are not in index order (continuous-video is 2, fixed is 3), but the if chain
        // below keys only on c. A null focusMode throws NullPointerException at hashCode.
        switch (modeName.hashCode()) {
            case -194628547:
                if (modeName.equals("continuous-video")) {
                    c = 2;
                    break;
                }
                break;
            case 3005871:
                if (modeName.equals("auto")) {
                    c = 0;
                    break;
                }
                break;
            case 97445748:
                if (modeName.equals("fixed")) {
                    c = 3;
                    break;
                }
                break;
            case 910005312:
                if (modeName.equals("continuous-picture")) {
                    c = 1;
                    break;
                }
                break;
        }
        if (c == 0) {
            for (String str : FOCUS_AUTO_LIST_2) {
                if (str.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        } else if (c == 1) {
            for (String modelName3 : FOCUS_CONTINUOUS_PICTURE_LIST_2) {
                if (modelName3.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        } else if (c == 2) {
            for (String modelName4 : FOCUS_CONTINUOUS_VIDEO_LIST_2) {
                if (modelName4.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        } else if (c != 3) {
            return true;
        } else {
            for (String modelName5 : FOCUS_FIXED_LIST_2) {
                if (modelName5.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 检查次要对焦模式是否被允许
     * @param focusMode 待检查的对焦模式
     * @return 如果模式被允许返回true，否则返回false
     */
    public static boolean isFocusModeAllowedSecondary(String focusMode) {
        String modeName = focusMode;
        char c = 65535;
        // Uses the same mapping as the primary check; this one reads the _1 lists.
        switch (modeName.hashCode()) {
            case -194628547:
                if (modeName.equals("continuous-video")) {
                    c = 2;
                    break;
                }
                break;
            case 3005871:
                if (modeName.equals("auto")) {
                    c = 0;
                    break;
                }
                break;
            case 97445748:
                if (modeName.equals("fixed")) {
                    c = 3;
                    break;
                }
                break;
            case 910005312:
                if (modeName.equals("continuous-picture")) {
                    c = 1;
                    break;
                }
                break;
        }
        if (c == 0) {
            for (String str : FOCUS_AUTO_LIST_1) {
                if (str.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        } else if (c == 1) {
            for (String modelName3 : FOCUS_CONTINUOUS_PICTURE_LIST_1) {
                if (modelName3.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        } else if (c == 2) {
            for (String modelName4 : FOCUS_CONTINUOUS_VIDEO_LIST_1) {
                if (modelName4.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        } else if (c != 3) {
            return true;
        } else {
            for (String modelName5 : FOCUS_FIXED_LIST_1) {
                if (modelName5.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        }
    }
}
