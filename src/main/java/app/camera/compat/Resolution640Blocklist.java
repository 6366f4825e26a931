/*
 * Blocks listed preview sizes on listed devices. Each model key maps to a list of sizes, and
 * isSizeAllowed returns false only when Build.MODEL equals a key exactly and that key's list
 * contains the given size.
 */
package app.camera.compat;

import android.os.Build;

import camera.params.PreviewSize;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分辨率640黑名单管理类
 * 用于管理特定型号手机不支持的预览分辨率
 */
public class Resolution640Blocklist {
    /**
     * 特定型号手机及其不支持的分辨率映射表
     * 使用Map结构存储型号与分辨率的对应关系
     */
    public static final Map<String, List<PreviewSize>> MODEL_RESOLUTIONS = new HashMap<>(16);

    /**
     * 静态初始化块，初始化黑名单数据
     * ASUS_T00F 屏蔽640x480和320x240分辨率
     * BLA-AL00 屏蔽960x540分辨率
     */
    static {
        MODEL_RESOLUTIONS.put("ASUS_T00F", Arrays.asList(new PreviewSize(640, 480), new PreviewSize(320, 240)));
        MODEL_RESOLUTIONS.put("BLA-AL00", Arrays.asList(new PreviewSize(960, 540)));
    }

    /**
     * 判断指定分辨率是否被允许使用
     * 检查当前设备型号是否在黑名单中且该分辨率是否在排除列表内
     *
     * @param size 待检查的预览分辨率对象
     * @return 如果分辨率可用返回true，如果在黑名单中则返回false
     */
    public static boolean isSizeAllowed(PreviewSize size) {
        for (Map.Entry<String, List<PreviewSize>> entry : MODEL_RESOLUTIONS.entrySet()) {
            String str = entry.getKey();
            List<PreviewSize> supportedSizes = entry.getValue();
            // contains relies on PreviewSize.equals. For example, on the model mapped to two
            // sizes, 640x480 and 320x240 are refused, while 960x540 is allowed there because it is
            // listed only under the other key.
            if (str.equals(Build.MODEL) && supportedSizes.contains(size)) {
                return false;
            }
        }
        return true;
    }
}
