/*
 * Every handle is a counter value that keys one shared table. A handle of 0, or one already
 * destroyed, finds nothing, so getters give 0 or null, setters do nothing and nativeRun gives
 * null.
 */
package com.renvozo.mtlab.MTAiInterface.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinOption;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the AI engine's native library (the library is not in the tree). The Android host
 * (Robolectric) routes the native methods of the engine's Java layer here through the shadow
 * classes below, listed under {@code shadows=} in robolectric.properties. Handles name plain Java
 * objects kept in one table: an image keeps a copy of its pixels, a frame its colour image, an
 * enable option the face and skin flags and face points synced into it, an engine its registered
 * module types. {@code nativeRun} runs {@link PixelFaceDetector} on the frame's colour image for
 * the face module (type 0) and the skin module (type 5); other modules give no result.
 */
public final class AiEngineNative {
    static final int MODULE_FACE = 0;
    static final int MODULE_SKIN = 5;

    private static final AtomicLong lastHandle = new AtomicLong();
    private static final Map<Long, Object> handles = new ConcurrentHashMap<>();

    private AiEngineNative() {
    }

    static long put(Object o) {
        long handle = lastHandle.incrementAndGet();
        handles.put(handle, o);
        return handle;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long handle, Class<T> type) {
        Object o = handles.get(handle);
        return type.isInstance(o) ? (T) o : null;
    }

    static void remove(long handle) {
        handles.remove(handle);
    }

    static final class Engine {
        final Set<Integer> modules = new HashSet<>();
    }

    static final class Frame {
        volatile long colorImage;
    }

    static final class Enable {
        volatile long faceFlags;
        volatile int maxFaces;
        volatile long skinFlags;
        volatile ArrayList<PointF[]> facePoints;
    }

    static MTAiEngineResult run(long engineHandle, long frameHandle, long optionHandle) {
        Engine engine = get(engineHandle, Engine.class);
        Frame frame = get(frameHandle, Frame.class);
        Enable option = get(optionHandle, Enable.class);
        if (engine == null || frame == null || option == null) {
            return null;
        }
        PixelFaceDetector.Pixels image = get(frame.colorImage, PixelFaceDetector.Pixels.class);
        MTAiEngineResult result = new MTAiEngineResult();
        RectF faceRect = null;
        boolean faceModule;
        boolean skinModule;
        synchronized (engine) {
            faceModule = engine.modules.contains(MODULE_FACE);
            skinModule = engine.modules.contains(MODULE_SKIN);
        }
        if (faceModule && option.faceFlags != 0) {
            result.faceResult = PixelFaceDetector.detectFaces(image, option.faceFlags, option.maxFaces);
            if (result.faceResult.faces.length > 0) {
                faceRect = result.faceResult.faces[0].faceBounds;
            }
        }
        ArrayList<PointF[]> points = option.facePoints;
        if (points != null && !points.isEmpty() && points.get(0) != null) {
            faceRect = PixelFaceDetector.boundsOf(points.get(0));
        }
        if (skinModule && option.skinFlags != 0 && image != null && faceRect != null) {
            result.skinResult = PixelFaceDetector.analyseSkin(image, faceRect, option.skinFlags);
        }
        return result;
    }

    @Implements(MeituAiEngine.class)
    public static class EngineShadow {
        /**
         * This stub always gives true and makes no device or library check.
         */
        @Implementation
        protected static boolean nativeIsSupport() {
            return true;
        }

        /**
         * The context, mode, multiThread and level arguments are ignored in this stub, and the
         * engine object holds only the set of registered module types.
         */
        @Implementation
        protected static long nativeCreateInstance(Context context, int mode, boolean multiThread, int level) {
            return put(new Engine());
        }

        @Implementation
        protected static void nativeDestroyInstance(long instance) {
            remove(instance);
        }

        @Implementation
        protected static long nativeCreateConvertor() {
            return put(new Object());
        }

        @Implementation
        protected static void nativeDestroyConvertor(long convertor) {
            remove(convertor);
        }

        /**
         * The option and assets arguments are ignored in this stub, so no model is loaded.
         * Registering succeeds for any live engine and any type, and a type registered twice is
         * kept once.
         */
        @Implementation
        protected static int nativeRegisterModule(long instance, int type, long option, AssetManager assets) {
            Engine engine = get(instance, Engine.class);
            if (engine == null) {
                return -1;
            }
            synchronized (engine) {
                engine.modules.add(type);
            }
            return 0;
        }

        @Implementation
        protected static int nativeUnregisterModule(long instance, int type) {
            Engine engine = get(instance, Engine.class);
            if (engine == null) {
                return -1;
            }
            synchronized (engine) {
                engine.modules.remove(type);
            }
            return 0;
        }

