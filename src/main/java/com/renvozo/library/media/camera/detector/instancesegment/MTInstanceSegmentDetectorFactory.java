/*
 * Implements DetectorFactory by returning a new InstanceSegmentDetector as the AiModule and a new
 * InstanceSegmentDetectorComponent as the DetectorComponent; each call builds a fresh object and
 * the factory itself holds no fields or state.
 */
package com.renvozo.library.media.camera.detector.instancesegment;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import instance.segment.InstanceSegmentDetector;
import instance.segment.component.InstanceSegmentDetectorComponent;

public final class MTInstanceSegmentDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new InstanceSegmentDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new InstanceSegmentDetectorComponent();
    }
}
