/*
 * Implements DetectorFactory by returning a new HandDetector as the AiModule and a new
 * HandDetectorComponent as the DetectorComponent, creating fresh objects per call and keeping no
 * state.
 */
package com.renvozo.library.media.camera.detector.hand;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import mtai.hand.HandDetector;
import hand.detector.HandDetectorComponent;

public final class MTHandDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new HandDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new HandDetectorComponent();
    }
}
