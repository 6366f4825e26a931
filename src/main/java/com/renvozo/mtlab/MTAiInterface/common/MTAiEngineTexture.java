/*
 * Wraps a native texture handle together with its texture ID, width and height, built from a byte
 * array or a ByteBuffer. Each factory stores the size in Java fields and creates the native
 * texture through the base class retry. The ID is then read back from the new native object, so it
 * is never passed in by the caller. release, or finalize on collection, destroys the native
 * texture. A clone carries the ID and size but no native handle.
 */
package com.renvozo.mtlab.MTAiInterface.common;

import java.nio.ByteBuffer;

public class MTAiEngineTexture extends MTAiEngineNativeBase implements Cloneable {
    public int mTextureID = 0;
    public int mWidth = 0;
    public int mHeight = 0;

    public long mNativeInstance = 0;

    /**
     * Adopts an existing native handle and its texture values; release on this object will destroy
     * that handle.
     */
    public MTAiEngineTexture(long nativeInstance, int textureID, int w, int h) {
        this.mNativeInstance = nativeInstance;
        this.mTextureID = textureID;
        this.mWidth = w;
        this.mHeight = h;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        final MTAiEngineTexture mtAiEngineTexture = (MTAiEngineTexture) super.clone();
        if (mtAiEngineTexture != null) {
            mtAiEngineTexture.mTextureID = this.mTextureID;
            mtAiEngineTexture.mWidth = this.mWidth;
            mtAiEngineTexture.mHeight = this.mHeight;
            // The native handle stays owned by the original; the copy does not destroy it.
            mtAiEngineTexture.mNativeInstance = 0;
        }
        return mtAiEngineTexture;
    }

    public long getNativeInstance() {
        return mNativeInstance;
    }

    /**
     * The handle is zeroed after destruction, while the ID and size fields keep their values.
     */
    public void release() {
        nativeDestroyInstance(mNativeInstance);
        mNativeInstance = 0;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    public int getID() {
        return mTextureID;
    }

    public void setID(int id) {
        this.mTextureID = id;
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

    /**
     * Creating the native texture and reading its ID run in the same Runnable, so a retry after a
     * library reload repeats both steps together.
     */
    public static MTAiEngineTexture createTextureFromFormatByteArray(final int w, final int h, final byte[] bytes) {
        final MTAiEngineTexture texture = new MTAiEngineTexture();
        texture.setWidth(w);
        texture.setHeight(h);
        handleUnsatisfiedLinkError(new Runnable() {
            @Override
            public void run() {
                texture.mNativeInstance = nativeCreateTextureFromFormatByteArray(w, h, bytes);
                texture.setID(nativeGetID(texture.mNativeInstance));
            }
        });

        return texture;
    }

    /**
     * A null buffer gives null. A direct buffer is passed to native code as is; any other buffer
     * must expose an accessible backing array, since array() is called on it.
     */
    public static MTAiEngineTexture createTextureFromFormatByteBuffer(final int w, final int h, final ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }

        final MTAiEngineTexture texture = new MTAiEngineTexture();
        texture.setWidth(w);
        texture.setHeight(h);
        handleUnsatisfiedLinkError(new Runnable() {
            @Override
            public void run() {
                if (buffer.isDirect()) {
                    texture.mNativeInstance = nativeCreateTextureFromFormatByteDirectBuffer(w, h, buffer);
                } else {
                    texture.mNativeInstance = nativeCreateTextureFromFormatByteArray(w, h, buffer.array());
                }
                // The ID is read from whichever native texture was just created, direct or
                // array-backed.
                texture.setID(nativeGetID(texture.mNativeInstance));
            }
        });

        return texture;
    }

    public MTAiEngineTexture() {}

    public static native long nativeCreateTextureFromFormatByteArray(int w, int h, byte[] bytes);
    public static native long nativeCreateTextureFromFormatByteDirectBuffer(int w, int h, ByteBuffer buffer);
    public static native void nativeDestroyInstance(long nativeInstance);
    public static native int nativeGetWidth(long nativeInstance);
    public static native int nativeGetHeight(long nativeInstance);
    public static native int nativeGetID(long nativeInstance);
}