        /**
         * The convertor and strategy arguments are ignored in this stub, so only the engine, frame
         * and option handles steer the run.
         */
        @Implementation
        protected static MTAiEngineResult nativeRun(long instance, long convertor, long frame, long option, int strategy) {
            return run(instance, frame, option);
        }
    }

    @Implements(MTAiEngineImage.class)
    public static class ImageShadow {
        @Implementation
        protected static long nativeCreateImageFromFormatByteArray(int w, int h, byte[] bytes, int pixelFormat, int orientation, int stride) {
            return bytes == null ? 0 : put(new PixelFaceDetector.Pixels(w, h, bytes.clone(), pixelFormat, orientation, stride));
        }

        @Implementation
        protected static long nativeCreateImageFromFormatByteDirectBuffer(int w, int h, ByteBuffer buffer, int pixelFormat, int orientation, int stride) {
            if (buffer == null) {
                return 0;
            }
            ByteBuffer all = buffer.duplicate();
            all.clear();
            byte[] bytes = new byte[all.remaining()];
            all.get(bytes);
            return put(new PixelFaceDetector.Pixels(w, h, bytes, pixelFormat, orientation, stride));
        }

        @Implementation
        protected static long nativeCloneImage(long instance) {
            PixelFaceDetector.Pixels pixels = get(instance, PixelFaceDetector.Pixels.class);
            return pixels == null ? 0 : put(pixels);
        }

        @Implementation
        protected static ByteBuffer nativeCreateImageByteBuffer(long instance) {
            PixelFaceDetector.Pixels pixels = get(instance, PixelFaceDetector.Pixels.class);
            if (pixels == null) {
                return null;
            }
            ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.data.length);
            buffer.put(pixels.data).rewind();
            return buffer;
        }

        @Implementation
        protected static void nativeDestroyInstance(long instance) {
            remove(instance);
        }

        @Implementation
        protected static int nativeGetWidth(long instance) {
            PixelFaceDetector.Pixels pixels = get(instance, PixelFaceDetector.Pixels.class);
            return pixels == null ? 0 : pixels.width;
        }

        @Implementation
        protected static int nativeGetHeight(long instance) {
            PixelFaceDetector.Pixels pixels = get(instance, PixelFaceDetector.Pixels.class);
            return pixels == null ? 0 : pixels.height;
        }

        @Implementation
        protected static int nativeGetStride(long instance) {
            PixelFaceDetector.Pixels pixels = get(instance, PixelFaceDetector.Pixels.class);
            return pixels == null ? 0 : pixels.stride;
        }
    }

    @Implements(MTAiEngineFrame.class)
    public static class FrameShadow {
        @Implementation
        protected static long nativeCreateInstance() {
            return put(new Frame());
        }

        @Implementation
        protected static void nativeDestroyInstance(long instance) {
            remove(instance);
        }

        @Implementation
        protected static void nativeSetColorImage(long instance, long colorImage) {
            Frame frame = get(instance, Frame.class);
            if (frame != null) {
                frame.colorImage = colorImage;
            }
        }

        @Implementation
        protected static void nativeClearFrame(long instance) {
            nativeSetColorImage(instance, 0);
        }
    }

    @Implements(MTAiEngineEnableOption.class)
    public static class EnableOptionShadow {
        @Implementation
        protected static long nativeCreateInstance() {
            return put(new Enable());
        }

        @Implementation
        protected static void nativeDestroyInstance(long handle) {
            remove(handle);
        }

        @Implementation
        protected static void nativeClearOption(long handle) {
            Enable option = get(handle, Enable.class);
            if (option != null) {
                option.faceFlags = 0;
                option.maxFaces = 0;
                option.skinFlags = 0;
                option.facePoints = null;
            }
        }

        @Implementation
        protected static void nativeSetFacePointsList(long handle, ArrayList<PointF[]> pointsList) {
            Enable option = get(handle, Enable.class);
            if (option != null) {
                option.facePoints = pointsList == null ? null : new ArrayList<>(pointsList);
            }
        }
    }

    @Implements(MTFaceOption.class)
    public static class FaceOptionShadow {
        @Implementation
        protected static void nativeEnableDetectFace(long instance, long flags) {
            Enable option = get(instance, Enable.class);
            if (option != null) {
                option.faceFlags = flags;
            }
        }

        @Implementation
        protected static void nativeSetMaxFaceNum(long instance, int maxFaceNum) {
            Enable option = get(instance, Enable.class);
            if (option != null) {
                option.maxFaces = maxFaceNum;
            }
        }
    }

    @Implements(MTSkinOption.class)
    public static class SkinOptionShadow {
        @Implementation
        protected static void nativeEnableDetectSkin(long instance, long flags) {
            Enable option = get(instance, Enable.class);
            if (option != null) {
                option.skinFlags = flags;
            }
        }
    }
}
