/*
 * Handles nails the same way HandComponent handles hands. buildOptionFlags adds the nail bit, and
 * detectHands sets the same hand and nail limits for each frame. setHandResult copies each nail's
 * id, box, score and keypoints into the shared MTEENailData and posts it to strategyState.engine.
 * nailKeyPointFloats is reused across nails and results, and is reallocated only when the keypoint
 * count changes.
 */
package app.ai.body;

import com.renvozo.mtee.data.MTEENailData;
import com.renvozo.mtee.query.MTEEDataRequire;
import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTHandOption;
import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTHandResult;
import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTNail;

import app.ai.config.DataFactory;
import app.ai.engine.cache.DetectorFrameData;
import i.a.c.g.a.camera.util.CameraLogger;

public class NailComponent extends DetectorBase implements hand.detector.HandDetectorNode {

    public MTEENailData nailData = (MTEENailData) DataFactory.getInstance().getData(MTEENailData.class);
    public float[] nailKeyPointFloats;

    //part1  handDetectorNode
    @Override
    public boolean hasHands() {
        return lastUpdateTime != 0;
    }

    @Override
    public void setHandResult(MTHandResult result) {
        // A null result fails the instanceof test and returns here without posting.
        if (!(result instanceof MTHandResult))
            return;
        // This local variable shadows the field: the field is written through this.nailData, and
        // the local only decides whether anything is posted.
        MTEENailData nailData;
        if (result == null) {
            nailData = null;
        } else {
            // When nails is null, the previous count and entries stay as they were, but the data
            // is still posted.
            if (result.nails != null) {
                int nailCount = result.nails.length;
                this.nailData.setNailCount(nailCount);
                for (int i = 0; i < nailCount; i++) {
                    MTNail nail = result.nails[i];
                    this.nailData.setNailID(i, i);
                    // Nail ids are the array positions, and the box is sent as left, top, width
                    // and height.
                    this.nailData.setNailRect(i, nail.box.left, nail.box.top, nail.box.width(), nail.box.height());
                    this.nailData.setNailScore(i, nail.box_score);
                    // For example, 5 keypoints need 10 floats, with x and y interleaved.
                    if (nailKeyPointFloats == null || nailKeyPointFloats.length != nail.kpt.length * 2)
                        nailKeyPointFloats = new float[nail.kpt.length * 2];
                    for (int j = 0; j < nail.kpt.length; j++) {
                        nailKeyPointFloats[j * 2] = nail.kpt[j].x;
                        nailKeyPointFloats[j * 2 + 1] = nail.kpt[j].y;
                    }
                    this.nailData.setNailKeyPoints(i, nailKeyPointFloats);
                }
            }
            nailData = this.nailData;
        }
        if (nailData != null) {
            strategyState.engine.setNativeData(nailData);
        }
    }

    //part2  数据代理资源回收
    @Override
    public void reset() {
        if (this.nailData != null) {
            this.nailData.reset();
        }
    }

    //part3  数据请求
    @Override
    public long buildOptionFlags(MTEEDataRequire queryCondition) {
        long flags = 0;
        if (queryCondition.requireNailsData) {
            // According to the log line, 8 is the nail bit in the hand option.
            flags |= 8L;
            if (CameraLogger.enabled) logDebug("[AIEngine]aiEngine add option flag: MTHandOption.MT_HAND_ENABLE_NAIL");
        }
        return flags;
    }

    @Override
    public void detectHands(MTHandOption handOption, DetectorFrameData detectorFrameData) {
        handOption.option |= lastUpdateTime;
        handOption.maxHandNum = 2;
        handOption.maxNailNum = 10;
    }
}
