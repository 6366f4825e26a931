/*
 * Implements DetectorFactory by returning a new ImageRecognitionDetector as the AiModule and a new
 * ImageRecognitionDetectorComponent as the DetectorComponent; each call builds a fresh object and
 * the factory itself holds no fields or state.
 */
package com.renvozo.library.media.camera.detector.imagerecognition;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import image.recognition.ImageRecognitionDetector;
import image.recognition.component.ImageRecognitionDetectorComponent;

public final class MTImageRecognitionDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new ImageRecognitionDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new ImageRecognitionDetectorComponent();
    }
}
