/*
 * A named width-to-height pair whose label also serves as its string form.
 */
package camera.params;

/**
 * 宽高比，label 用于显示。
 */
public class AspectRatio {
    public final String label;
    public float width;
    public float height;

    public AspectRatio(String label, float width, float height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    public float getRatio() {
        // Plain division: 16 by 9 gives about 1.778, and NaN sides give NaN.
        return width / height;
    }

    @Override
    public String toString() {
        return label;
    }
}
