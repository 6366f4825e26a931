/*
 * Supplies the body detector pair: createDetector returns a new BodyDetectorEngine and
 * createDetectorComponent returns a new BodyDetectorComponent, each built fresh on every call.
 */
package com.renvozo.library.media.camera.detector.body;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import app.detector.body.BodyDetectorEngine;
import app.detector.body.component.BodyDetectorComponent;

public final class MTBodyDetectorFactory implements DetectorFactory {
    
    /**
     * The factory holds no fields, so every call is independent of earlier ones.
     */
    @Override
    public AiModule createDetector() {
        return new BodyDetectorEngine();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new BodyDetectorComponent();
    }
}
