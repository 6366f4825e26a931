/*
 * Wraps one native engine handle and forwards each call to a native method with that handle as the
 * first argument. Effect params, option params, data requirements and feature queries are mirrored
 * in Java objects owned by this instance: get methods refresh that shared object from a native
 * pointer and return it, while set methods sync a caller's object into the native pointer. A
 * lazily created data holder backs the callback registration and a scratch params block, and
 * onDestroyed frees it. Native callbacks arrive at one internal dispatcher that fans them out to
 * every registered listener.
 */
package com.renvozo.mtee;

import com.renvozo.mtee.callback.MTEECallback;
import com.renvozo.mtee.data.MTEEBaseData;
import com.renvozo.mtee.interaction.MTEEPublicInteractionService;
import com.renvozo.mtee.meimoji.MTEEMeimojiConfig;
import com.renvozo.mtee.option.MTEEMaleMakeupOption;
import com.renvozo.mtee.option.MTEEOptionParams;
import com.renvozo.mtee.params.MTEEEffectParams;
import com.renvozo.mtee.query.MTEEDataRequire;
import com.renvozo.mtee.query.MTEEEffectControlData;
import com.renvozo.mtee.query.MTEEFeatureQuery;

import java.util.ArrayList;

public class MTEEInterface extends MTEEBaseNative {

    /**
     * Second native handle, zero until checkDataHolder first creates it; onDestroyed frees and
     * zeroes it.
     */
    public long nativeDataHolderInstance = 0;

    /**
     * These objects are reused: every getter reloads the same instance, so a reference a caller
     * kept sees later reloads.
     */
    public final MTEEDataRequire dataRequire = new MTEEDataRequire();
    public final MTEEDataRequire dataRequireCapture = new MTEEDataRequire();
    public final MTEEFeatureQuery featureQuery = new MTEEFeatureQuery();
    public final MTEEEffectControlData effectControlData = new MTEEEffectControlData();
    public final MTEEOptionParams optionParams = new MTEEOptionParams();
    public final MTEEMaleMakeupOption maleMakeupOption = new MTEEMaleMakeupOption();
    public final MTEEEffectParams effectParams = new MTEEEffectParams();
    public final MTEEMeimojiConfig meimojiConfig = new MTEEMeimojiConfig();
    /**
     * Listeners receive events through callbackInternal in add order; a listener added twice gets
     * each event twice.
     */
    public final ArrayList<MTEECallback> callbackList = new ArrayList<MTEECallback>();
    public MTEECallback callbackInternal;

    /**
     * Wraps an existing handle, for example one returned by MTEEManager; the base constructor
     * loads the libraries but does not call createInstance on this path.
     */
    public MTEEInterface(long instance) {
        super(instance);
    }

    /**
     * Creates the holder on first use and returns the same handle until onDestroyed clears it,
     * after which the next call makes a new one.
     */
    private long checkDataHolder() {
        if (nativeDataHolderInstance == 0) {
            nativeDataHolderInstance = native_createDataHolder();
        }
        return nativeDataHolderInstance;
    }

    private void initCallbackInternal() {
        // Its body runs once per instance: the dispatcher is registered with the native side a
        // single time, and later adds only grow callbackList.
        if (callbackInternal == null) {
            callbackInternal = new MTEECallback() {
                @Override
                public void messageCallback(String key, String value) {
                    for (MTEECallback callback : callbackList) {
                        callback.messageCallback(key, value);
                    }
                }

                @Override
                public void keysUpdateCallback(String[] keys) {
                    for (MTEECallback callback : callbackList) {
                        callback.keysUpdateCallback(keys);
                    }
                }

                @Override
                public void arIsInFreezeCallback(boolean freeze) {
                    for (MTEECallback callback : callbackList) {
                        callback.arIsInFreezeCallback(freeze);
                    }
                }

                @Override
                public void arIsCanUndoCallback(boolean canUndo) {
                    for (MTEECallback callback : callbackList) {
                        callback.arIsCanUndoCallback(canUndo);
                    }
                }

                @Override
                public void arIsInPaintingCallback(boolean is) {
                    for (MTEECallback callback : callbackList) {
                        callback.arIsInPaintingCallback(is);
                    }
                }
            };
            // Needs both the engine handle and a data holder, which is created here if absent.
            native_setCallback(nativeInstance, checkDataHolder(), callbackInternal);
        }
    }

