/*
 * Implements DetectorFactory by returning a new SceneryBoundaryLineDetector as the AiModule and a
 * new SceneryBoundaryLineComponent as the DetectorComponent; each call builds a fresh object and
 * the factory itself holds no fields or state.
 */
package com.renvozo.library.media.camera.detector.sceneryboundaryline;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import app.hub.scenerybl.SceneryBoundaryLineDetector;
import app.hub.scenerybl.component.SceneryBoundaryLineComponent;

public final class MTSceneryBoundaryLineDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new SceneryBoundaryLineDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new SceneryBoundaryLineComponent();
    }
}
