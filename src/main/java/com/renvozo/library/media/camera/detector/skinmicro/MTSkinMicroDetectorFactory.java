/*
 * Implements DetectorFactory by returning a new SkinMicroDetector as the AiModule and a new
 * SkinMicroDetectorComponent as the DetectorComponent; each call creates a fresh object, and the
 * factory keeps no state.
 */
package com.renvozo.library.media.camera.detector.skinmicro;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import app.skin.micro.SkinMicroDetector;
import app.skin.micro.detector.SkinMicroDetectorComponent;

public final class MTSkinMicroDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new SkinMicroDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new SkinMicroDetectorComponent();
    }
}