    public void addCallback(MTEECallback callback) {
        callbackList.add(callback);
        // Registration with the native side happens on the first add, not in the constructor.
        initCallbackInternal();
    }

    public void removeCallback(MTEECallback callback) {
        // The native dispatcher stays registered; once the list is empty its events reach no one.
        callbackList.remove(callback);
    }

    public boolean initial() {
        return initial(null);
    }

    public boolean initial(MTEEPublicInteractionService service) {
        // A null service reaches the native side as handle 0.
        long nativeService = 0;
        if (service != null)
            nativeService = service.getNativeInstance();
        boolean ret = native_initial(nativeInstance, nativeService);
        // The debug file lookup runs after initialisation and sets a path only when one is found;
        // the result of native_initial is returned either way.
        String resource = MTEEGlobalSetting.getDebugFilePath();
        if (resource != null) {
            native_setDebugFilePath(nativeInstance, resource);
        }
        return ret;
    }

    public boolean changeConfig(int configId, String configValue) {
        return native_changeConfig(nativeInstance, configId, configValue);
    }

    public boolean changePublicConfig(int configId, String configValue) {
        return native_changePublicConfig(nativeInstance, configId, configValue);
    }

    public boolean changeComplexConfig(int config, String configValue) {
        return native_changeComplexConfig(nativeInstance, config, configValue);
    }

    public int getConfigComplexValue() {
        return native_getConfigComplexValue(nativeInstance);
    }

    public String dumpConfig(long faceID) {
        return native_dumpConfig(nativeInstance, faceID);
    }

    public void setDebugOption(long true_for_ssl) {
        native_setDebugOption(nativeInstance, true_for_ssl);
    }

    /**
     * applyConfig, loadCopyConfig, releaseNative and releaseNativeWithCopyConfig return the native
     * boolean as is, and none of them updates a Java field.
     */
    public boolean applyConfig() {
        return native_applyConfig(nativeInstance);
    }

    public boolean loadCopyConfig() {
        return native_loadCopyConfig(nativeInstance);
    }

    /**
     * Leaves nativeInstance and the data holder as they are; release() is the path that clears the
     * handle.
     */
    public boolean releaseNative() {
        return native_release(nativeInstance);
    }

    public boolean releaseNativeWithCopyConfig() {
        return native_releaseWithCopyConfig(nativeInstance);
    }

    public long getTag() {
        return native_getTag(nativeInstance);
    }

    public MTEEDataRequire getDataRequire() {
        dataRequire.load(native_getDataRequire(nativeInstance));
        return dataRequire;
    }

    /**
     * Same pattern as getDataRequire but with a separate cached object, so preview and capture
     * requirements do not overwrite each other.
     */
    public MTEEDataRequire getCaptureDataRequire() {
        dataRequireCapture.load(native_getCaptureDataRequire(nativeInstance));
        return dataRequireCapture;
    }

    public MTEEFeatureQuery getFeatureQuery() {
        featureQuery.load(native_getFeatureQuery(nativeInstance));
        return featureQuery;
    }

    public MTEEEffectControlData getEffectControlData() {
        // Unlike the other getters, load receives the engine handle itself rather than a pointer
        // fetched from it.
        effectControlData.load(nativeInstance);
        return effectControlData;
    }

    public void setNativeData(MTEEBaseData data) {
        // Passes the data's handle together with its getSubDataType value.
        native_setNativeData(nativeInstance, data.nativeInstance, data.getSubDataType());
    }

    public MTEEEffectParams getEffectParams() {
        effectParams.load(native_getParams(nativeInstance));
        return effectParams;
    }

    public void setEffectParams(MTEEEffectParams params) {
        // Writes the caller's values into the engine's params block; the cached effectParams
        // object is not refreshed until the next getEffectParams.
        params.sync(native_getParams(nativeInstance));
    }

