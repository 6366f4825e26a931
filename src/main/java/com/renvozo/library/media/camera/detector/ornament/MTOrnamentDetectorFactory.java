/*
 * Implements DetectorFactory by returning a new OrnamentDetector as the AiModule and a new
 * OrnamentDetectorComponent as the DetectorComponent; each call creates a fresh object and the
 * factory keeps no state.
 */
package com.renvozo.library.media.camera.detector.ornament;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import detector.ornament.OrnamentDetector;
import app.hub.ornament.OrnamentDetectorComponent;

public final class MTOrnamentDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new OrnamentDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new OrnamentDetectorComponent();
    }
}
