/*
 * Supplies the anchor generation detector pair: createDetector returns a new
 * AnchorGenerationDetector as the AiModule, and createDetectorComponent returns a new
 * AnchorGenerationDetectorComponent.
 */
package com.renvozo.library.media.camera.detector.anchorgeneration;

import ai.anchor.detector.AnchorGenerationDetector;
import ai.anchor.detector.component.AnchorGenerationDetectorComponent;
import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;

public final class MTAnchorGenerationDetectorFactory implements DetectorFactory {
    
    /**
     * Each call builds a separate instance, and nothing is cached or shared between calls.
     */
    @Override
    public AiModule createDetector() {
        return new AnchorGenerationDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new AnchorGenerationDetectorComponent();
    }
}
