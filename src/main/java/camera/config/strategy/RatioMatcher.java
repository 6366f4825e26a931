/*
 * Matcher that accepts a SizeKey whose ratio equals the expected ratio, as judged by
 * PictureUtils.floatEquals.
 */
package camera.config.strategy;

import i.a.c.g.a.strategy.config.SizeKey;
import camera.sdk.device.PictureUtils;

public class RatioMatcher implements ConfigLookup.Matcher2<SizeKey> {
    public final float expectedRatio;

    public RatioMatcher(float expected) {
        this.expectedRatio = expected;
    }

    @Override
    public boolean matches(SizeKey value) {
        return PictureUtils.floatEquals(value.getRatio(), expectedRatio);
    }
}
