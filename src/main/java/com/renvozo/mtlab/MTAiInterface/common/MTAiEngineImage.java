/*
 * Wraps a native image handle together with its width, height, pixel format, orientation and
 * stride. An image can be built from a Bitmap, a byte array, a ByteBuffer or a raw memory address.
 * Each factory records the metadata in Java fields, keeps a reference to the source data, and then
 * asks the native layer for an image through the base class, which reloads the libraries and
 * retries once if the native call throws. Copies come from clone or cloneMTImage and rotated
 * versions from rotateTo. release, or finalize on collection, destroys the native image.
 */
package com.renvozo.mtlab.MTAiInterface.common;

import android.graphics.Bitmap;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

public class MTAiEngineImage extends MTAiEngineNativeBase implements Cloneable {
    /**
     * Only the source used by the chosen factory is set; the other two stay null or zero.
     */
    public ByteBuffer mImageByteBuffer   ;
    public byte[]     mImageBytes        ;
    public long       mImageBytePointer  ;

    public int mWidth = 0;
    public int mHeight = 0;
    /**
     * Holds one of the PixelFormat constants; it has no initializer, so it reads GRAY (0) until it
     * is set.
     */
    public int mPixelFormat;
    public int mOrientation = 1;
    public int mStride = 0;

    public long mNativeInstance = 0;
    
    public static class PixelFormat {
        public static final int GRAY = 0;
        public static final int RGBA = 1;
        public static final int BGRA = 2;
        public static final int NV12 = 3;
        public static final int NV21 = 4;
        public static final int I420 = 5;

        /**
         * The annotation is kept only in source and lists no values, so it marks setPixelFormat
         * parameters without restricting them.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Params {

        }
    }

    public static MTAiEngineImage createImageFromBitmap(Bitmap bitmap) {
        return createImageFromBitmap(bitmap, 1);
    }

    /**
     * A null or recycled bitmap gives null. A bitmap in another config is first copied to
     * ARGB_8888, while one whose config is null is used as is. For a 100×50 ARGB_8888 bitmap, the
     * direct buffer holds 20000 bytes and the stride passed on is its 400 row bytes.
     */
    public static MTAiEngineImage createImageFromBitmap(Bitmap bitmap, int orientation) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        if (bitmap.getConfig() != null && Bitmap.Config.ARGB_8888 != bitmap.getConfig()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        ByteBuffer buffer = ByteBuffer.allocateDirect(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);

        // The pixels are labelled RGBA, which matches the byte order in which ARGB_8888 pixels are
        // copied into the buffer.
        return createImageFromFormatByteBuffer(bitmap.getWidth(), bitmap.getHeight(), buffer, PixelFormat.RGBA, orientation, bitmap.getRowBytes());
    }

    /**
     * The byte array is kept by reference, not copied, so later writes to it show through
     * getImageByte.
     */
    public static MTAiEngineImage createImageFromFormatByteArray(final int width, final int height, final byte[] bytes, final int pixelFormat, final int orientation, final int stride) {
        final MTAiEngineImage image = new MTAiEngineImage();
        image.mImageBytes = bytes;
        image.setWidth(width);
        image.setHeight(height);
        image.setOrientation(orientation);
        image.setStride(stride);
        image.setPixelFormat(pixelFormat);
        handleUnsatisfiedLinkError(new Runnable() {
            @Override
            public void run() {
                image.mNativeInstance = nativeCreateImageFromFormatByteArray(width, height, bytes, pixelFormat, orientation, stride);
            }
        });

        return image;
    }

    /**
     * A null buffer gives null. A direct buffer is handed to native code as is; any other buffer
     * must have an accessible backing array, because array() is called on it.
     */
    public static MTAiEngineImage createImageFromFormatByteBuffer(final int width, final int height, final ByteBuffer buffer, final int pixelFormat, final int orientation, final int stride) {
        if (buffer == null) {
            return null;
        }

        final MTAiEngineImage image = new MTAiEngineImage();
        image.mImageByteBuffer = buffer;
        image.setWidth(width);
        image.setHeight(height);
        image.setOrientation(orientation);
        image.setStride(stride);
        image.setPixelFormat(pixelFormat);
        handleUnsatisfiedLinkError(new Runnable() {
            @Override
            public void run() {
                if (buffer.isDirect()) {
                    image.mNativeInstance = nativeCreateImageFromFormatByteDirectBuffer(width, height, buffer, pixelFormat, orientation, stride);
                } else {
                    image.mNativeInstance = nativeCreateImageFromFormatByteArray(width, height, buffer.array(), pixelFormat, orientation, stride);
                }
            }
        });

        return image;
    }

    /**
     * Only the address is kept in Java. A width, height or pointer of zero is reported through the
     * log as an error.
     */
    public static MTAiEngineImage createImageFromFormatBytePointer(final int width, final int height, final long pointer, final int pixelFormat, final int orientation, final int stride) {
        if (width == 0 || height == 0 || pointer == 0) {
            Log.e("MTAiEngineImage", "invalid image parameter");
        }

        final MTAiEngineImage image = new MTAiEngineImage();
        image.mImageBytePointer = pointer;
        image.setWidth(width);
        image.setHeight(height);
        image.setOrientation(orientation);
        image.setStride(stride);
        image.setPixelFormat(pixelFormat);
        handleUnsatisfiedLinkError(new Runnable() {
            @Override
            public void run() {
                image.mNativeInstance = nativeCreateImageFromFormatBytePointer(width, height, pointer, pixelFormat, orientation, stride);
            }
        });

        return image;
    }

