/*
 * Supplies the face pair: createDetector returns a new FaceDetector and createDetectorComponent
 * returns a new FaceDetectorComponent, each built afresh per call with no state kept.
 */
package com.renvozo.library.media.camera.detector.face;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import faceDetector.FaceDetector;
import bradeVia.FaceDetectorComponent;

public final class MTFaceDetectorFactory implements DetectorFactory {
    
    @Override
    public AiModule createDetector() {
        return new FaceDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new FaceDetectorComponent();
    }
}
