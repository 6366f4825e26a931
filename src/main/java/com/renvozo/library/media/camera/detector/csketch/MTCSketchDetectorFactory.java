/*
 * Supplies the Csketch pair: createDetector returns a new CsketchDetector, and no component is
 * paired with it.
 */
package com.renvozo.library.media.camera.detector.csketch;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import i.a.c.g.a.t.csketch.CsketchDetector;

public final class MTCSketchDetectorFactory implements DetectorFactory {
    
    @Override
    public AiModule createDetector() {
        return new CsketchDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        // Returns null instead of a component instance.
        return null;
    }
}
