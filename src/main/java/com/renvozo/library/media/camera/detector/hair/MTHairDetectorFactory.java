/*
 * Implements DetectorFactory by returning a new HairDetector as the AiModule and a new
 * HairDetectorComponent as the DetectorComponent, creating fresh objects per call and keeping no
 * state.
 */
package com.renvozo.library.media.camera.detector.hair;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import mtai.hair.HairDetector;
import mtai.hair.component.HairDetectorComponent;

public final class MTHairDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new HairDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new HairDetectorComponent();
    }
}
