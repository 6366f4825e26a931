/*
 * Implements DetectorFactory by returning a new MakeupDetector as the AiModule and a new
 * MakeupDetectorComponent as the DetectorComponent; each call creates a fresh object and the
 * factory keeps no state.
 */
package com.renvozo.library.media.camera.detector.makeup;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import detector.makeup.MakeupDetector;
import detector.makeup.component.MakeupDetectorComponent;

public final class MTMakeupDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new MakeupDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new MakeupDetectorComponent();
    }
}
