/*
 * Declares native image routines, each overloaded for ByteBuffer or byte array arguments, which
 * all depend on one native library. The static initializer loads that library once, before any
 * native method can be called. convertRgbaToGray chooses an overload by buffer kind, and
 * calculateAvgBrightness rejects empty input before it reaches native code.
 */
package com.renvozo.library.camera.yuvutil;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import app.common.util2.CommonUtils;
import app.sdk.helper.SdkHelper;
import app.support.jni.loader.ScreenUtils;

import java.nio.ByteBuffer;

public final class YuvUtils {
    private static final String LIB_NAME = "yuvwrapper";
    private static final String TAG = "YuvUtils";
    /**
     * Volatile, so the unlocked first check in loadNativeLibrary sees a true written by another
     * thread.
     */
    public static volatile boolean loaded;

    public static native void ARGB8888ToGray(ByteBuffer byteBuffer, int i, byte[] bArr, int i2, int i3);

    public static native void ARGB8888ToGray(byte[] bArr, int i, byte[] bArr2, int i2, int i3);

    public static native void ARGB8888ToNV12(ByteBuffer byteBuffer, byte[] bArr, int i, int i2);

    public static native void ARGB8888ToNV12(byte[] bArr, byte[] bArr2, int i, int i2);

    public static native void NV21ToRGBARotateScale(ByteBuffer byteBuffer, byte[] bArr, int i, int i2, int i3, int i4, int i5, boolean z, boolean z2, ByteBuffer byteBuffer2);

    public static native void NV21ToRGBARotateScale(byte[] bArr, byte[] bArr2, int i, int i2, int i3, int i4, int i5, boolean z, boolean z2, byte[] bArr3);

    public static native void RGBA8888ToGray(ByteBuffer byteBuffer, int i, ByteBuffer byteBuffer2, int i2, int i3);

    public static native void RGBA8888ToGray(ByteBuffer byteBuffer, int i, byte[] bArr, int i2, int i3);

    public static native void RGBA8888ToGray(byte[] bArr, int i, ByteBuffer byteBuffer, int i2, int i3);

    public static native void RGBA8888ToGray(byte[] bArr, int i, byte[] bArr2, int i2, int i3);

    public static native void yuvNv21CropNative(byte[] bArr, int i, int i2, byte[] bArr2, int i3, int i4, int i5, int i6);

    static {
        loadNativeLibrary();
    }

    /**
     * Double-checked locking: once loaded is true, the outer test skips the lock, and the inner
     * test under the class lock keeps two threads that both saw false from loading twice. The flag
     * is set only after the load call returns, so if the load throws, the flag stays false and a
     * later call retries.
     */
    public static void loadNativeLibrary() {
        if (!loaded) {
            synchronized (YuvUtils.class) {
                if (!loaded) {
                    // With no app context, the load goes through CommonUtils; otherwise
                    // ScreenUtils.loadLibrary receives the context.
                    Context context = SdkHelper.appContext;
                    if (context == null) {
                        Log.d(TAG, "System.loadLibrary");
                        CommonUtils.loadNativeLibrary(LIB_NAME);
                    } else {
                        Log.d(TAG, "ReLinker.loadLibrary");
                        ScreenUtils.loadLibrary(context, LIB_NAME);
                    }
                    loaded = true;
                }
            }
        }
    }

    /**
     * A direct buffer has no accessible backing array, so it goes to the ByteBuffer overload; for
     * a heap buffer, its array() is passed to the byte[] overload.
     */
    public static void convertRgbaToGray(ByteBuffer rgba, int w, byte[] y, int pStart, int len) {
        if (rgba.isDirect()) {
            RGBA8888ToGray(rgba, w, y, pStart, len);
        } else {
            RGBA8888ToGray(rgba.array(), w, y, pStart, len);
        }
    }

    /**
     * Returns -1 for a null or zero-length array or a null rect, without calling native code;
     * otherwise the rect's four edges are passed as separate floats.
     */
    public static int calculateAvgBrightness(byte[] rgba, int w, int h, int len, RectF round) {
        if (rgba == null || rgba.length == 0) {
            return -1;
        }
        if (round == null) {
            return -1;
        }
        return nativeCalculateAvgBrightness(rgba, w, h, len, round.left, round.top, round.right, round.bottom);
    }

    public static native int nativeCalculateAvgBrightness(byte[] bArr, int i, int i2, int i3, float f, float f2, float f3, float f4);
}
