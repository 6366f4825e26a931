/*
 * Feeds hand detector results into the shared MTEEHandData. buildOptionFlags turns the gesture and
 * pose requirements into option bits, and detectHands sets the limits for each frame.
 * setHandResult copies each hand's id, gesture, point, score, rectangle and optional pose
 * keypoints into handData, then posts it to strategyState.engine. handPoseFloats is a reused
 * buffer that is reallocated only when a hand's pose point count changes.
 */
package app.ai.body;

import com.renvozo.mtee.data.MTEEHandData;
import com.renvozo.mtee.query.MTEEDataRequire;
import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTHand;
import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTHandOption;
import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTHandResult;

import app.ai.config.DataFactory;
import app.ai.engine.cache.DetectorFrameData;
import i.a.c.g.a.camera.util.CameraLogger;

public class HandComponent extends DetectorBase implements hand.detector.HandDetectorNode {

    /**
     * handData is the DataFactory singleton's instance, so reset and all writes act on the object
     * that is posted to the engine.
     */
    public MTEEHandData handData = (MTEEHandData) DataFactory.getInstance().getData(MTEEHandData.class);
    public float[] handPoseFloats;

    //part1  handDetectorNode
    @Override
    public boolean hasHands() {
        // Hands are reported as available once lastUpdateTime is nonzero.
        return lastUpdateTime != 0;
    }

    @Override
    public void setHandResult(MTHandResult result) {
        // A null result fails the instanceof test and returns here, so nothing is posted.
        if (!(result instanceof MTHandResult))
            return;

        MTEEHandData bakerData;
        if (result == null) {
            bakerData = null;
        } else {
            // When hands is null, the count and entries are left as they were, but handData is
            // still posted below.
            if (result.hands != null) {
                int handCount = result.hands.length;
                handData.setHandCount(handCount);
                for (int i = 0; i < handCount; i++) {
                    MTHand hand = result.hands[i];
                    // Hand ids are simply the array positions 0, 1 and so on within this result.
                    handData.setHandID(i, i);
                    // 手势类型只取1~15，其余记为0
                    int gesture = (hand.gesture >= 1 && hand.gesture <= 15) ? hand.gesture : 0;
                    // A gesture of 16 or of -1 is sent as 0.
                    handData.setHandGesture(i, gesture);
                    handData.setHandPoint(i, hand.handPoint.x, hand.handPoint.y);
                    handData.setHandGestureScore(i, hand.score);
                    // The rectangle is sent as left, top, width and height, not as right and
                    // bottom.
                    handData.setHandRect(i, hand.handBounds.left, hand.handBounds.top, hand.handBounds.width(), hand.handBounds.height());
                    if (hand.handPosePoints != null) {
                        // For example, 21 pose points need 42 floats, laid out as x0, y0, x1, y1
                        // and so on.
                        if (handPoseFloats == null || handPoseFloats.length != hand.handPosePoints.length * 2)
                            handPoseFloats = new float[hand.handPosePoints.length * 2];
                        for (int j = 0; j < hand.handPosePoints.length; j++) {
                            handPoseFloats[j * 2] = hand.handPosePoints[j].x;
                            handPoseFloats[j * 2 + 1] = hand.handPosePoints[j].y;
                        }
                        handData.setHandKeyPoints(i, handPoseFloats);
                    }
                }
            }
            bakerData = handData;
        }
        if (bakerData != null) {
            strategyState.engine.setNativeData(bakerData);
        }

    }

    //part2  数据代理资源回收
    @Override
    public void reset() {
        handData.reset();
    }

    //part3  数据请求
    @Override
    public long buildOptionFlags(MTEEDataRequire requires) {
        long flags = 0;
        if (requires.requireHandData) {
            // According to the log lines, bit 1 enables gestures and bit 2 enables pose, so
            // requiring both returns 3.
            flags |= 1L;
            if (CameraLogger.enabled) logDebug("[AIEngine]aiEngine add option flag: MTHandOption.MT_HAND_ENABLE_GESTURE");
        }
        if (requires.requireHandDataAdditionPose) {
            flags |= 2L;
            if (CameraLogger.enabled) logDebug("[AIEngine]aiEngine add option flag: MTHandOption.MT_HAND_ENABLE_POSE");
        }
        return flags;
    }

    @Override
    public void detectHands(MTHandOption handOption, DetectorFrameData detectorFrameData) {
        handOption.option |= lastUpdateTime;
        // Up to 2 hands and 10 nails are requested for each frame.
        handOption.maxHandNum = 2;
        handOption.maxNailNum = 10;
    }

}
