package com.renvozo.library.camera.yuvutil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

/**
 * Stand-in for the camera SDK's native YUV library (yuvwrapper, not in the tree): a shadow of
 * {@link YuvUtils}, listed under {@code shadows=} in robolectric.properties. Loading the library
 * does nothing; an RGBA frame's gray copy (the image reader's detection frame) is its BT.601 luma.
 * The other conversions answer nothing.
 */
@Implements(YuvUtils.class)
public final class YuvNative {

    @Implementation
    protected static void loadNativeLibrary() {
    }

    /** rgba's rows are stride bytes apart; gray gets width x height bytes. */
    @Implementation
    protected static void RGBA8888ToGray(ByteBuffer rgba, int stride, byte[] gray, int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = y * stride + x * 4;
                gray[y * width + x] = (byte) ((299 * (rgba.get(p) & 255) + 587 * (rgba.get(p + 1) & 255)
                        + 114 * (rgba.get(p + 2) & 255)) / 1000);
            }
        }
    }
}
