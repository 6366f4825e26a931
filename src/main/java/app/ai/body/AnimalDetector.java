/*
 * Turns animal-detection results into the shared MTEEAnimalData object and passes it to the engine
 * held in strategyState. setAnimalResult converts each result through animal2AnimalData, which
 * overwrites and returns the animalData field taken from DataFactory in the constructor.
 * buildOptionFlags turns a data request into option bits. detectAnimal ORs lastUpdateTime into the
 * detector option, and isDetecting reports whether that value is non-zero.
 */
package app.ai.body;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.mtee.data.MTEEAnimalData;
import com.renvozo.mtee.query.MTEEDataRequire;
import com.renvozo.mtlab.MTAiInterface.MTAnimalModule.MTAnimal;
import com.renvozo.mtlab.MTAiInterface.MTAnimalModule.MTAnimalOption;
import com.renvozo.mtlab.MTAiInterface.MTAnimalModule.MTAnimalResult;

import hub.animal.component.AnimalReceiver;
import app.ai.engine.cache.DetectorFrameData;
import app.ai.config.DataFactory;
import i.a.c.g.a.camera.util.CameraLogger;

public class AnimalDetector extends DetectorBase implements AnimalReceiver {
    public MTEEAnimalData animalData;
    public float[] landmarkPoints;

    public AnimalDetector() {
        animalData = (MTEEAnimalData) DataFactory.getInstance().getData(MTEEAnimalData.class);
    }

    @Override
    public void reset() {
        animalData.reset();
    }

    @Override
    public void setAnimalResult(MTAnimalResult animalResult) {
        // instanceof is false for null, so a null result returns here and the engine gets nothing.
        if (!(animalResult instanceof MTAnimalResult)) {
            return;
        }
        MTEEAnimalData result = animalResult != null ? animal2AnimalData(animalResult) : null;
        if (result != null) {
            strategyState.engine.setNativeData(result);
        }
    }

    private MTEEAnimalData animal2AnimalData(MTAnimalResult animalResult) {
        int animalCount = 0;
        if (animalResult == null) {
            return null;
        }
        if (animalResult.animals == null) {
            animalData.setAnimalCount(animalCount);
        }

        // The count is written before the loop, so indices 0 to count-1 are the entries filled by
        // this call; with no animals it is set to 0.
        animalCount = animalResult.animals == null ? 0 : animalResult.animals.length;
        animalData.setAnimalCount(animalCount);

        for (int i = 0; i < animalCount; i++) {
            MTAnimal animal = animalResult.animals[i];
            animalData.setAnimalID(i, animal.ID);
            animalData.setAnimalLabel(i, animal.label);
            animalData.setScore(i, animal.score);
            RectF animalBounds = animal.animalBounds;
            // The rectangle goes in as left, top, width, height; e.g. bounds from 10,20 to 110,220
            // give 10, 20, 100, 200.
            animalData.setAnimalRect(i, animalBounds.left, animalBounds.top, animalBounds.width(), animalBounds.height());

            PointF[] animalPoints = animal.animalPoints;
            // An animal with no points gets no setLandmark2D call for its index in this call.
            if (animalPoints.length > 0) {
                // One buffer is shared by all animals and calls and is reallocated only when the
                // point count changes; 5 points need 10 floats laid out x0,y0,x1,y1,...
                if (landmarkPoints == null || landmarkPoints.length != animalPoints.length * 2) {
                    landmarkPoints = new float[animalPoints.length * 2];
                }

                for (int j = 0; j < animalPoints.length; j++) {
                    landmarkPoints[j * 2] = animalPoints[j].x;
                    landmarkPoints[j * 2 + 1] = animalPoints[j].y;
                }

                animalData.setLandmark2D(i, landmarkPoints);
            }
        }
        return animalData;
    }

    @Override
    public boolean isDetecting() {
        // True when any bit of lastUpdateTime is set; detectAnimal ORs the same value into the
        // option.
        return lastUpdateTime != 0;
    }

    @Override
    public long buildOptionFlags(MTEEDataRequire dataRequire) {
        long option = 0;
        if (dataRequire.requireAnimalData) {
            // Sets bit 1L only when animal data is requested; otherwise the result is 0.
            option |= 1L;
            if (CameraLogger.enabled) logDebug("[AIEngine]aiEngine add option flag: MTAnimalOption.MT_ANIMAL_ENABLE_ANIMAL");
        }
        return option;
    }

    @Override
    public void detectAnimal(MTAnimalOption animalOption, DetectorFrameData frameData) {
        animalOption.option |= lastUpdateTime;
    }
}
