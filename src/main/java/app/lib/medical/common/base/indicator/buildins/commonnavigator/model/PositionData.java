package app.lib.medical.common.base.indicator.buildins.commonnavigator.model;

/**
 * Where one title of a navigator stands, in the navigator's pixels.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int centerX() {
        return left + (right - left) / 2;
    }
}
