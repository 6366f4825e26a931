/*
 * Implements DetectorFactory by returning a new MaterialTrackingDetector as the AiModule and a new
 * MaterialTrackingDetectorComponent as the DetectorComponent; each call builds a fresh object, and
 * the factory itself holds no fields or shared state.
 */
package com.renvozo.library.media.camera.detector.materialtracking;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import detector.materialtracking.MaterialTrackingDetector;
import detector.materialtracking.component.MaterialTrackingDetectorComponent;

public final class MTMaterialTrackingDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new MaterialTrackingDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new MaterialTrackingDetectorComponent();
    }
}
