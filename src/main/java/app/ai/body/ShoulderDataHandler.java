/*
 * Converts shoulder detector output into the engine's shoulder data object and pushes it to the
 * native engine. setShoulderResult copies the count, box, scores, a fixed point threshold and
 * flattened landmarks for each shoulder into one shared data instance from DataFactory.
 * buildOptionFlags turns the data requirement into the detector option bit. isReady and
 * processShoulder both depend on the inherited lastUpdateTime.
 */
package app.ai.body;

import com.renvozo.mtee.data.MTEEShoulderData;
import com.renvozo.mtee.query.MTEEDataRequire;
import com.renvozo.mtlab.MTAiInterface.MTShoulderModule.MTShoulder;
import com.renvozo.mtlab.MTAiInterface.MTShoulderModule.MTShoulderOption;
import com.renvozo.mtlab.MTAiInterface.MTShoulderModule.MTShoulderResult;

import app.shoulder.component.ShoulderDetectorReceiver;
import app.ai.engine.cache.DetectorFrameData;
import app.ai.config.DataFactory;
import i.a.c.g.a.camera.util.CameraLogger;

public class ShoulderDataHandler
        extends DetectorBase implements ShoulderDetectorReceiver {

    /**
     * Taken from the factory cache, so every handler in the process shares this same data object.
     */
    public MTEEShoulderData shoulderData =
            (MTEEShoulderData) DataFactory.getInstance().getData(MTEEShoulderData.class);

    @Override
    public void reset() {
        shoulderData.reset();
    }

    @Override
    public long buildOptionFlags(MTEEDataRequire require) {
        long flag = 0;
        if (require.requireShoulderData) {
            // option bit that enables shoulder detection
            flag = 1;
            if (CameraLogger.enabled) {
                logDebug("[AIEngine]aiEngine add option flag: MTShoulderOption.MT_SHOULDER_ENABLE_SHOULDER");
            }
        }
        return flag;
    }

    @Override
    public boolean isReady() {
        // Readiness means lastUpdateTime has been set to something other than zero; the handler
        // starts out not ready.
        return lastUpdateTime != 0;
    }

    /**
     * Reused across calls and across shoulders, and reallocated only when the point count changes.
     * For example, 5 points need 10 floats.
     */
    public float[] landmarkBuffer;

    @Override
    public void setShoulderResult(MTShoulderResult shoulderResult) {
        if (shoulderResult instanceof MTShoulderResult) {
            MTShoulderResult result = shoulderResult;
            MTEEShoulderData target;
            if (result == null) {
                target = null;
            } else {
                if (result.shoulders != null) {
                    int shoulderSize = result.shoulders.length;
                    // The count is set before the per-index writes, so indices 0 to shoulderSize-1
                    // are in range for the setters below.
                    shoulderData.setShoulderCount(shoulderSize);
                    for (int shoulderIndex = 0; shoulderIndex < shoulderSize; shoulderIndex++) {
                        MTShoulder shoulder = result.shoulders[shoulderIndex];
                        shoulderData.setShoulderRectScore(shoulderIndex, shoulder.boxScore);
                        shoulderData.setScore(shoulderIndex, shoulder.pointScores);
                        shoulderData.setShoulderRect(shoulderIndex, shoulder.shoulderBox.left, shoulder.shoulderBox.top,
                                shoulder.shoulderBox.width(), shoulder.shoulderBox.height());
                        // The ID is just the position in the result array, so IDs are not stable
                        // across frames if the order changes.
                        shoulderData.setShoulderID(shoulderIndex, shoulderIndex);
                        shoulderData.setShoulderPointThreshold(shoulderIndex, 0.2F);
                        if (landmarkBuffer == null || landmarkBuffer.length != shoulder.shoulderPoints.length * 2) {
                            landmarkBuffer = new float[shoulder.shoulderPoints.length * 2];
                        }
                        for (int i = 0; i < shoulder.shoulderPoints.length; i++) {
                            // Landmarks are interleaved as x0, y0, x1, y1 and so on, so point i
                            // occupies slots 2i and 2i+1.
                            landmarkBuffer[2 * i + 0] = shoulder.shoulderPoints[i].x;
                            landmarkBuffer[2 * i + 1] = shoulder.shoulderPoints[i].y;
                        }
                        shoulderData.setLandmark2D(shoulderIndex, landmarkBuffer);
                    }
                }
                // The data is forwarded even when the shoulders array is null. In that case it
                // keeps whatever count and values it held before.
                target = shoulderData;
            }
            if (target != null) {
                strategyState.engine.setNativeData(target);
            }
        }
    }

    @Override
    public void processShoulder(MTShoulderOption option, DetectorFrameData frameData) {
        // OR-ing leaves any option bits the caller already set in place and adds the bits of
        // lastUpdateTime.
        option.option |= lastUpdateTime;
    }
}
