/*
 * Base logic for pushing material configuration into an MTEE backend. A change is diffed key by
 * key against the material the GL thread already holds. updateConfig and deleteConfig call
 * changeConfig, which forwards plain (type 1) or complex (type 2) keys to mteeInterface, then
 * mirror the outcome into that material's maps and the caller's flag maps. Separately,
 * applyPendingConfig drains configSource and commits with mteeInterface.applyConfig. With
 * threadSafe set, configLock and configCondition keep edits and that commit from overlapping.
 */
package material.loader;

import android.os.ConditionVariable;
import android.text.TextUtils;

import app.render.egl.EglContext;
import app.camera.library.effect.core.render.common.result.ResultSink;
import app.media.ar.result.DetectionResultCallback;
import app.ai.config.Material;
import app.ai.config.MaterialHolder;
import i.a.c.g.a.camera.util.CameraLogger;
import app.render.monitor.BuglyLogHelper;

import com.renvozo.mtee.MTEEInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Subclasses supply isRestore and decide what goes into configSource. BatchMaterialLoader queues
 * whole requests, while ResultRecordingLoader records each key's result.
 */
public abstract class MaterialLoader {
    public final String hubTag;

    /**
     * 参数修改 是否线程安全
     */
    public final boolean threadSafe;
    public final MaterialHolder configSource;
    public final ResultSink appliedRecorder;
    public final EglContext configReporter;

    /**
     * Held by an edit between beginChange and endChange, and taken with tryLock by
     * applyPendingConfig. It is reentrant, so a thread inside beginChange can nest further change
     * calls.
     */
    public final ReentrantLock configLock = new ReentrantLock();
    /**
     * Starts open. applyPendingConfig closes it when it finds an edit in progress and reopens it
     * after a successful commit. beginChange waits on it for at most one second.
     */
    public final ConditionVariable configCondition = new ConditionVariable(true);

    /**
     * Not set by the constructor; it must be assigned before changeConfig or applyPendingConfig
     * runs.
     */
    public MTEEInterface mteeInterface;

    public MaterialLoader(String hubTag, boolean threadSafe, MaterialHolder configSource, ResultSink appliedRecorder, EglContext reporter) {
        this.hubTag = hubTag;
        this.threadSafe = threadSafe;
        this.configSource = configSource;
        this.appliedRecorder = appliedRecorder;
        configReporter = reporter;
    }

    public abstract boolean isRestore(MaterialHolder.MaterialSet pair);

    /**
     * 从 {@link #configSource} 中获取最新的参数，并应用到 {@link #mteeInterface}中
     */
    public MaterialHolder.MaterialSet applyPendingConfig() {
        boolean newConfigApplied = false;
        if (threadSafe) {
            if (configLock.tryLock()) {
                newConfigApplied = true;
            } else {
                if (CameraLogger.enabled) logDebug("[AppMsg]try apply config,but some configs are changing now");
                // Closing makes later beginChange calls wait up to one second each until a commit
                // reopens it. That gives this method a window to win tryLock on its next call.
                configCondition.close();
            }
        } else {
            newConfigApplied = true;
        }
        if (!newConfigApplied) {
            return null;
        }

        // The finally releases configLock on every exit after a successful tryLock, including the
        // early null returns. endChange does nothing when threadSafe is off.
        try {
            //获得当前待应用的所有参数
            MaterialHolder.MaterialSet materialSet = configSource.newSet();
            if (materialSet == null) {
                return null;
            }
            // A set with neither a current material nor queued entries has nothing to commit, so
            // applyConfig is skipped.
            if ((materialSet.material == null) && (materialSet.materialList == null || materialSet.materialList.size() == 0)) {
                return null;
            }
            //同步到 mtee 后台
            if (CameraLogger.enabled) logDebug("[AppMsg][ChangeMaterial]before apply config to mteee");
            BuglyLogHelper.logPauseStart("mtee_apply_config");
            // applyConfig runs while configLock is held, so no edit can interleave with the
            // commit.
            mteeInterface.applyConfig();
            BuglyLogHelper.logPauseEndByKey("mtee_apply_config");
            if (CameraLogger.enabled)
                logDebug("[AppMsg][ChangeMaterial]after apply config to mteee");
            if (threadSafe) {
                configCondition.open();
            }
            return materialSet;
        } finally {
            if (newConfigApplied) {
                endChange();
            }
        }
    }

    //#region change config

    public void beginChange() {
        if (threadSafe) {
            if (CameraLogger.enabled) {
                logDebug("changeAllConfig,get applyingConfig's lock...");
            }
            // A timeout is only logged and the lock is still taken, so a closed condition delays
            // an edit by at most one second.
            if (!configCondition.block(1000)) {
                if (CameraLogger.enabled) {
                    logError("changeAllConfig,get applyingConfig's lock time out,continue");
                }
            } else {
                if (CameraLogger.enabled) {
                    logDebug("changeAllConfig,get applyingConfig's lock success，get changing config lock now...");
                }
            }
            configLock.lock();
        }
    }

