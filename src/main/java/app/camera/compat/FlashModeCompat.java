/*
 * Decides per device whether a flash mode may be used by checking Build.MODEL against per-mode
 * model lists. Both methods map "auto", "on", "off" and "torch" to a case index and return false
 * only when the current model matches an entry in that mode's list; any other mode string returns
 * true. The primary check reads the _2 lists, all of which are empty, so it returns true for every
 * non-null mode. The secondary check reads the _1 lists, which hold the same models for all four
 * modes.
 */
package app.camera.compat;

import android.os.Build;

/**
 * 相机闪光模式兼容性类
 * 用于管理不同设备型号对相机闪光模式的支持情况
 */
public class FlashModeCompat {
    /**
     * Holds the same entries as FLASH_ON_LIST_1, FLASH_OFF_LIST_1 and FLASH_TORCH_LIST_1, so a
     * model listed here gets false from isFlashModeAllowedSecondary for every one of the four
     * named modes.
     */
    public static final String[] FLASH_AUTO_LIST_1 = {
            "A1601","GT-I9500", "OPPO R9 Plusm A", "OPPO A59m", "OPPO R11", "OPPO R11s",
            "m2 note", "Letv X500", "vivo Y66", "vivo Y55", "vivo X5L",
            "vivo V3Max A", "Redmi Note2", "ASUS_T00F", "vivo Y22iL", "X9009",
            "TAG-TL00", "F100", "OPPO R9s", "PRO 7-S", "OPPO A57", "m1 metal", "OPPO R9tm"
    };

    /**
     * This list and the other _2 lists are empty, so isFlashModeAllowedPrimary rejects no model.
     */
    public static final String[] FLASH_AUTO_LIST_2 = {};

    public static final String[] FLASH_ON_LIST_1 = {
            "A1601","GT-I9500", "OPPO R9 Plusm A", "OPPO A59m", "OPPO R11", "OPPO R11s",
            "m2 note", "Letv X500", "vivo Y66", "vivo Y55", "vivo X5L",
            "vivo V3Max A", "Redmi Note2", "ASUS_T00F", "vivo Y22iL", "X9009",
            "TAG-TL00", "F100", "OPPO R9s", "PRO 7-S", "OPPO A57", "m1 metal", "OPPO R9tm"
    };

    public static final String[] FLASH_ON_LIST_2 = {};

    public static final String[] FLASH_OFF_LIST_1 = {
            "A1601","GT-I9500", "OPPO R9 Plusm A", "OPPO A59m", "OPPO R11", "OPPO R11s",
            "m2 note", "Letv X500", "vivo Y66", "vivo Y55", "vivo X5L",
            "vivo V3Max A", "Redmi Note2", "ASUS_T00F", "vivo Y22iL", "X9009",
            "TAG-TL00", "F100", "OPPO R9s", "PRO 7-S", "OPPO A57", "m1 metal", "OPPO R9tm"
    };

    public static final String[] FLASH_OFF_LIST_2 = {};

    public static final String[] FLASH_TORCH_LIST_1 = {
            "A1601","GT-I9500", "OPPO R9 Plusm A", "OPPO A59m", "OPPO R11", "OPPO R11s",
            "m2 note", "Letv X500", "vivo Y66", "vivo Y55", "vivo X5L",
            "vivo V3Max A", "Redmi Note2", "ASUS_T00F", "vivo Y22iL",
            "X9009", "TAG-TL00", "F100", "OPPO R9s", "PRO 7-S", "OPPO A57", "m1 metal", "OPPO R9tm"
    };

    public static final String[] FLASH_TORCH_LIST_2 = {};

    /**
     * 检查主要闪光模式是否被允许
     * @param mode 待检查的闪光模式
     * @return 如果模式被允许返回true，否则返回false
     */
    public static boolean isFlashModeAllowedPrimary(String mode) {
        String modeName = mode;
        // 65535 marks an unmatched mode. It survives the switch, falls into the c != 3 branch and
        // returns true.
        char c = 65535;
        // The switch narrows by hashCode and each case confirms with equals, so a different string
        // that shares a case's hash still leaves c unset. A null mode throws NullPointerException
        // at hashCode.
        switch (modeName.hashCode()) {
            case 3005871:
                if (modeName.equals("auto")) {
                    c = 0;
                    break;
                }
                break;
            case 3551:
                if (modeName.equals("on")) {
                    c = 1;
                    break;
                }
                break;
            case 109935:
                if (modeName.equals("off")) {
                    c = 2;
                    break;
                }
                break;
            case 110547964:
                if (modeName.equals("torch")) {
                    c = 3;
                    break;
                }
                break;
        }
        if (c == 0) {
            for (String modelName2 : FLASH_AUTO_LIST_2) {
                // The comparison ignores case, so a Build.MODEL that differs from an entry only in
                // letter case still matches.
                if (modelName2.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        } else if (c == 1) {
            for (String modelName3 : FLASH_ON_LIST_2) {
                if (modelName3.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        } else if (c == 2) {
            for (String modelName4 : FLASH_OFF_LIST_2) {
                if (modelName4.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        } else if (c != 3) {
            return true;
        } else {
            for (String modelName5 : FLASH_TORCH_LIST_2) {
                if (modelName5.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 检查次要闪光模式是否被允许
     * @param mode 待检查的闪光模式
     * @return 如果模式被允许返回true，否则返回false
     */
    public static boolean isFlashModeAllowedSecondary(String mode) {
        String modeName = mode;
        char c = 65535;
        // Uses the same mode mapping as the primary check; only the lists consulted differ.
        switch (modeName.hashCode()) {
            case 3005871:
                if (modeName.equals("auto")) {
                    c = 0;
                    break;
                }
                break;
            case 3551:
                if (modeName.equals("on")) {
                    c = 1;
                    break;
                }
                break;
            case 109935:
                if (modeName.equals("off")) {
                    c = 2;
                    break;
                }
                break;
            case 110547964:
                if (modeName.equals("torch")) {
                    c = 3;
                    break;
                }
                break;
        }
        if (c == 0) {
            for (String modelName2 : FLASH_AUTO_LIST_1) {
                // Example: when Build.MODEL equals an entry of FLASH_AUTO_LIST_1 ignoring case,
                // "auto" maps to c = 0 and this returns false. The same model asking for "torch"
                // also gets false, since FLASH_TORCH_LIST_1 holds the same entries, while a mode
                // such as "red-eye" returns true.
                if (modelName2.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        } else if (c == 1) {
            for (String modelName3 : FLASH_ON_LIST_1) {
                if (modelName3.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        } else if (c == 2) {
            for (String modelName4 : FLASH_OFF_LIST_1) {
                if (modelName4.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        } else if (c != 3) {
            return true;
        } else {
            for (String modelName5 : FLASH_TORCH_LIST_1) {
                if (modelName5.equalsIgnoreCase(Build.MODEL)) {
                    return false;
                }
            }
            return true;
        }
    }
}
