/*
 * Checks a list of per-landmark values group by group. The average over each of six fixed index
 * ranges, covering 33 through 113, must be at least 0.9, otherwise the landmarks are rejected.
 */
package ai.engine.manager;

import java.util.List;

/**
 * 人脸检测点检测，平均值是否人脸检测点合格检测
 */
public final class FaceLandmarkChecker {
    /**
     * The list needs at least 114 entries, or get throws. The first failing group returns false
     * without reading later ones. Example: if indices 33 to 41 average 0.85, the result is false
     * at once.
     */
    public static final boolean isValidLandmarks(List<Float> list) {
        float f = 0.0f;
        for (int i = 33; i <= 41; i++) {
            f += list.get(i);
        }
        if ((f / 9.0f) * 1.0f < 0.9f) {
            return false;
        }
        float f2 = 0.0f;
        for (int i2 = 42; i2 <= 50; i2++) {
            f2 += list.get(i2);
        }
        if ((f2 / 9.0f) * 1.0f < 0.9f) {
            return false;
        }
        float f3 = 0.0f;
        for (int i3 = 51; i3 <= 60; i3++) {
            f3 += list.get(i3);
        }
        if ((f3 / 10.0f) * 1.0f < 0.9f) {
            return false;
        }
        float f4 = 0.0f;
        for (int i4 = 61; i4 <= 70; i4++) {
            f4 += list.get(i4);
        }
        if ((f4 / 10.0f) * 1.0f < 0.9f) {
            return false;
        }
        float f5 = 0.0f;
        for (int i5 = 71; i5 <= 85; i5++) {
            f5 += list.get(i5);
        }
        if ((f5 / 15.0f) * 1.0f < 0.9f) {
            return false;
        }
        float f6 = 0.0f;
        for (int i6 = 86; i6 <= 113; i6++) {
            f6 += list.get(i6);
        }
        if ((f6 / 28.0f) * 1.0f < 0.9f) {
            return false;
        }
        return true;
    }
}
