/*
 * A contract for one model-based detection step on a bitmap. execute fills detectedPoints and
 * reports success, mustDetectFaceData marks a base task, and release frees its resources.
 */
package com.renvozo.library.mtpicturecollection.core.analysis;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import app.teeth.detect.model.DetectedPoints;
import app.teeth.detect.model.ResultBox;

import java.util.ArrayList;

/**
 * AI模型任务
 */
@Keep
public interface ModelDetectorTask {

    boolean execute(Context context, ResultBox<Bitmap> ref,
                    ArrayList<DetectedPoints> detectedPoints,
                    DetectConfig detectConfig);

    //是否为底层任务
    boolean mustDetectFaceData();

    //释放资源
    void release();

}
