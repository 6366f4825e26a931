/*
 * Implements DetectorFactory by returning a new ThreeDFaceDetector as the AiModule and a new
 * ThreeDFaceDetectorComponent as the DetectorComponent; each call creates a fresh object, and the
 * factory keeps no state.
 */
package com.renvozo.library.media.camera.detector.threedface;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import ai.dorsatia.detector.ThreeDFaceDetector;
import hub.threedface.ThreeDFaceDetectorComponent;

public final class MT3DFaceDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new ThreeDFaceDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new ThreeDFaceDetectorComponent();
    }
}
