/*
 * Width and height pair with a match mode, tested against a candidate size through a pluggable
 * SizeMatcher. matches uses the mode to choose which dimensions must pass. Equality and hashing
 * use only width and height.
 */
package i.a.c.g.a.strategy.config;

import java.util.HashMap;

public class SizeConfigValue extends ConfigReader {

    static {
        new HashMap<>(16);
    }

    public int width;
    public int height;
    /**
     * Defaults to 0, so both dimensions must pass unless the three-argument constructor sets
     * another mode.
     */
    public int mode = 0;

    public interface SizeMatcher {
        /**
         * The first argument is the configured bound and the second is the candidate value.
         */
        boolean matchesWidth(int widthSize, int width);
        boolean matchesHeight(int heightSize, int height);
    }

    public static class GreaterOrEqualMatcher implements SizeMatcher {
        @Override
        public boolean matchesWidth(int widthSize, int width) {
            // Example: bound 1280 with candidate 1920 gives true.
            return width >= widthSize;
        }

        @Override
        public boolean matchesHeight(int heightSize, int height) {
            return height >= heightSize;
        }
    }

    public SizeConfigValue() {
        super("MTSizeConfigValue");
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof SizeConfigValue) {
            SizeConfigValue sizeRatio = (SizeConfigValue) o;
            // mode is ignored, so 1280x720 in mode 0 and in mode 3 compare equal, which stays
            // consistent with hashCode.
            return width == sizeRatio.width && height == sizeRatio.height;
        }
        return false;
    }

    public boolean matches(int w, int h, SizeMatcher matcher) {
        // Mode 0 needs both dimensions, 1 only width, 2 only height and 3 either one; any other
        // mode returns false.
        switch (mode) {
            case 0:
                // Example: 1280x720 in mode 0 with the greater-or-equal matcher accepts 1920x1080
                // but rejects 1920x540.
                return matcher.matchesWidth(width, w) && matcher.matchesHeight(height, h);
            case 1:
                return matcher.matchesWidth(width, w);
            case 2:
                return matcher.matchesHeight(height, h);
            case 3:
                return matcher.matchesWidth(width, w) || matcher.matchesHeight(height, h);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Swaps the 16-bit halves of width, then XORs in height; width 1280 (0x500) becomes
        // 0x05000000, and XOR with 720 gives 0x050002D0.
        int temp = width << 16 | width >>> 16;
        return temp ^ height;
    }

    @Override
    public String toString() {
        return "size=" + width + ":" + height + ":" + mode;
    }

    public SizeConfigValue(final int width, final int height) {
        super("MTSizeConfigValue");
        this.width = width;
        this.height = height;
    }

    public SizeConfigValue(final int width, final int height, final int mode) {
        super("MTSizeConfigValue");
        this.width = width;
        this.height = height;
        this.mode = mode;
    }
}
