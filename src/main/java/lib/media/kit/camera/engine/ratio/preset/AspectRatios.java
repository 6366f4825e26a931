/*
 * Holds one shared AspectRatio labelled auto, built with both values 0.
 */
package lib.media.kit.camera.engine.ratio.preset;

import camera.params.AspectRatio;

public class AspectRatios
    {
        public static AspectRatio autoRatio = new AspectRatio("[AspectRatio Auto]", 0.0f, 0.0f);
    }
