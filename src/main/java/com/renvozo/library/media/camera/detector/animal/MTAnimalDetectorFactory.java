/*
 * Supplies the animal detector pair: createDetector returns a new AnimalDetectorConfig typed as an
 * AiModule, and createDetectorComponent returns a new AnimalDetectorComponent.
 */
package com.renvozo.library.media.camera.detector.animal;

import hub.animal.AnimalDetectorConfig;
import hub.animal.component.AnimalDetectorComponent;
import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;

public final class MTAnimalDetectorFactory implements DetectorFactory {
    
    @Override
    public AiModule createDetector() {
        return new AnimalDetectorConfig();
    }

    /**
     * Builds a fresh component on each call, since the factory keeps no state.
     */
    @Override
    public DetectorComponent createDetectorComponent() {
        return new AnimalDetectorComponent();
    }
}
