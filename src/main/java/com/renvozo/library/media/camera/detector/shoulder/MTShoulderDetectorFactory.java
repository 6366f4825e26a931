/*
 * Implements DetectorFactory by returning a new ShoulderDetector as the AiModule and a new
 * ShoulderDetectorComponent as the DetectorComponent; each call creates a fresh object, and the
 * factory keeps no state.
 */
package com.renvozo.library.media.camera.detector.shoulder;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import app.shoulder.detector.ShoulderDetector;
import app.shoulder.component.ShoulderDetectorComponent;

public final class MTShoulderDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new ShoulderDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new ShoulderDetectorComponent();
    }
}
