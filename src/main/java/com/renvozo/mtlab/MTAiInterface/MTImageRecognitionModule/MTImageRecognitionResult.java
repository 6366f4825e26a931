/*
 * Carries one image recognition result: labels at three levels, a feature vector, the image size,
 * the run time and the orientation. The static helpers look up label indices and label text
 * through native code. clone builds a copy in which size and the non-empty label arrays are new
 * objects, and each array is filled with per-element clones.
 */
package com.renvozo.mtlab.MTAiInterface.MTImageRecognitionModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineSize;

/**
 * 图像属性识别信息
 */
public class MTImageRecognitionResult implements Cloneable {
    public MTImageRecognition[] firstLevelRecognitions;
    public MTImageRecognition[] secondLevelRecognitions;
    public MTImageRecognition[] thirdLevelRecognitions;
    // 图像特征向量输出
    public float [] embeding;

    public boolean normalize;

    public MTAiEngineSize size;
    public float runTime;

    public int orientation;

    /**
     * Static lookup answered entirely by native code, so it needs no result instance.
     */
    public static int GetSecondLevelIndex(final int firstLevelIndex) {
        return nativeGetSecondLevelIndex(firstLevelIndex);
    }

    /**
     * Returns the label text for an index at the given level, taken from native code. index, level
     * and en are passed through unchanged.
     */
    public static String GetImageRecognitionLabel(final int index,
                                                  final int level,
                                                  final boolean en) {
        return nativeGetImageRecognitionLabel(index, level, en);
    }

    /**
     * Starts from the field-by-field copy made by Object.clone. It then replaces size with a new
     * MTAiEngineSize and each non-empty label array with a new array of element clones.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        MTImageRecognitionResult result = (MTImageRecognitionResult) super.clone();
        int i = 0;
        if (result != null) {
            if (size != null)
                result.size = new MTAiEngineSize(size.width, size.height);
            // Null or empty arrays are skipped, so the copy keeps the same reference, either null
            // or the original empty array. Every element of a non-empty array must be non-null, or
            // clone throws NullPointerException.
            if (this.firstLevelRecognitions != null && this.firstLevelRecognitions.length > 0) {
                MTImageRecognition[] tempFirstLevelR = new MTImageRecognition[this.firstLevelRecognitions.length];
                for (i = 0; i < this.firstLevelRecognitions.length; i++)
                    tempFirstLevelR[i] = (MTImageRecognition) this.firstLevelRecognitions[i].clone();
                result.firstLevelRecognitions = tempFirstLevelR;
            }
            if (this.secondLevelRecognitions != null && this.secondLevelRecognitions.length > 0) {
                MTImageRecognition[] tempSecondLevelR = new MTImageRecognition[this.secondLevelRecognitions.length];
                for (i = 0; i < this.secondLevelRecognitions.length; i++)
                    tempSecondLevelR[i] = (MTImageRecognition) this.secondLevelRecognitions[i].clone();
                result.secondLevelRecognitions = tempSecondLevelR;
            }
            if (this.thirdLevelRecognitions != null && this.thirdLevelRecognitions.length > 0) {
                MTImageRecognition[] tempThirdLevelR = new MTImageRecognition[this.thirdLevelRecognitions.length];
                for (i = 0; i < this.thirdLevelRecognitions.length; i++)
                    tempThirdLevelR[i] = (MTImageRecognition) this.thirdLevelRecognitions[i].clone();
                result.thirdLevelRecognitions = tempThirdLevelR;
            }
        }
        return result;
    }

    // 获取第二级标签索引号
    public static native int nativeGetSecondLevelIndex(int firstLevelIndex);

    // 给的索引获取对应的字符串
    public static native String nativeGetImageRecognitionLabel(int index, int level, boolean en);
}
