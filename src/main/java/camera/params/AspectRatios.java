/*
 * Preset ratios held as shared instances. PreviewParams.equals compares ratios by identity, so
 * equal settings must use the same instance.
 */
package camera.params;

public class AspectRatios {
    /**
     * Full screen has no fixed shape: both sides are NaN, so getRatio returns NaN.
     */
    public static AspectRatio FULL_SCREEN = new AspectRatio("[Full Screen]", Float.NaN, Float.NaN);
    public static AspectRatio RATIO_18_9 = new AspectRatio("[AspectRatio 18:9]", 18f, 9f);
    public static AspectRatio RATIO_16_9 = new AspectRatio("[AspectRatio 16:9]", 16f, 9f);
    public static AspectRatio RATIO_9_16 = new AspectRatio("[AspectRatio 9:16]", 9f, 16f);
    public static AspectRatio RATIO_4_3 = new AspectRatio("[AspectRatio 4:3]", 4f, 3f);
    public static AspectRatio RATIO_3_4 = new AspectRatio("[AspectRatio 3:4]", 3f, 4f);
    public static AspectRatio RATIO_1_1 = new AspectRatio("[AspectRatio 1:1]", 1f, 1f);
    /**
     * 47 by 20 equals exactly 2.35 while using whole numbers.
     */
    public static AspectRatio RATIO_2_35_1 = new AspectRatio("[AspectRatio 2.35:1]", 47f, 20f);
    public static AspectRatio RATIO_1_2_35 = new AspectRatio("[AspectRatio 1:2.35]", 20f, 47f);
}
