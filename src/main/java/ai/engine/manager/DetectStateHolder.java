/*
 * Holds face-detection state in static fields that are shared across screens: the detect entity,
 * the captured bitmap, image paths, the mode and flags, plus listeners for faces, state changes
 * and completion. Its one instance method turns a face box, given as fractions of the screen, into
 * that box's area as a share of a fixed detection region. DetectResultCondition pairs a pass flag
 * with a face area and compares by value.
 */
package ai.engine.manager;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.rensarix.common.data.mirror.TimelineListInfo;
import com.renvozo.youyanvirtualmirror.data.report.AiDetectEntity;

/**
 * 面部识别数据缓存
 */
public final class DetectStateHolder {
    public static AiDetectEntity detectEntity;
    public static Bitmap bitmap;
    public static TimelineListInfo timelineInfo;
    public static String currentMode;
    public static boolean tipShown = true;
    public static boolean firstLaunch = true;
    public static boolean detectRunning;
    public static boolean faceDetected;
    public static String imagePath = "";
    public static String backupImagePath = "";
    /** The analysis' report JSON, which the report page saves to the account after a login. */
    public static String userConfig = "";
    public static OnFacesDetectedListener facesListener;
    public static OnDetectStateListener stateListener;
    public static OnDetectDoneListener doneListener;
    public static final DetectStateHolder INSTANCE = new DetectStateHolder();
    /**
     * Holds the same values as the no-argument constructor: not positive, zero area.
     */
    public static final DetectResultCondition DEFAULT_CONDITION = new DetectResultCondition(false, 0.0f);

    public interface OnDetectStateListener {
        void onStateChanged(boolean isPositive, float faceArea);
    }

    public interface OnFacesDetectedListener {
        void onFacesDetected(MTFace[] faces);
    }

    /**
     * 人脸框（相对坐标）占屏幕检测区域的面积比例
     */
    public final float calculateFaceAreaRatio(RectF rectF) {
        // A null box yields a ratio of zero.
        if (rectF == null) return 0.0f;

        // The box's coordinates are fractions of the app screen, so each is scaled by the screen
        // width or height to get pixels.
        RectF realFaceRect = new RectF();
        realFaceRect.set(
                ScreenUtils.getAppScreenWidth() * rectF.left,
                ScreenUtils.getAppScreenHeight() * rectF.top,
                ScreenUtils.getAppScreenWidth() * rectF.right,
                ScreenUtils.getAppScreenHeight() * rectF.bottom
        );

        // The detection region runs 12 dp in from each side and from the top down to 440 dp.
        // Example: on a 1080 px wide screen at density 3 it is 1008 by 1320 px.
        RectF safeArea = new RectF();
        safeArea.set(
                SizeUtils.dp2px(12.0f),
                0.0f,
                ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(12.0f),
                SizeUtils.dp2px(440.0f)
        );

        // An empty region, as on a screen no wider than 24 dp, gives zero instead of dividing by a
        // zero area.
        if (!safeArea.isEmpty()) {
            float faceArea = realFaceRect.width() * realFaceRect.height();
            float totalAreaRatio = safeArea.width() * safeArea.height();
            // The face box is not clipped to the region, so the ratio can exceed 1. A 504 by 660
            // px face in the region above gives 0.25.
            return faceArea / totalAreaRatio;
        }
        return 0.0f;
    }

    public interface OnDetectDoneListener {
        void onDetectDone();
    }

    public static final class DetectResultCondition {
        public boolean isPositive;
        public float faceArea;

        public DetectResultCondition() {
            this(false, 0.0f);
        }

        public DetectResultCondition(boolean isPositive, float faceArea) {
            this.isPositive = isPositive;
            this.faceArea = faceArea;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof DetectResultCondition)) return false;
            DetectResultCondition that = (DetectResultCondition) other;
            // faceArea is compared with Float.compare, so NaN equals NaN and 0.0 differs from
            // -0.0, consistent with hashCode's use of floatToIntBits.
            return this.isPositive == that.isPositive &&
                    Float.compare(this.faceArea, that.faceArea) == 0;
        }

        @Override
        public int hashCode() {
            int result = isPositive ? 1 : 0;
            result = result * 31 + Float.floatToIntBits(faceArea);
            return result;
        }

        @Override
        public String toString() {
            return "DetectResultCondition(isPositive=" + isPositive + ", faceArea=" + faceArea + ")";
        }
    }
}
