/*
 * Gathers the inputs for one frame in public Java fields and mirrors them into a native frame
 * object that this instance owns. The inputs are color, planar and UV images, a gray image, an
 * alpha image, two flags, a texture triple and a named image map. Callers fill the fields and then
 * call syncFrame to push them across. clearFrame resets both the Java and the native side so the
 * object can be reused for the next frame. The native frame is created in the constructor and
 * destroyed only in finalize, so it lives until this object is collected.
 */
package com.renvozo.mtlab.MTAiInterface.common;

import java.util.HashMap;

public class MTAiEngineFrame extends MTAiEngineNativeBase {
    /**
     * Handle to the native frame; every native setter and nativeClearFrame take it as their first
     * argument.
     */
    public long mNativeInstance = 0;

    /**
     * Holding the images in these fields keeps them reachable, so their own finalizers cannot
     * release the native images that syncFrame handed over by handle while this frame still refers
     * to them.
     */
    public MTAiEngineImage colorImage = null;
    public MTAiEngineImage colorImagePL = null;
    public MTAiEngineImage colorImageUV = null;
    public MTAiEngineImage grayImage = null;
    public MTAiEngineImage p2pAlpha = null;

    public boolean firstFrame = false;
    public boolean captureFrame = false;

    public int frameTextureID = 0;
    public int frameTextureW = 0;
    public int frameTextureH = 0;

    public HashMap<String, MTAiEngineImage> imageDict = null;

    public static final String LEFT_IMAGE   = "LEFT_IMAGE";
    public static final String RIGHT_IMAGE  = "RIGHT_IMAGE";
    public static final String MIDDLE_IMAGE = "MIDDLE_IMAGE";
    public static final String LEFT_MASK    = "LEFT_MASK";
    public static final String RIGHT_MASK   = "RIGHT_MASK";
    public static final String MIDDLE_MASK  = "MIDDLE_MASK";

    public MTAiEngineFrame(){
        if (this.mNativeInstance == 0) {
            handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run() {
                    mNativeInstance = nativeCreateInstance();
                }
            });
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    public long getNativeInstance() {
        return mNativeInstance;
    }

    /**
     * A null image is skipped, so a native image set by an earlier sync stays in place until
     * clearFrame is called. The two flags and the texture ID with its width and height are always
     * sent, even while they are still zero or false.
     */
    public void syncFrame() {
        if (colorImage != null) {
            nativeSetColorImage(mNativeInstance, colorImage.getNativeInstance());
        }
        if (colorImagePL != null) {
            nativeSetColorImagePL(mNativeInstance, colorImagePL.getNativeInstance());
        }
        if (colorImageUV != null) {
            nativeSetColorImageUV(mNativeInstance, colorImageUV.getNativeInstance());
        }
        if (grayImage != null) {
            nativeSetGrayImage(mNativeInstance, grayImage.getNativeInstance());
        }
        if (p2pAlpha != null) {
            nativeSetP2pAlphaImage(mNativeInstance, p2pAlpha.getNativeInstance());
        }

        nativeSetIsFirstFrame(mNativeInstance, firstFrame);
        nativeSetIsCaptureFrame(mNativeInstance, captureFrame);
        nativeSetFrameTextureID(mNativeInstance, frameTextureID, frameTextureW, frameTextureH);

        if (imageDict != null) {
            nativeSetImageDict(mNativeInstance, imageDict);
        }
    }

    /**
     * The Java fields return to their defaults along with the native clear, so a later syncFrame
     * sends nothing left over from the previous frame.
     */
    public void clearFrame() {

        this.colorImage = null;
        this.colorImagePL = null;
        this.colorImageUV = null;
        this.grayImage = null;
        this.p2pAlpha = null;

        this.firstFrame = false;
        this.captureFrame = false;

        this.frameTextureID = 0;
        this.frameTextureW = 0;
        this.frameTextureH = 0;

        this.imageDict = null;

        nativeClearFrame(mNativeInstance);
    }

    public static native long nativeCreateInstance();
    public static native void nativeDestroyInstance(long nativeInstance);

    public static native void nativeSetColorImage(long nativeInstance, long colorImage);
    public static native void nativeSetColorImagePL(long nativeInstance, long colorImagePL);
    public static native void nativeSetColorImageUV(long nativeInstance, long colorImageUV);
    public static native void nativeSetGrayImage(long nativeInstance, long grayImage);
    public static native void nativeSetP2pAlphaImage(long nativeInstance, long p2pAlpha);

    public static native void nativeSetIsFirstFrame(long nativeInstance, boolean firstFrame);
    public static native void nativeSetIsCaptureFrame(long nativeInstance, boolean captureFrame);

    public static native void nativeSetFrameTextureID(long nativeInstance, int textureID, int w, int h);

    public static native void nativeSetImageDict(long nativeInstance, HashMap<String, MTAiEngineImage> imageDict);

    public static native void nativeClearFrame(long nativeInstance);
}