    /**
     * Unlike clone, this copies only the metadata and a new native image. No byte array, buffer or
     * pointer is carried over, and the native call is not wrapped in the reload retry.
     */
    public static MTAiEngineImage cloneMTImage(MTAiEngineImage image) {
        MTAiEngineImage mtAiEngineImage = new MTAiEngineImage();

        mtAiEngineImage.setWidth(image.getWidth());
        mtAiEngineImage.setHeight(image.getHeight());
        mtAiEngineImage.setOrientation(image.getOrientation());
        mtAiEngineImage.setStride(image.getStride());
        mtAiEngineImage.setPixelFormat(image.getPixelFormat());
        mtAiEngineImage.mNativeInstance = nativeCloneImage(image.mNativeInstance);

        return mtAiEngineImage;
    }

    public MTAiEngineImage() {

    }

    /**
     * Adopts an existing native handle without creating a new one, so release on this object will
     * destroy it.
     */
    public MTAiEngineImage(long nativeInstance, ByteBuffer buffer, int w, int h, int pixelFormat, int orientation, int stride) {
        this.mNativeInstance = nativeInstance;
        this.mImageByteBuffer = buffer;
        this.mWidth = w;
        this.mHeight = h;
        this.mPixelFormat = pixelFormat;
        this.mOrientation = orientation;
        this.mStride = stride;
    }

    /**
     * super.clone copies every field, so the byte array and pointer references stay shared with
     * the original. The handle is then replaced by a native clone, and the buffer by one the
     * native layer creates from the original's handle.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        final MTAiEngineImage mtAiEngineImage = (MTAiEngineImage) super.clone();
        if (mtAiEngineImage != null) {
            mtAiEngineImage.mWidth = this.mWidth;
            mtAiEngineImage.mHeight = this.mHeight;
            mtAiEngineImage.mOrientation = this.mOrientation;
            mtAiEngineImage.mStride = this.mStride;
            mtAiEngineImage.mPixelFormat = this.mPixelFormat;

            mtAiEngineImage.mNativeInstance = nativeCloneImage(mNativeInstance);
            mtAiEngineImage.mImageByteBuffer = nativeCreateImageByteBuffer(mNativeInstance);
        }
        return mtAiEngineImage;
    }

    public long getNativeInstance() {
        return mNativeInstance;
    }

    /**
     * The handle is zeroed after destruction. clear only resets the buffer's position and limit
     * without erasing data, and the reference is then dropped.
     */
    public void release() {
        nativeDestroyInstance(mNativeInstance);
        mNativeInstance = 0;
        if (mImageByteBuffer != null) {
            mImageByteBuffer.clear();
            mImageByteBuffer = null;
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    public byte[] getImageByte() {
        return mImageBytes;
    }

    public ByteBuffer getImageByteBuffer() { return mImageByteBuffer; };

    public int getPixelFormat() {
        return mPixelFormat;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setPixelFormat(@MTAiEngineImage.PixelFormat.Params int pixelFormat) {
        this.mPixelFormat = pixelFormat;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    public int getStride() {
        return mStride;
    }

    public void setStride(int stride) {
        this.mStride = stride;
    }

    public boolean copyPixelsToBytePointer(long pointer) {
        return nativeCopyPixelsToBytePointer(mNativeInstance, pointer);
    }

    /**
     * Returns a separate image and leaves this object's fields untouched. Width, height and stride
     * are read back from the rotated native image rather than copied from this one, while the
     * pixel format is copied.
     */
    public MTAiEngineImage rotateTo(int orientation) {
        MTAiEngineImage image = new MTAiEngineImage();
        image.setOrientation(orientation);
        image.setPixelFormat(this.getPixelFormat());

        image.mNativeInstance = nativeRotateImageTo(mNativeInstance, orientation);
        image.setWidth(nativeGetWidth(image.mNativeInstance));
        image.setHeight(nativeGetHeight(image.mNativeInstance));
        image.setStride(nativeGetStride(image.mNativeInstance));

        return image;
    }

    public static native long nativeCreateImageFromFormatByteArray(int w, int h, byte[] bytes, int pixelFormat, int orientation, int stride);
    public static native ByteBuffer nativeCreateImageByteBuffer(long nativeInstance);
    public static native long nativeCreateImageFromFormatByteDirectBuffer(int w, int h, ByteBuffer buffer, int pixelFormat, int orientation, int stride);
    public static native long nativeCreateImageFromFormatBytePointer(int w, int h, long pointer, int pixelFormat, int orientation, int stride);
    public static native long nativeCloneImage(long nativeInstance);
    public static native void nativeDestroyInstance(long nativeInstance);
    public static native long nativeRotateImageTo(long nativeInstance, int orientation);
    public static native int nativeGetWidth(long nativeInstance);
    public static native int nativeGetHeight(long nativeInstance);
    public static native int nativeGetStride(long nativeInstance);
    public static native boolean nativeCopyPixelsToBytePointer(long nativeInstance, long pointer);
}
