/*
 * Turns the body-in-one detector's output into the engine's shared body data. buildOptionFlags
 * asks for box and pose detection when the query needs it, and detectBodyInOne adjusts the
 * detection options for each frame. onBodyInOneResult checks the first reported body and copies
 * its keypoints into bodyData, then hands that data to strategyState.engine. The two float buffers
 * are reused across results and are reallocated only when the keypoint count changes.
 */
package app.ai.body;

import com.renvozo.mtee.data.MTEEBodyData;
import com.renvozo.mtee.query.MTEEDataRequire;
import com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule.MTBodyInOne;
import com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule.MTBodyInOneOption;
import com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule.MTBodyInOnePoint;
import com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule.MTBodyInOneResult;

import app.detector.bodyinone.component.BodyInOneDetectorReceiver;
import app.ai.config.DataFactory;
import app.ai.engine.cache.DetectorFrameData;
import i.a.c.g.a.camera.util.CameraLogger;

public class BodyComponent extends DetectorBase implements BodyInOneDetectorReceiver {

    /**
     * bodyData is fetched from the DataFactory singleton, so reset and every write here act on the
     * instance that is later passed to the engine.
     */
    public MTEEBodyData bodyData = (MTEEBodyData) DataFactory.getInstance().getData(MTEEBodyData.class);
    /**
     * When true, at most one body is written even if the detector reports several.
     */
    public boolean singleBodyOnly = true;
    public float[] xyFloats;
    public float[] scoreFloats;

    //part1  数据代理资源回收
    @Override
    public void reset() {
        bodyData.reset();
    }

    //part2  数据请求
    @Override
    public long buildOptionFlags(MTEEDataRequire queryCondition) {
        long flags = 0;
        if (queryCondition.requireBodyInOne){
            // MT_BODYINONE_ENABLE_BOX | MT_BODYINONE_ENABLE_POSE
            flags |= 6L;
            if (CameraLogger.enabled) logDebug("[AIEngine]aiEngine add option flag: MTBodyInOneOption.MT_BODYINONE_ENABLE_BOX");
            if (CameraLogger.enabled) logDebug("[AIEngine]aiEngine add option flag: MTBodyInOneOption.MT_BODYINONE_ENABLE_POSE");
        }
        return flags;
    }

    //part3 接收数据结果
    @Override
    public void onBodyInOneResult(MTBodyInOneResult mtBodyInOneResult) {
        // The do/while(false) block is a chain of early exits: any failed check breaks out with
        // notifyResult still false, so nothing is posted and bodyData keeps whatever it held
        // before.
        boolean notifyResult = false;
        do {
            if (mtBodyInOneResult == null) {
                break;
            }
            if (mtBodyInOneResult.body == null) {
                break;
            }
            if (mtBodyInOneResult.body.length < 1) {
                break;
            }
            MTBodyInOne body = mtBodyInOneResult.body[0];
            if (body == null || body.box == null || body.pose == null) {
                break;
            }
            // Only scores close to 1 pass: 0.95 gives a difference of 0.05 and passes, 0.9 gives
            // 0.1 and is rejected, and 1.05 would also pass.
            if (Math.abs(body.box_score - 1) >= 0.09) {// 目标框置信度与1的差需小于0.09
                break;
            }
            // The box area is width times height, so a 0.1 by 0.05 box gives 0.005 and the result
            // is dropped.
            if ((body.box.width() * body.box.height() < 0.007)) {// 目标框面积过小
                break;
            }
            boolean b = false;
            // One keypoint scoring above 0.2 is enough to accept the body, while an empty pose
            // array leaves b false and rejects it.
            for (int i = 0; i < body.pose.length; i++) {
                MTBodyInOnePoint point = body.pose[i];
                if (point.score > 0.2) {// 人体骨骼关键点置信度大于0.2
                    b = true;
                    break;
                }
            }
            if (!b) {
                break;
            }
            notifyResult = true;
        } while (false);

        if (!notifyResult) return;
        // 判断是否多人
        int bodyNum = mtBodyInOneResult.body.length;
        // With three bodies and singleBodyOnly set, the count becomes 1 and only body[0], the body
        // that passed the checks, is written.
        if (singleBodyOnly && bodyNum > 1) bodyNum = 1;
        bodyData.setBodyCount(bodyNum);
        // post data
        for (int bodyIndex = 0; bodyIndex < bodyNum; bodyIndex++) {
            // Both buffers are sized from body[0]'s keypoint count, and xyFloats needs two slots
            // per point, so 17 points need 34 floats.
            int curPointNum = mtBodyInOneResult.body[0].pose.length;// 获取人体骨骼关键点数目
            if (xyFloats == null || xyFloats.length != 2 * curPointNum)
                xyFloats = new float[2 * curPointNum];
            if (scoreFloats == null || scoreFloats.length != curPointNum)
                scoreFloats = new float[curPointNum];
            // 回传骨骼关键点数据
            final float[] xyFloats = this.xyFloats;
            final float[] scoreFloats = this.scoreFloats;
            final int pointNum = curPointNum;
            final MTBodyInOne body1 = mtBodyInOneResult.body[bodyIndex];
            for (int i = 0; i < pointNum; i++) {
                // Point i lands at slots 2i and 2i+1, so point 3 fills slots 6 and 7.
                int index = i * 2;
                xyFloats[index] = body1.pose[i].point.x;
                xyFloats[index + 1] = body1.pose[i].point.y;
                scoreFloats[i] = body1.pose[i].score;
            }
            bodyData.setBodyData(bodyIndex, xyFloats, scoreFloats, pointNum);
        }
        // The data is posted once, after every chosen body has been written, and only when all the
        // checks above passed.
        strategyState.engine.setNativeData(bodyData);
    }

    @Override
    public boolean isBodyInOneEnabled() {
        // Detection counts as enabled once lastUpdateTime is nonzero.
        return lastUpdateTime != 0;
    }

    @Override
    public void detectBodyInOne(MTBodyInOneOption bodyInOneOption, DetectorFrameData detectorFrameData) {
        bodyInOneOption.option |= lastUpdateTime;
        // These values are set again every time the options are built: a single enforced box, one
        // person and a detect period of 60.
        bodyInOneOption.enforceSingleBox = true;
        bodyInOneOption.boxMultiPerson = 1;
        bodyInOneOption.detectPeriod = 60;
    }
}
