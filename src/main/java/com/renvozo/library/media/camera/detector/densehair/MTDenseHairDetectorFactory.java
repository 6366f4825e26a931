/*
 * Supplies the dense hair pair: createDetector returns a new DenseHairDetector and
 * createDetectorComponent returns a new DenseHairDetectorComponent.
 */
package com.renvozo.library.media.camera.detector.densehair;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import i.a.c.g.a.t.densehair.DenseHairDetector;
import i.a.c.g.a.t.densehair.component.DenseHairDetectorComponent;

public final class MTDenseHairDetectorFactory implements DetectorFactory {
    
    /**
     * Each call builds a new instance, because the factory has no fields in which to cache one.
     */
    @Override
    public AiModule createDetector() {
        return new DenseHairDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new DenseHairDetectorComponent();
    }
}
