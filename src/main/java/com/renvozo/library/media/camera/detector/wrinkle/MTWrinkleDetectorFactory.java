/*
 * Implements DetectorFactory by returning a new WrinkleDetectorConfig, typed as AiModule, and a
 * new WrinkleDetectorComponent as the DetectorComponent; each call creates a fresh object and
 * keeps no state.
 */
package com.renvozo.library.media.camera.detector.wrinkle;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import hub.wrinkle.WrinkleDetectorConfig;
import app.detector.wrinkle.WrinkleDetectorComponent;

public final class MTWrinkleDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new WrinkleDetectorConfig();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new WrinkleDetectorComponent();
    }
}
