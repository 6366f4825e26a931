/*
 * Supplies the food pair: createDetector returns a new FoodDetector and createDetectorComponent
 * returns a new FoodDetectorComponent, with every call producing separate instances.
 */
package com.renvozo.library.media.camera.detector.food;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import mtai.food.FoodDetector;
import mtai.food.component.FoodDetectorComponent;

public final class MTFoodDetectorFactory implements DetectorFactory {
    
    @Override
    public AiModule createDetector() {
        return new FoodDetector();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new FoodDetectorComponent();
    }
}
