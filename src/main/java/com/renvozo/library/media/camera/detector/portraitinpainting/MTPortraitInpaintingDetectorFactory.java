/*
 * Implements DetectorFactory with a new PortraitInpaintingDetector from createDetector(), while
 * createDetectorComponent() returns null, so this factory supplies no DetectorComponent object at
 * all.
 */
package com.renvozo.library.media.camera.detector.portraitinpainting;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import app.hub.portrait.PortraitInpaintingDetector;

public final class MTPortraitInpaintingDetectorFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new PortraitInpaintingDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return null;
    }
}
