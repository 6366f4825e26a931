package app.camera.compat;

/**
 * 设备型号排除列表类
 */
public class ModelExclusionList {
    /**
     * 被排除的设备型号数组：
     * - nubia NX531J
     * - vivo vivo Y22iL
     */
    public static final String[] EXCLUDED_MODELS = {"nubia NX531J", "vivo vivo Y22iL"};
}
