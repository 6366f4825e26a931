/*
 * Stand-in for the vendor's native image loader MteImageLoader (native decode/encode; the
 * library is not in the tree). Decodes and encodes with android.graphics instead.
 */
package com.renvozo.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvozo.core.types.NativeBitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class MteImageLoader {

    /**
     * Decodes the file with its longer side scaled down to at most maxSize (no limit when
     * maxSize is 0 or less). The two flags are not read. Returns null when the file cannot be
     * decoded.
     */
    public static NativeBitmap loadImageFromFileToNativeBitmap(String path, int maxSize, boolean autoRotate, boolean exactSize) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize > 0 && longSide > maxSize) {
            float scale = maxSize / (float) longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return new NativeBitmap(bitmap);
    }

    public static boolean saveImageToDisk(NativeBitmap bitmap, String path, int quality) {
        return bitmap != null && saveImageToDisk(bitmap.getImage(), path, quality, ImageInfo.ImageFormat.JPEG);
    }

    public static boolean saveImageToDisk(Bitmap bitmap, String path, int quality, ImageInfo.ImageFormat format) {
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        Bitmap.CompressFormat compressFormat = format == ImageInfo.ImageFormat.PNG ? Bitmap.CompressFormat.PNG
                : format == ImageInfo.ImageFormat.WEBP ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(compressFormat, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