    public void pushFaceLimitRuleParams(MTEEFaceLimitRule rule, MTEEEffectParams params) {
        // The data holder's params cache serves as a scratch block: the params are synced into it,
        // and its pointer is pushed along with the rule.
        long paramsNative = native_getEffectParamsCache(checkDataHolder());
        params.sync(paramsNative);
        // faceIds and faceGenderType are read straight from the rule and sent with the cache
        // pointer.
        native_pushFaceLimitRuleParams(nativeInstance, rule.faceIds, rule.faceGenderType, paramsNative);
    }

    public void cleanFaceLimitRuleParams() {
        native_cleanFaceLimitRuleParams(nativeInstance);
    }

    public MTEEOptionParams getOptionParams() {
        optionParams.load(native_getOptionParams(nativeInstance));
        return optionParams;
    }

    public void setOptionParams(MTEEOptionParams params) {
        // Same sync pattern as setEffectParams, applied to the option params pointer.
        params.sync(native_getOptionParams(nativeInstance));
    }

    public MTEEMaleMakeupOption getMaleMakeupOption() {
        maleMakeupOption.load(native_getMaleMakeupOption(nativeInstance));
        return maleMakeupOption;
    }

    public void setMaleMakeupOption(MTEEMaleMakeupOption option) {
        option.sync(native_getMaleMakeupOption(nativeInstance));
    }

    public MTEEMeimojiConfig getMeimojiConfig() {
        // The native side fills meimojiConfig's own native object in place instead of returning a
        // pointer to load.
        native_getMeimojiConfig(nativeInstance, meimojiConfig.nativeInstance);
        return meimojiConfig;
    }

    public boolean changeMeimojiConfig(MTEEMeimojiConfig config) {
        // Unlike getMeimojiConfig, this passes the caller's config object rather than the cached
        // one and returns the native result.
        return native_changeMeimojiConfig(nativeInstance, config.nativeInstance);
    }

    public void updateCacheData() {
        native_updateCacheData(nativeInstance);
    }

    public void cleanCacheData() {
        native_cleanCacheData(nativeInstance);
    }

    public void changeEachFaceInOrder() {
        native_changeEachFaceInOrder(nativeInstance);
    }

    /**
     * Returns the native result for the given texture and size; direction, timestamp and from are
     * passed through unchanged.
     */
    public boolean onDrawFrame(int textureId, int width, int height, int direction, int timestamp, int from) {
        return native_onDrawFrame(nativeInstance, textureId, width, height, direction, timestamp, from);
    }

    /**
     * Same inputs as onDrawFrame, but the native side returns an int instead of a boolean.
     */
    public int onDrawFrameOptimize(int textureId, int width, int height, int direction, int timestamp, int from) {
        return native_onDrawFrameOptimize(nativeInstance, textureId, width, height, direction, timestamp, from);
    }

    public void onDestroyed() {
        // Frees only the data holder and leaves the engine handle; MTEEManager.destroyInterface
        // also calls this.
        if (nativeDataHolderInstance != 0) {
            native_releaseDataHolder(nativeDataHolderInstance);
            nativeDataHolderInstance = 0;
        }
    }

    @Override
    public void releaseInstance() {
        native_releaseInstance(nativeInstance);
        onDestroyed();
    }

    public void setKeyValue(String key, String value) {
        // Key and value go to the native side as given; no Java-side state changes.
        native_setKeyValue(nativeInstance, key, value);
    }

    public void postMessage(String message, String data) {
        native_postMessage(nativeInstance, message, data);
    }

    public void setDodgeBurnDeviceType(int deviceType) {
        native_setDodgeBurnDeviceType(nativeInstance, deviceType);
    }

    public void setDodgeBurnEffectType(int effectType) {
        native_setDodgeBurnEffectType(nativeInstance, effectType);
    }

    public void setDodgeBurnModelPath(String modelPath) {
        native_setDodgeBurnModelPath(nativeInstance, modelPath);
    }

    /**
     * Forwards one touch sample; the timestamp here is a long, unlike the int timestamp of
     * onDrawFrame.
     */
    public void onTouchEvent(int action, float x, float y, int pointIndex, long timestamp) {
        native_onTouchEvent(nativeInstance, action, x, y, pointIndex, timestamp);
    }

