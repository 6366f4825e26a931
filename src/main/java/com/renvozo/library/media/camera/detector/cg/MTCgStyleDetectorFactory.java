/*
 * Supplies the CG style pair: createDetector returns a new CgStyleDetector, and
 * createDetectorComponent returns a new CgStyleCameraComponent, both built anew on every call.
 */
package com.renvozo.library.media.camera.detector.cg;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import app.ai.cgstyle.CgStyleDetector;
import app.ai.cgstyle.camera.CgStyleCameraComponent;

public final class MTCgStyleDetectorFactory implements DetectorFactory {
    
    @Override
    public AiModule createDetector() {
        return new CgStyleDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new CgStyleCameraComponent();
    }
}
