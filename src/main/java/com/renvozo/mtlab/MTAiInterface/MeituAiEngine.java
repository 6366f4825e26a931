/*
 * Wraps a native AI engine behind Java methods, each forwarding a stored native handle to a static
 * native function. Construction creates two handles, an engine instance and a convertor, and
 * points the engine at the default model directory; finalize destroys both. Callers register
 * modules with an option, may set up a GPU environment, then call run with a frame and an enable
 * option to get an MTAiEngineResult. Option and frame objects are synced before their native
 * handles are passed on.
 */
package com.renvozo.mtlab.MTAiInterface;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.IntDef;

import com.renvozo.mtlab.MTAiInterface.common.DeviceInfo;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class MeituAiEngine extends MTAiEngineNativeBase {

  /**
   * These are the values the LevelParams annotation allows for the level argument. The
   * constructors pass it to nativeCreateInstance, and the two shorter constructors use 0, the info
   * level.
   */
  public static final int MTAI_LOG_LEVEL_INFO = 0;
  public static final int MTAI_LOG_LEVEL_DEBUG = 1;
  public static final int MTAI_LOG_LEVEL_TIME = 2;
  public static final int MTAI_LOG_LEVEL_THREAD = 3;

  public static final String TAG = "MeituAiEngine";
  /**
   * Native handles, where 0 means not created. engineCreate only creates a handle while it is
   * still 0, and finalize sets both back to 0 after destroying them.
   */
  public long mNativeInstance = 0;
  public long mNativeConvertor = 0;
  public Context mContext;
  public int mAiEngineMode = 0;

  public static boolean isSupport() {
    return nativeIsSupport();
  }

  public static String GetMeituAiEngineVersion() {
    return nativeGetMeituAiEngineVersion();
  }

  public static DeviceInfo GetCpuAndGpuInfo() {
    return nativeGetCpuAndGpuInfo();
  }

  public static void setApmParam(boolean isDebug, String mapFile, int level) {
    nativeSetApmParam(isDebug, mapFile, level);
  }

  /**
   * Stores the context and mode before any native call, so both are set even if native creation
   * does not complete. The native calls then run inside handleUnsatisfiedLinkError from the base
   * class.
   */
  private void engineCreate(Context context, int mode, boolean multiThread, int level){
    mContext = context;
    mAiEngineMode = mode;
    handleUnsatisfiedLinkError(new Runnable() {
      @Override
      public void run() {
        if (mNativeInstance == 0) {
          mNativeInstance = nativeCreateInstance(context, mode, multiThread, level);
          // This has to follow creation, because setModelDirectory passes mNativeInstance to
          // native code; the default directory is the fixed string "MTAiModel".
          setModelDirectory(getDefaultModelDirectory());
        }

        // The convertor is created apart from the engine instance, and nativeRun later receives
        // both handles together.
        if (mNativeConvertor == 0) {
          mNativeConvertor = nativeCreateConvertor();
        }
      }
    });
  }

  public int GetAiEngineMode(){
    return mAiEngineMode;
  }

  /**
   * Defaults to multi-threaded creation at log level 0.
   */
  public MeituAiEngine(Context context, int mode){
    engineCreate(context, mode, true, 0);
  }

  public MeituAiEngine(Context context, int mode, boolean multiThread){
    engineCreate(context, mode, multiThread, 0);
  }

  public MeituAiEngine(Context context, int mode, boolean multiThread, @LevelParams int level){
    engineCreate(context, mode, multiThread, level);
  }

  /**
   * Destroys the engine instance before the convertor. super.finalize runs in the finally block
   * even if a native destroy call throws.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      nativeDestroyInstance(mNativeInstance);
      mNativeInstance = 0;
      nativeDestroyConvertor(mNativeConvertor);
      mNativeConvertor = 0;
    } finally {
      super.finalize();
    }
  }

  public int registerModule(int type, MTAiEngineOption option) {
    return registerModule(type, option, null);
  }

  /**
   * When no AssetManager is given, it falls back to the context's assets if a context exists. A
   * null option returns -1 without any native call. Otherwise the option is synced before its
   * native handle is read, and the native return code is passed back.
   */
  public int registerModule(int type, MTAiEngineOption option, AssetManager assets) {
    if (assets == null && mContext != null) {
      assets = mContext.getAssets();
    }

    if (option != null) {
      option.syncOption();
      return nativeRegisterModule(mNativeInstance, type, option.getNativeInstance(), assets);
    }

    return -1;
  }

  public int unregisterModule(int type) {
    return nativeUnregisterModule(mNativeInstance, type);
  }

  public boolean needGPU() {
    return nativeNeedGPU(mNativeInstance);
  }

  /**
   * Returns -1 without touching the engine instance when nativeIsSupport reports false.
   */
  public int registerGpuEnvironment() {
    if (!isSupport()) {
      return -1;
    }

    return nativeRegisterGpuEnvironment(mNativeInstance);
  }

  public int unregisterGpuEnvironment() {
    return nativeUnregisterGpuEnvironment(mNativeInstance);
  }

  /**
   * Uses frame schedule strategy 1.
   */
  public MTAiEngineResult run(MTAiEngineFrame frame, MTAiEngineEnableOption option) {
    return run(frame, option, 1);
  }

  public MTAiEngineResult run(MTAiEngineFrame frame, MTAiEngineEnableOption option, int frameScheduleStrategy) {
    // A null frame or option returns null without calling native code.
    if (frame == null || option == null) {
      return null;
    }

    // Both objects are synced before their native handles are read, in the same order
    // registerModule and getCurrentModelsName use for options.
    frame.syncFrame();
    option.syncOption();
    return nativeRun(mNativeInstance, mNativeConvertor, frame.getNativeInstance(), option.getNativeInstance(),
            frameScheduleStrategy);
  }

  public String getDeviceInfo() {
    return nativeGetDeviceInfo(mNativeInstance);
  }

  public String getDefaultModelDirectory() {
    return "MTAiModel";
  }

  public void setModelDirectory(String modelDirectory) {
    // A null directory is ignored, and no native call is made.
    if (null == modelDirectory) {
      return;
    }

    nativeSetModelDirectory(mNativeInstance, modelDirectory);
  }

  public void setSingleModelPath(String modelName, String modelPath) {
    // Both name and path are required; if either is null, nothing is passed to native code.
    if (null == modelName || null == modelPath) {
      return;
    }
    nativeSetSingleModelPath(mNativeInstance, modelName, modelPath);
  }

  public HashMap<String, String> getCurrentModelsName(MTAiEngineOption option) {
    // A null option returns null; otherwise the option is synced and the map built by native code
    // is returned.
    if (option == null) {
      return null;
    }
    option.syncOption();
    return nativeGetCurrentModelsName(mNativeInstance, option.getNativeInstance());
  }

  public native static long nativeCreateInstance(Context context, int mAiEngineMode, boolean multiThread, int level);

  public native static void nativeDestroyInstance(long nativeInstance);

  public native static long nativeCreateConvertor();

  public native static void nativeDestroyConvertor(long nativeConvertor);

  public native static int nativeRegisterModule(long mNativeInstance, int type, long nativeOption, AssetManager assets);

  public native static int nativeUnregisterModule(long mNativeInstance, int type);

  public native static boolean nativeNeedGPU(long nativeInstance);

  public native static int nativeRegisterGpuEnvironment(long nativeInstance);

  public native static int nativeUnregisterGpuEnvironment(long nativeInstance);

  public native static MTAiEngineResult nativeRun(long aiContext, long convertor, long frame, long option, int frameScheduleStrategy);

  public native static void nativeSetApmParam(boolean isDebug, String mapFile, int level);

  public native static String nativeGetMeituAiEngineVersion();

  public native static DeviceInfo nativeGetCpuAndGpuInfo();

  public native static String nativeGetDeviceInfo(long nativeInstance);

  public native static boolean nativeIsSupport();

  public native static void nativeSetModelDirectory(long nativeInstance, String modelsDirectory);

  public native static void nativeSetSingleModelPath(long nativeInstance, String modelName, String modelPath);

  public native static HashMap<String, String> nativeGetCurrentModelsName(long nativeInstance, long nativeOption);

  @IntDef({MTAI_LOG_LEVEL_INFO, MTAI_LOG_LEVEL_DEBUG, MTAI_LOG_LEVEL_TIME, MTAI_LOG_LEVEL_THREAD})
  @Retention(RetentionPolicy.SOURCE)
  public @interface LevelParams{

  }
}
