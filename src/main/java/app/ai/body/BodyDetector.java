/*
 * Filters body-detection results by score and copies the survivors into the shared MTEEBodyData
 * instance that onBodyResult hands to the engine. buildOptionFlags turns a request into option
 * bits and sets jointEnabled, which bodyResult2BodyData later reads to decide whether joint points
 * are split out of contour bodies. A contour body carries 52 points, the first 38 contour points
 * and the last 14 joints, and the fixed-size buffers follow that layout. detectBody ORs
 * lastUpdateTime into the detector option and picks smoothing settings from the pose bit.
 */
package app.ai.body;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.mtee.data.MTEEBodyData;
import com.renvozo.mtee.query.MTEEDataRequire;
import com.renvozo.mtlab.MTAiInterface.MTBodyModule.MTBody;
import com.renvozo.mtlab.MTAiInterface.MTBodyModule.MTBodyOption;
import com.renvozo.mtlab.MTAiInterface.MTBodyModule.MTBodyResult;

import app.detector.body.component.BodyDetectorReceiver;
import app.ai.engine.cache.DetectorFrameData;
import app.ai.config.DataFactory;
import i.a.c.g.a.camera.util.CameraLogger;

public class BodyDetector extends DetectorBase implements BodyDetectorReceiver {
    public MTEEBodyData bodyData;
    /**
     * Reused point buffer with x and y interleaved; both the pose pass and the joint split write
     * into it and reallocate it when the length differs.
     */
    public float[] bodyPoints;
    public float[] contourPoints;
    /**
     * Allocated with 38 entries, but only the first 14 are filled, one per joint.
     */
    public float[] jointScores;
    public float[] contourScores;

    public boolean jointEnabled = false;
    /**
     * Scores of the 38 contour points of the first contour body, refilled on each call that passes
     * the 52-point test.
     */
    public float[] contourScoreBuffer = new float[38];
    /**
     * Bounds of the first contour body as left, right, top, bottom divided by the frame size, then
     * its box score at index 4.
     */
    public float[] boundRectValues = new float[5];
    /**
     * Scores of the 14 joints, copied from score indices 38 to 51.
     */
    public float[] jointScoreBuffer = new float[14];

    public BodyDetector() {
        bodyData = (MTEEBodyData) DataFactory.getInstance().getData(MTEEBodyData.class);
    }

    @Override
    public void reset() {
        bodyData.reset();
    }

    @Override
    public boolean isBodyEnabled() {
        // True when lastUpdateTime has any bit set.
        return lastUpdateTime != 0;
    }

    @Override
    public long buildOptionFlags(MTEEDataRequire dataRequire) {
        long option = 0;
        // When in-one mode is requested, bits 8L and 2L are never set and jointEnabled is turned
        // off.
        if (!dataRequire.requireBodyInOne) {
            if (dataRequire.requireBodyAdditionHuman) {
                // 8L is added only for a human-only request; e.g. human plus joint with no contour
                // adds 2L and not 8L.
                if (!dataRequire.requireBodyAdditionContour && !dataRequire.requireBodyAdditionJoint) {
                    option |= 8L;
                    if (CameraLogger.enabled) logDebug("[AIEngine]aiEngine add option flag: MTBodyOption.MT_BODY_ENABLE_HUMAN");
                }
            }
            if (!dataRequire.requireBodyAdditionContour && dataRequire.requireBodyAdditionJoint) {
                option |= 2L;
                if (CameraLogger.enabled)
                    logDebug("[AIEngine]aiEngine add option flag: MTBodyOption.MT_BODY_ENABLE_POSE");
            }
            // bodyResult2BodyData reads this to decide whether joints are split out of contour
            // bodies.
            jointEnabled = dataRequire.requireBodyAdditionJoint;
        } else {
            jointEnabled = false;
        }
        if (dataRequire.requireBodyAdditionContour) {
            // Contour bit 4L also needs the strategy config to be enabled, and is added whether or
            // not in-one mode is on.
            if (strategyState.config.enabled) {
                option |= 4L;
                if (CameraLogger.enabled)
                    logDebug("[AIEngine]aiEngine add option flag: MTBodyOption.MT_BODY_ENABLE_CONTOUR");
            }
        }
        return option;
    }

    @Override
    public void onBodyResult(MTBodyResult bodyResult) {
        MTEEBodyData result = bodyResult != null ? bodyResult2BodyData(bodyResult) : null;
        if (result != null) {
            strategyState.engine.setNativeData(result);
        }
    }

