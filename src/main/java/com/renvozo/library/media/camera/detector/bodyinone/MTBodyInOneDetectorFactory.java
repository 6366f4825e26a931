/*
 * Supplies the body-in-one detector pair: createDetector returns a new BodyInOneDetectorEngine and
 * createDetectorComponent returns a new BodyInOneDetectorComponent, with no state kept between
 * calls.
 */
package com.renvozo.library.media.camera.detector.bodyinone;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import app.detector.bodyinone.BodyInOneDetectorEngine;
import app.detector.bodyinone.component.BodyInOneDetectorComponent;

public final class MTBodyInOneDetectorFactory implements DetectorFactory {
    
    @Override
    public AiModule createDetector() {
        return new BodyInOneDetectorEngine();
    }

    /**
     * Returns a new component each time, never a shared one.
     */
    @Override
    public DetectorComponent createDetectorComponent() {
        return new BodyInOneDetectorComponent();
    }
}