    public void independentMusicStart(String musicPath) {
        native_independentMusicStart(nativeInstance, musicPath);
    }

    public void independentMusicSeek(float position) {
        native_independentMusicSeek(nativeInstance, position);
    }

    public void independentMusicStop() {
        native_independentMusicStop(nativeInstance);
    }

    public void replayAR() {
        native_replayAR(nativeInstance);
    }

    public void replayBGM() {
        native_replayBGM(nativeInstance);
    }

    public void musicSetVolume(float volume) {
        native_musicSetVolume(nativeInstance, volume);
    }

    public void musicDisable() {
        native_musicDisable(nativeInstance);
    }

    public void musicEnable() {
        native_musicEnable(nativeInstance);
    }

    public void arUndoOnce() {
        native_arUndoOnce(nativeInstance);
    }

    public void arUndoAll() {
        native_arUndoAll(nativeInstance);
    }

    /**
     * Native entry points; except for native_createDataHolder and native_createInstance, each
     * takes an engine or holder handle as its first argument.
     */
    private native void native_setCallback(long instance, long dataInstance, MTEECallback mteeCallback);
    private native boolean native_initial(long instance, long service);
    private native boolean native_onDrawFrame(long instance, int textureId, int width, int height, int direction, int timestamp, int from);
    private native int native_onDrawFrameOptimize(long instance, int textureId, int width, int height, int direction, int timestamp, int from);
    private native boolean native_release(long instance);
    private native boolean native_releaseWithCopyConfig(long instance);
    private native void native_setDebugFilePath(long instance, String filePath);
    private native boolean native_applyConfig(long instance);
    private native boolean native_loadCopyConfig(long instance);
    private native void native_cleanCacheData(long instance);
    private native boolean native_changeConfig(long instance, int config, String configValue);
    private native boolean native_changePublicConfig(long instance, int config, String configValue);
    private native boolean native_changeComplexConfig(long instance, int config, String configValue);
    private native int native_getConfigComplexValue(long instance);
    private native void native_setDebugOption(long instance, long option);
    private native String native_dumpConfig(long instance, long faceID);
    private native void native_updateCacheData(long instance);
    private native void native_changeEachFaceInOrder(long instance);
    private native void native_setDodgeBurnDeviceType(long instance, int deviceType);
    private native void native_setDodgeBurnEffectType(long instance, int effectType);
    private native void native_setDodgeBurnModelPath(long instance, String modelPath);
    private native void native_setKeyValue(long instance, String key, String value);
    private native void native_postMessage(long instance, String message, String data);
    private native void native_onTouchEvent(long instance, int action, float x, float y, int pointIndex, long timestamp);
    private native void native_replayBGM(long instance);
    private native void native_replayAR(long instance);
    private native long native_getTag(long instance);
    private native void native_independentMusicStart(long instance, String path);
    private native void native_independentMusicSeek(long instance, float time);
    private native void native_independentMusicStop(long instance);
    private native void native_musicSetVolume(long instance, float volume);
    private native void native_musicDisable(long instance);
    private native void native_musicEnable(long instance);
    private native void native_arUndoOnce(long instance);
    private native void native_arUndoAll(long instance);
    private native void native_setNativeData(long instance, long data, int type);
    private native long native_getParams(long instance);
    private native long native_getDataRequire(long instance);
    private native long native_getCaptureDataRequire(long instance);
    private native long native_getOptionParams(long instance);
    private native void native_pushFaceLimitRuleParams(long instance, int[] faceIds, int genderIds, long params);
    private native void native_cleanFaceLimitRuleParams(long instance);
    private native long native_getMaleMakeupOption(long instance);
    private native void native_getMeimojiConfig(long instance, long nativeInstance);
    private native boolean native_changeMeimojiConfig(long instance, long nativeInstance);
    private native long native_getFeatureQuery(long instance);
    private native long native_createDataHolder();
    private native void native_releaseDataHolder(long instance);
    private native long native_getEffectParamsCache(long instance);
    private native long native_createInstance(int type);
    private native void native_releaseInstance(long instance);

}
