/*
 * Focus settings: a target aspect ratio defaulting to 4:3, and an autofocus flag.
 */
package app.render.config;

import camera.params.AspectRatio;
import camera.params.AspectRatios;

public class FocusConfig {
    public AspectRatio focusTarget = AspectRatios.RATIO_4_3;
    public boolean autoFocus;
}