    /**
     * Mutates its argument: contourBodys or poseBodys is set to null when the first body of that
     * kind fails the score checks, so both the code below and the caller see that list dropped.
     */
    MTEEBodyData bodyResult2BodyData(MTBodyResult bodyResult) {
        if (bodyResult == null) {
            return null;
        }
        // body检测结果过滤
        if (bodyResult != null && bodyResult.contourBodys != null && bodyResult.contourBodys.length > 0
                && bodyResult.contourBodys[0].bodyPoints.length == 52) {
            // This block runs only when the first contour body has exactly 52 points; with any
            // other count the contour list is kept unfiltered.
            float scaleH, scaleW;

            // 获取bodyPoints
            if (bodyResult.contourBodys.length > 0) {
                PointF[] bodyPoints = bodyResult.contourBodys[0].bodyPoints;
                // Pixel coordinates are divided by the frame size and normalized ones by 1; e.g.
                // left 360 in a 720-wide frame gives 0.5.
                if (!bodyResult.normalize) {
                    scaleW = (float) bodyResult.size.width;
                    scaleH = (float) bodyResult.size.height;
                } else {
                    scaleW = scaleH = 1.0f;
                }
                if (bodyPoints != null) {
                    /*bodyScores*/
                    for (int i = 0; i < 38; i++) {
                        // Score indices 0 to 37 are the contour scores and 38 to 51 the joint
                        // scores.
                        contourScoreBuffer[i] = bodyResult.contourBodys[0].bodyScores[i];
                    }
                    int j = 0;
                    for (int i = 38; i < 52; i++) {
                        jointScoreBuffer[j++] = bodyResult.contourBodys[0].bodyScores[i];
                    }

                    /*boundRect*/
                    RectF boundRect = bodyResult.contourBodys[0].boundRect;
                    boundRectValues[0] = boundRect.left / scaleW;
                    boundRectValues[1] = boundRect.right / scaleW;
                    boundRectValues[2] = boundRect.top / scaleH;
                    boundRectValues[3] = boundRect.bottom / scaleH;

                    /*boundScore*/
                    boundRectValues[4] = bodyResult.contourBodys[0].boundScore;
                }
            }

            // The box score must lie in (0.91, 1.0]; exactly 0.91 fails and 0.95 passes.
            boolean isBodyResultOk = true;
            // rect的分数有效性判断
            if ((boundRectValues.length > 4) && (boundRectValues[4] > 0.91 && boundRectValues[4] <= 1.0f)) {
                isBodyResultOk = true;
            } else {
                isBodyResultOk = false;
            }

            // The 14 joint scores are summed and divided by 10, so this fails when the sum is
            // below 0.5; e.g. 14 scores of 0.03 sum to 0.42 and fail.
            float scoreSumJoint = 0.0f;
            // 关节点分数有效性判断
            for (int i = 0; i < 14; i++) {
                scoreSumJoint += jointScoreBuffer[i];
            }

            if (scoreSumJoint / 10 < 0.05f) {
                isBodyResultOk = false;
            }

            // 轮廓点分数平均值大于一定值，才算做正确的结果
            if (isBodyResultOk) {
                // Runs only if the box and joint checks passed; fails when the 38 contour scores
                // sum below 1.9, an average below 0.05.
                float scoreSumContour = 0.0f;
                for (int i = 0; i < 38; i++) {
                    scoreSumContour += contourScoreBuffer[i];
                }
                if ((scoreSumContour / 38) < 0.05f) {
                    isBodyResultOk = false;
                } else {
                    isBodyResultOk = true;
                }
            }

            if (!isBodyResultOk) {
                // Drops every contour body, though only the first one was scored.
                bodyResult.contourBodys = null;
            }
        }

        //人体质量以及关键点质量判断
        if (bodyResult.poseBodys != null && bodyResult.poseBodys.length > 0) {
            // Only the first pose body is scored, with the same (0.91, 1.0] box-score range.
            boolean isBodyContourResultOk = true;
            // rect的分数有效性判断
            if ((bodyResult.poseBodys[0].boundScore > 0.91 && bodyResult.poseBodys[0].boundScore <= 1.0f)) {
                isBodyContourResultOk = true;
            } else {
                isBodyContourResultOk = false;
            }

            float scoreSumPose = 0.0f;
            // 关节点分数有效性判断
            float[] bodyPoints = new float[bodyResult.poseBodys[0].bodyPoints.length * 2];
            for (int i = 0; i < bodyResult.poseBodys[0].bodyPoints.length; i++) {
                scoreSumPose += bodyResult.poseBodys[0].bodyScores[i];
                bodyPoints[2 * i] = bodyResult.poseBodys[0].bodyPoints[i].x;
                bodyPoints[2 * i + 1] = bodyResult.poseBodys[0].bodyPoints[i].y;

            }

            // The summed pose scores are divided by 14, so they must total above 9.1 to pass.
            if (isBodyContourResultOk && (scoreSumPose / 14) > 0.65f) {
                isBodyContourResultOk = true;
            } else {
                isBodyContourResultOk = false;
            }

            if (!isBodyContourResultOk) {
                // A failed first body drops all pose bodies.
                bodyResult.poseBodys = null;
            }
        }

        if (bodyResult instanceof MTBodyResult) {
            MTBody[] poseBodys = bodyResult.poseBodys;
            // haveBody and justContour record whether either list still has bodies after
            // filtering.
            boolean haveBody = false;
            if (poseBodys != null) {
                int poseLength = poseBodys.length;
                if (poseLength != 0) {
                    haveBody = true;
                }
                // The count here comes from the pose list; the contour pass below calls
                // setBodyCount again with its own length when contours are present.
                bodyData.setBodyCount(poseLength);
                for (int i = 0; i < poseLength; i++) {
                    MTBody body = bodyResult.poseBodys[i];
                    // The field buffer is reallocated only when this body's point count differs;
                    // 14 points need 28 floats.
                    if (bodyPoints == null || bodyPoints.length != body.bodyPoints.length * 2) {
                        bodyPoints = new float[body.bodyPoints.length * 2];
                    }
                    for (int j = 0; j < body.bodyPoints.length; j++) {
                        bodyPoints[j * 2] = body.bodyPoints[j].x;
                        bodyPoints[j * 2 + 1] = body.bodyPoints[j].y;
                    }
                    // A body without a bound rect still gets its points written.
                    if (body.boundRect != null) {
                        bodyData.setBodyRect(i, body.boundRect.left, body.boundRect.top,
                                body.boundRect.width(), body.boundRect.height(), body.boundScore);
                    }

                    bodyData.setBodyData(i, bodyPoints, body.bodyScores, body.bodyPoints.length);
                }
            }

            MTBody[] contourBodys = bodyResult.contourBodys;
            boolean justContour = false;
            if (contourBodys != null) {
                int contourLength = contourBodys.length;
                if (contourLength != 0) {
                    justContour = true;
                }
                bodyData.setBodyCount(contourLength);
                for (int i = 0; i < contourLength; i++) {
                    MTBody body = bodyResult.contourBodys[i];
                    // Each contour body must hold at least 38 points, or 52 when jointEnabled,
                    // since the copies below index that far.
                    if (contourPoints == null || contourPoints.length != 38 * 2) {
                        contourPoints = new float[38 * 2];
                    }
                    if (contourScores == null || contourScores.length != 38) {
                        contourScores = new float[38];
                    }
                    for (int j = 0; j < 38; j++) {
                        contourPoints[j * 2] = body.bodyPoints[j].x;
                        contourPoints[j * 2 + 1] = body.bodyPoints[j].y;
                        contourScores[j] = body.bodyScores[j];
                    }
                    if (body.boundRect != null) {
                        bodyData.setBodyRect(i, body.boundRect.left, body.boundRect.top,
                                body.boundRect.width(), body.boundRect.height(), body.boundScore);
                    }
                    bodyData.setContourData(i, contourPoints, contourScores, 38);
                    // With jointEnabled, points 38 to 51 go to setBodyData at the same index, so a
                    // contour body also reports 14 joints.
                    if (jointEnabled) {
                        if (bodyPoints == null || bodyPoints.length != 14 * 2) {
                            bodyPoints = new float[14 * 2];
                        }
                        if (jointScores == null || jointScores.length != 38) {
                            jointScores = new float[38];
                        }
                        for (int j = 0; j < 14; j++) {
                            bodyPoints[j * 2] = body.bodyPoints[38 + j].x;
                            bodyPoints[j * 2 + 1] = body.bodyPoints[38 + j].y;
                            jointScores[j] = body.bodyScores[38 + j];
                        }

                        bodyData.setBodyData(i, bodyPoints, jointScores, 14);
                    }

                }
            }
            // With neither list left, the count is set to 0 so bodyData reports no bodies for this
            // result.
            if (!haveBody && !justContour) {
                bodyData.setBodyCount(0);
            }
            // Returns the bodyData field itself, not a copy.
            return bodyData;
        } else {
            return null;
        }

    }

    @Override
    public void detectBody(MTBodyOption bodyOption, DetectorFrameData frameData) {
        // The compound assignment updates bodyOption.option and keeps the combined value to test
        // the pose bit 2L.
        long option = bodyOption.option |= lastUpdateTime;
        boolean detectPose = (option & 2L) != 0;

        // aiFilterContour is cleared on every call, whatever the option bits.
        bodyOption.aiFilterContour = false;

        // With the pose bit set the smoothing is sigma 60 and type 1; otherwise it is sigma 2 and
        // type 0.
        if (detectPose) {
            bodyOption.smooth_sigma = 60.0f;
            bodyOption.smooth_type = 1;
        } else {
            bodyOption.smooth_sigma = 2.0f;
            bodyOption.smooth_type = 0;
        }
    }
}
