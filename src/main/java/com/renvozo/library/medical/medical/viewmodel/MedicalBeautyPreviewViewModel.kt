/*
 * Crops a captured frame around its largest detected face and passes the crop on to the face
 * component. First it makes sure PathUtils.reservedPath names a ".photo" directory. It then takes
 * the largest face from the view model's faceResult and widens its normalized box by
 * CacheConfig.threshold. Next it fits a crop with a 0.8 width-to-height ratio inside the frame and
 * converts it to pixels. The original frame, and the effect frame when given, are cropped in
 * coroutines on the given scope, and a final launch hands both crops to findFaceComponent().
 */
package com.renvozo.library.medical.medical.viewmodel

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import app.beauty.camera.CameraViewModel
import app.cache.config.CacheConfig
import app.common.util.CommonUtils
import app.device.util.PathUtils
import com.renvozo.library.util.Debug.Debug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CameraViewModel.onCaptureSuccess(
    scope: CoroutineScope,
    originalFrame: Bitmap?,
    effectFrame: Bitmap?,
    deviceOrientation: Int
) {
    // A null original frame ends the call before the directory setup or any cropping.
    originalFrame ?: return
    // The ".photo" directory is created next to the model or cache path only once, while no
    // reserved path is set yet.
    if (TextUtils.isEmpty(PathUtils.reservedPath)) {
        val savePath: String = CacheConfig.modelPath ?: PathUtils.getCachePath()
        val internalPath = java.io.File(savePath).parent + java.io.File.separator + ".photo"
        if (!CommonUtils.fileExists(internalPath)) {
            CommonUtils.ensureDirectory(internalPath)
        }
        PathUtils.reservedPath = internalPath
        PathUtils.reservedPath
    } else {
        PathUtils.reservedPath
    }
    val faceResult = faceResult
    val bitmapWidth: Int = originalFrame.width
    val bitmapHeight: Int = originalFrame.height
    // Index of the face with the largest area, or -1 when there is none
    var largeIndex = -1
    if (faceResult != null) {
        // Face bounds are scaled by faceResult.size, so areas are compared in those units.
        val scaleWidth = faceResult.size.width
        val scaleHeight = faceResult.size.height
        val faces = faceResult.faces
        if (faces != null) {
            var largeArea = 0
            for ((index, face) in faces.withIndex()) {
                val rect: Rect = Rect().apply {
                    left = (face.faceBounds.left * scaleWidth).toInt()
                    right = (face.faceBounds.right * scaleWidth).toInt()
                    top = (face.faceBounds.top * scaleHeight).toInt()
                    bottom = (face.faceBounds.bottom * scaleHeight).toInt()
                }
                val areas: Int = rect.width() * rect.height()
                // The comparison is strict, so a tie keeps the earlier face and zero-area faces
                // are never picked. An empty or null face list leaves the index at -1.
                if (areas > largeArea) {
                    largeArea = areas
                    largeIndex = index
                }
            }
        }
    }
    var rect: Rect? = null
    if (largeIndex != -1) {
        val faceRect = faceResult?.faces?.get(largeIndex)?.faceBounds
        if (faceRect != null) {
            // Widen the face box, then fit a crop of 0.8 width/height ratio around it, kept inside [0, 1]
            val originRect: RectF = RectF(faceRect)
            val threshold: Float = CacheConfig.threshold
            // The width grows by the threshold fraction, half on each side. For example, width 0.2
            // with threshold 0.5 becomes 0.3.
            originRect.left = faceRect.left - faceRect.width() * threshold / 2f
            originRect.right = faceRect.right + faceRect.width() * threshold / 2f
            val temp = originRect.right
            // A box past the left edge is shifted right by the overflow, which keeps its width.
            if (originRect.left < 0) {
                originRect.right = temp - originRect.left
                originRect.left = 0f
            }
            // A box past the right edge is shifted left, then clamped at 0. A box wider than 1
            // therefore ends up narrower.
            if (originRect.right > 1) {
                originRect.left = originRect.left - (originRect.right - 1)
                originRect.right = 1f
                originRect.left = maxOf(0f, originRect.left)
            }
            // This normalized height gives pixel width/height = 0.8. For example, width 0.4 on a
            // 1000x2000 frame gives 0.4*1000/0.8/2000 = 0.25, so the crop is 400x500 px.
            val targetHeight: Float = originRect.width() * bitmapWidth / 0.8f / bitmapHeight.toFloat()
            // Five ninths of the height lie above the face centre and four ninths below, which
            // leaves more room above the face.
            originRect.top = faceRect.centerY() - 5 * targetHeight / 9f
            originRect.bottom = faceRect.centerY() + 4 * targetHeight / 9f
            val bt = originRect.bottom
            if (originRect.top < 0) {
                originRect.bottom = bt - originRect.top
                originRect.top = 0f
            }
            if (originRect.bottom > 1) {
                originRect.top = originRect.top - (originRect.bottom - 1)
                originRect.bottom = 1f
                originRect.top = maxOf(0f, originRect.top)
            }
            Debug.d("wxwx", "faceRect=${faceRect} result=${originRect} targetHeight=${targetHeight}", null)
            // Normalized edges are converted to pixels, truncated toward zero.
            rect = Rect().apply {
                left = (originRect.left * bitmapWidth).toInt()
                right = (originRect.right * bitmapWidth).toInt()
                top = (originRect.top * bitmapHeight).toInt()
                bottom = (originRect.bottom * bitmapHeight).toInt()
            }
        }
    }
    Debug.d("onCaptureSuccess", "onCaptureSuccess rectF$rect", null)
    // With no face found, nothing is cropped or delivered.
    rect?.let {
        var bitmap: Bitmap? = null
        var effectImg: Bitmap? = null
        scope.launch {
            bitmap = Bitmap.createBitmap(originalFrame, it.left, it.top, it.width(), it.height())
        }
        if (effectFrame != null) {
            scope.launch {
                effectImg = Bitmap.createBitmap(effectFrame, it.left, it.top, it.width(), it.height())
            }
        }
        // The crops are read when run() executes, not when it is created. effectImg stays null
        // when there is no effect frame.
        val run: Runnable = object : Runnable {
            override fun run() {
                findFaceComponent()?.onFrameProcessed(bitmap, effectImg, deviceOrientation)
            }
        }
        // The scope's launches run in turn on the main thread, so the crops are done first.
        scope.launch { run.run() }
    }
}
