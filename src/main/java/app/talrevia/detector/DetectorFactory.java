package app.talrevia.detector;

import ai.engine.detector.AiModule;

/**
 * Produces a detector component and its detector module.
 */
public interface DetectorFactory {
    DetectorComponent createDetectorComponent();

    AiModule createDetector();
}
