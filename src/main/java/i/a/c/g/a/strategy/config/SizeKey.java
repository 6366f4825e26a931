package i.a.c.g.a.strategy.config;

/**
 * Key of a size map in the strategy configs: a width and height whose aspect ratio the ratio
 * matchers compare (e.g. 16 x 9 gives about 1.78).
 */
public class SizeKey {
    public final int width;
    public final int height;

    public SizeKey(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static SizeKey of(int width, int height) {
        return new SizeKey(width, height);
    }

    /** Width over height; 0 when the height is 0. */
    public float getRatio() {
        return height == 0 ? 0f : width * 1.0f / height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SizeKey)) {
            return false;
        }
        SizeKey other = (SizeKey) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
