/*
 * Implements DetectorFactory by returning a new SkinDetector as the AiModule and a new
 * SkinDetectorComponent as the DetectorComponent, creating fresh objects per call and keeping no
 * state.
 */
package com.renvozo.library.media.camera.detector.skin;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import app.skin.detector.SkinDetector;
import app.skin.detector2.SkinDetectorComponent;

public final class MTSkinDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new SkinDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new SkinDetectorComponent();
    }
}
