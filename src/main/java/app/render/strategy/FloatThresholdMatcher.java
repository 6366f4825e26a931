/*
 * Matches config keys whose ratio equals the threshold per PictureUtils.floatEquals; a key that is
 * not a SizeKey makes matches throw ClassCastException.
 */
package app.render.strategy;

import camera.config.strategy.ConfigLookup;
import i.a.c.g.a.strategy.config.SizeKey;
import camera.sdk.device.PictureUtils;

public class FloatThresholdMatcher implements ConfigLookup.Matcher2 {

    public final float threshold;

    public FloatThresholdMatcher(float pThreshold) {
        threshold = pThreshold;
    }

    @Override
    public boolean matches(Object key) {
        return PictureUtils.floatEquals(((SizeKey) key).getRatio(),threshold);
    }
}
