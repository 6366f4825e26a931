/*
 * Blocks particular picture sizes on particular devices. MODEL_RESOLUTIONS maps each model string
 * to one size, and isResolutionAllowed returns false only when Build.MODEL equals a key exactly
 * and the given size equals that key's size.
 */
package app.camera.compat;

import android.os.Build;

import camera.params.PictureSize;
import camera.params.Size2;

import java.util.HashMap;
import java.util.Map;

public class Resolution1080pBlocklist {
    /**
     * 特定设备型号与分辨率的映射表
     */
    public static final Map<String, PictureSize> MODEL_RESOLUTIONS = new HashMap<>(16);

    /* 初始化各设备的分辨率配置 */
    static {
        MODEL_RESOLUTIONS.put("GT-I9192", new PictureSize(1920, 1080));

        MODEL_RESOLUTIONS.put("HUAWEI MT7-TL10", new PictureSize(1920, 1080));

        MODEL_RESOLUTIONS.put("MHA-AL00", new PictureSize(1920, 1080));

        MODEL_RESOLUTIONS.put("PRA-AL00", new PictureSize(1920, 1080));
    }

    /**
     * 判断指定分辨率是否允许使用
     * @param size 待检测的分辨率大小
     * @return 如果允许返回true，否则返回false
     */
    public static boolean isResolutionAllowed(PictureSize size) {
        for (Map.Entry<String, PictureSize> entry : MODEL_RESOLUTIONS.entrySet()) {
            String deviceModel = entry.getKey();
            Size2 resolution = entry.getValue();
            // The model match is case-sensitive. For example, on a listed model, a size equal to
            // 1920x1080 gives false and any other size gives true.
            if (deviceModel.equals(Build.MODEL) && resolution.equals(size)) {
                return false; // 在黑名单中，不允许使用
            }
        }
        return true; // 不在黑名单中，允许使用
    }
}