    /**
     * Must pair with beginChange on the same thread when threadSafe is set; ReentrantLock.unlock
     * throws IllegalMonitorStateException otherwise.
     */
    public void endChange() {
        if(threadSafe) {
            configLock.unlock();
        }
    }

    /**
     * Returns the backend's answer for opType 1 or 2, and false without calling the backend for
     * any other opType. An empty value is sent as null, which is how deletes reach the backend.
     */
    public boolean changeConfig(int jniType, String value, int opType) {
        if ("".equals(value)) {
            value = null;
        }

        if (CameraLogger.enabled) {
            logDebug("[AppMsg]start to changeConfig type:" + opType + ",key:" + jniType + ",value:" + value);
        }
        boolean result = false;
        // 1: 普通配置, 2: 复杂配置
        switch (opType) {
            case 1:
                result = mteeInterface.changeConfig(jniType, value);
                break;

            case 2:
                result = mteeInterface.changeComplexConfig(jniType, value);
                break;
        }
        if (CameraLogger.enabled) {
            logDebug("[AppMsg]changeConfig finish type:" + opType + ",key:" + jniType + ",result:" + result + ",value:" + value);
        }
        return result;
    }

    public boolean updateConfig(int jniType, String value, int opType, Material updated, Map<Integer, Boolean> flags, boolean forceUpdate, DetectionResultCallback listener) {
        // A null or empty value turns the update into a delete of that key.
        if (TextUtils.isEmpty(value)) {
            return deleteConfig(jniType, opType, updated, flags, listener);
        }

        boolean needUpdateToNative = forceUpdate;
        Map<Integer, String> reference = null;
        switch (opType) {
            case 1:
                reference = updated.configs;
                break;

            case 2:
                reference = updated.complexConfigs;
                break;
        }
        // Example: configs holds {5:"a"}. Updating key 5 to "a" without forceUpdate skips the
        // backend and keeps success true, while "b" calls changeConfig. For an opType other than 1
        // or 2 the reference stays null, so only forceUpdate reaches the backend.
        if (!needUpdateToNative) {
            needUpdateToNative = reference != null && !value.equals(reference.get(jniType));
        }

        boolean updateSuccess = true;
        if (needUpdateToNative) {
            updateSuccess = changeConfig(jniType, value, opType);
        } else {
            if (CameraLogger.enabled) {
                logDebug("[AppMsg]ready to change config but value is not changed,type:" + opType + ",key:" + jniType + ",value:" + value);
            }
        }

        if (updateSuccess) {
            switch (opType) {
                case 1:
                    updated.configs.put(jniType, value);
                    break;

                case 2:
                    updated.complexConfigs.put(jniType, value);
                    break;
            }
        } else {
            // On failure the key is dropped locally, so a later update with the same value no
            // longer matches and is sent again.
            switch (opType) {
                case 1:
                    updated.configs.remove(jniType);
                    break;

                case 2:
                    updated.complexConfigs.remove(jniType);
                    break;
            }
        }

        if (flags != null) {
            flags.put(jniType, updateSuccess);
        }
        return updateSuccess;
    }

    /**
     * Here jniType1 is the opType. The key is removed locally whatever the backend returns, while
     * the flag records the backend's answer.
     */
    public boolean deleteConfig(int jniType, int jniType1, Material updated, Map<Integer, Boolean> flags, DetectionResultCallback listener) {
        boolean deleteResult = changeConfig(jniType, null, jniType1);
        switch (jniType1) {
            case 1:
                updated.configs.remove(jniType);
                break;

            case 2:
                updated.complexConfigs.remove(jniType);
                break;
        }
        if (flags != null) {
            flags.put(jniType, deleteResult);
        }

        return deleteResult;
    }

    /**
     * Every branch handles complex configs before plain ones. An optType outside 0 to 3 with a
     * non-null newMaterial changes nothing.
     */
    public void applyMaterialChange(Material newMaterial, Material materialInGLThread, int optType, DetectionResultCallback listener) {
        // optType: 0 全量更新, 1 修改, 2 和 3 删除
        if (newMaterial == null || optType == 3 || optType == 2) {
            // With optType 2 and a newMaterial, only the keys listed in newMaterial are deleted.
            // With optType 3 or no newMaterial, every key applied in materialInGLThread is
            // deleted, and there is no flag map to fill.
            Map<Integer, String> confs = (newMaterial != null && optType != 3 ? newMaterial : materialInGLThread).configs;
            Map<Integer, String> complexConfs = (newMaterial != null && optType != 3 ? newMaterial : materialInGLThread).complexConfigs;
            if (complexConfs != null) {
                if (CameraLogger.enabled) logDebug("[ChangeMaterial]start to delete a complex config,optType:" + optType);

                // A copy is iterated because deleteConfig removes from materialInGLThread's maps,
                // which are the source here for optType 3 or a null newMaterial. Iterating them
                // directly would throw ConcurrentModificationException.
                Iterator it = new HashMap<Integer, String>(complexConfs).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) it.next();
                    deleteConfig(entry.getKey(), 2, materialInGLThread, newMaterial == null ? null : newMaterial.complexFlags, listener);
                }
            }

