/*
 * Implements DetectorFactory by returning a new SegmentDetector as the AiModule and a new
 * SegmentDetectorComponent as the DetectorComponent; each call creates a fresh object and the
 * factory keeps no state.
 */
package com.renvozo.library.media.camera.detector.segment;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import app.hub.segment.SegmentDetector;
import app.segment.detector.SegmentDetectorComponent;

public final class MTSegmentDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new SegmentDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new SegmentDetectorComponent();
    }
}
