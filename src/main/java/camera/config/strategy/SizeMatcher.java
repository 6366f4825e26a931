/*
 * Matcher that accepts a SizeKey whose ratio equals expectedSize, as judged by
 * PictureUtils.floatEquals.
 */
package camera.config.strategy;

import i.a.c.g.a.strategy.config.SizeKey;
import camera.sdk.device.PictureUtils;

public class SizeMatcher implements ConfigLookup.Matcher2<SizeKey> {

    public final float expectedSize;

    public SizeMatcher(float expected) {
        this.expectedSize = expected;
    }

    @Override
    public boolean matches(SizeKey value) {
        return PictureUtils.floatEquals(value.getRatio(), expectedSize);
    }
}
