/*
 * Matcher that accepts a SizeKey whose ratio equals expectedZoom, as judged by
 * PictureUtils.floatEquals.
 */
package camera.config.strategy;

import i.a.c.g.a.strategy.config.SizeKey;
import camera.sdk.device.PictureUtils;

public class ZoomMatcher implements ConfigLookup.Matcher2<SizeKey> {
    public final float expectedZoom;

    public ZoomMatcher(float expected) {
        this.expectedZoom = expected;
    }

    @Override
    public boolean matches(SizeKey key) {
        return PictureUtils.floatEquals(key.getRatio(), expectedZoom);
    }
}
