/*
 * Decodes bitmaps from files and keeps one engine image per thread, built from a bitmap on the
 * first call and handed back until release frees it.
 */
package app.face.ratio

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage

import app.common.util.PictureLog

import app.teeth.detect.model.ResultBox

object AiImageUtils {

    /** One engine image per thread, reused until [release] is called. */
    val imageCache = ThreadLocal<MTAiEngineImage>()

    @JvmStatic
    fun decodeBitmap(path: String): Bitmap? {
        // Returns null both when the file cannot be decoded and when decoding runs out of memory,
        // so callers must handle a missing bitmap.
        return try {
            BitmapFactory.decodeFile(path)
        } catch (e: OutOfMemoryError) {
            return null
        }
    }

    @JvmStatic
    fun createAiImage(imageAdapter: ResultBox<Bitmap>): MTAiEngineImage {
        // Once a thread has a cached image, later calls ignore the passed box and return that same
        // image.
        val cacheImage = imageCache.get()
        return if (cacheImage != null) {
            PictureLog.debug("LabAnalysisUtils", "createAIImage with cache..")
            cacheImage
        } else {
            // The cast throws if the box's value is null or not a Bitmap.
            val newImage = MTAiEngineImage.createImageFromBitmap(imageAdapter.value as Bitmap)
            imageCache.set(newImage)
            PictureLog.debug("LabAnalysisUtils", "createAIImage new bitmap.")
            newImage
        }
    }

    @JvmStatic
    fun release() {
        val cacheImage = imageCache.get()
        // Frees the engine image before dropping it, so the next createAiImage on this thread
        // builds a new one.
        cacheImage?.release()
        imageCache.remove()
        PictureLog.debug("LabAnalysisUtils", "release ...")
    }
}
