/*
 * Matcher that accepts a SizeKey whose ratio equals the expected value, as judged by
 * PictureUtils.floatEquals.
 */
package camera.config.strategy;

import i.a.c.g.a.strategy.config.SizeKey;
import camera.sdk.device.PictureUtils;

public class PreviewMatcher implements ConfigLookup.Matcher2<SizeKey> {
    public final float expectedPreview;

    public PreviewMatcher(float expected) {
        this.expectedPreview = expected;
    }

    @Override
    public boolean matches(SizeKey key) {
        return PictureUtils.floatEquals(key.getRatio(), expectedPreview);
    }
}