            if (confs != null) {
                if (CameraLogger.enabled) {
                    logDebug("[ChangeMaterial]start to delete a config,optType:" + optType);
                }

                Iterator iterator = new HashMap<Integer, String>(confs).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    deleteConfig(((Integer) entry.getKey()), 1, materialInGLThread, newMaterial == null ? null : newMaterial.flags, listener);
                }
            }
        } else if (optType == 1) {
            // Partial update: only listed keys are sent, each through updateConfig's change check
            // unless forceReplace is set. Keys absent from newMaterial stay applied.
            Map<Integer, String> configToUpdate = newMaterial.configs;
            Map<Integer, String> complexConfigToUpdate = newMaterial.complexConfigs;

            if (complexConfigToUpdate != null) {
                if (CameraLogger.enabled) {
                    logDebug("[ChangeMaterial]start to modify a complex config,optType:" + optType);
                }

                Iterator it = complexConfigToUpdate.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) it.next();
                    updateConfig(entry.getKey(), entry.getValue(), 2, materialInGLThread, newMaterial.complexFlags, newMaterial.forceReplace, listener);
                }
            }

            //更新配置
            if (configToUpdate != null) {
                if (CameraLogger.enabled) {
                    logDebug("[ChangeMaterial]start to modify a config,optType:" + optType);
                }

                Iterator iterator = configToUpdate.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    updateConfig((Integer) entry.getKey(), (String) entry.getValue(), 1, materialInGLThread, newMaterial.flags, newMaterial.forceReplace, listener);
                }
            }
        } else if (optType == 0) {
            // Full replace: keys present in newMaterial are updated and struck from a copy of the
            // applied keys, and the rest are deleted. Example: applied {1:"a",2:"b"} and new
            // {2:"c",3:"d"} updates 2 and 3, then deletes 1.
            Map<Integer, String> newConfig = newMaterial.configs;
            Map<Integer, String> newComplexConfigs = newMaterial.complexConfigs;

            //全量更新
            HashMap<Integer, String> deleteConfigs = new HashMap<Integer, String>(materialInGLThread.configs);
            // materialInGLThread's maps must be non-null here, as the HashMap copy constructor
            // rejects null.
            HashMap<Integer, String> deleteComplexConfigs = new HashMap<Integer, String>(materialInGLThread.complexConfigs);
            //更新配置
            if (newComplexConfigs != null) {
                if (CameraLogger.enabled) {
                    logDebug("[ChangeMaterial]start to modify a complex config,optType:" + optType);
                }

                Iterator it = newComplexConfigs.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) it.next();
                    updateConfig(entry.getKey(), entry.getValue(), 2, materialInGLThread, newMaterial.complexFlags, newMaterial.forceReplace, listener);
                    deleteComplexConfigs.remove(entry.getKey());
                }
            }


            //删除配置
            if (CameraLogger.enabled) {
                logDebug("[ChangeMaterial]start to delete a complex config,optType:" + optType);
            }
            // Deletes run after all complex updates, so only keys the new material no longer has
            // are removed.
            Iterator it = deleteComplexConfigs.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) it.next();
                deleteConfig(entry.getKey(), 2, materialInGLThread, newMaterial.complexFlags, listener);
            }

            //更新配置
            if (newConfig != null) {
                if (CameraLogger.enabled) {
                    logDebug("[ChangeMaterial]start to modify a config,optType:" + optType);
                }

                Iterator iterator = newConfig.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    updateConfig((Integer) entry.getKey(), (String) entry.getValue(), 1, materialInGLThread, newMaterial.flags, newMaterial.forceReplace, listener);
                    deleteConfigs.remove(entry.getKey());
                }
            }

            //删除配置
            if (CameraLogger.enabled) {
                logDebug("[ChangeMaterial]start to delete a config,optType:" + optType);
            }
            Iterator iterator = deleteConfigs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                deleteConfig((Integer) entry.getKey(), 1, materialInGLThread, newMaterial.flags, listener);
            }
        }
    }

    /**
     * The log helpers check CameraLogger.enabled again and append hubTag, so output from
     * different loaders can be told apart.
     */
    public void logError(String msg) {
        if (CameraLogger.enabled) {
            CameraLogger.error("AbsMaterialLoader", msg + ",current hubTag:" + hubTag);
        }
    }

    public void logDebug(String msg) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("AbsMaterialLoader", msg + ",current hubTag:" + hubTag);
        }
    }

    public void logWarn(String msg) {
        if (CameraLogger.enabled) {
            CameraLogger.warn("AbsMaterialLoader", msg + ",current hubTag:" + hubTag);
        }
    }

    /**
     * Marker type for load tokens; MaterialLoadTask also requires the token to be a
     * MaterialController.LoadRequest.
     */
    public interface ImageDataMessage {
    }
}
