/*
 * Implements DetectorFactory by returning a new SkinBccDetector as the AiModule and a new
 * SkinBccDetectorComponent as the DetectorComponent; each call creates a fresh object and the
 * factory keeps no state.
 */
package com.renvozo.library.media.camera.detector.skinbcc;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import app.skin.bcc.SkinBccDetector;
import app.skin.bcc.detector.SkinBccDetectorComponent;

public final class MTSkinBCCDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new SkinBccDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new SkinBccDetectorComponent();
    }
}
