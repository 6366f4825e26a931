/*
 * Loader that records the outcome of every single key change into a PendingMaterialStore.
 * applyMaterialChange first notes whether the request is a camera restore, then runs the base
 * diff. Each resulting update or delete runs under the change lock and, via recordResult, writes
 * the key, its value (null for deletes) and its success flag into the store's pending material. It
 * also stores a fresh copy of the GL-thread material.
 */
package material.loader;

import app.render.egl.EglContext;
import app.camera.library.effect.core.render.common.result.ResultSink;
import app.media.ar.result.DetectionResultCallback;
import app.ai.config.Material;
import app.ai.config.MaterialHolder;
import i.a.c.g.a.camera.util.CameraLogger;

import java.util.Map;

public class ResultRecordingLoader extends MaterialLoader {

    /**
     * Set at the start of each applyMaterialChange and read by recordResult for every key of that
     * change.
     */
    public boolean cameraRestore;

    public ResultRecordingLoader(String hubTag, boolean threadSafe, MaterialHolder configSource, ResultSink appliedRecorder, EglContext reporter) {
        super(hubTag, threadSafe, configSource, appliedRecorder, reporter);
    }

    @Override
    public void applyMaterialChange(Material newMaterial, Material materialInGLThread, int optType, DetectionResultCallback listener) {
        cameraRestore = newMaterial != null && "cameraSDK_restore".equals(newMaterial.materialId);
        super.applyMaterialChange(newMaterial, materialInGLThread, optType, listener);
    }

    @Override
    public boolean updateConfig(int key, String value, int type, Material updateMaterial, Map<Integer, Boolean> resultFlag, boolean updateSingleMaterial, DetectionResultCallback listener) {
        // The lock is taken per key rather than per change. updateConfig's nested call into the
        // overridden deleteConfig is allowed because configLock is reentrant.
        beginChange();
        try {
            boolean result = super.updateConfig(key, value, type, updateMaterial, resultFlag, updateSingleMaterial, listener);
            recordResult(key, value, type, result, updateMaterial, listener);
            return result;
        } finally {
            endChange();
        }
    }

    @Override
    public boolean deleteConfig(int key, int type, Material updated, Map<Integer, Boolean> resultFlag, DetectionResultCallback listener) {
        beginChange();
        try {
            boolean result = super.deleteConfig(key, type, updated, resultFlag, listener);
            recordResult(key, null, type, result, updated, listener);
            return result;
        } finally {
            endChange();
        }
    }

    @Override
    public boolean isRestore(MaterialHolder.MaterialSet newSet) {
        // A missing flag counts as not a restore.
        Boolean cameraRestore = newSet.forceReplace;
        return cameraRestore != null && cameraRestore;
    }

    public final void recordResult(int key, String value, int type, boolean response, Material m, DetectionResultCallback listener) {
        // This is the same monitor as PendingMaterialStore.newSet, so a drain cannot see a key
        // without its flag or snapshot. A type other than 1 or 2 records nothing but still
        // refreshes the snapshot.
        synchronized (configSource) {
            if (type == 1) {
                PendingMaterialStore store = (PendingMaterialStore) configSource;
                Material pending = store.obtainMaterial(listener, cameraRestore);
                if (pending != null) {
                    pending.configs.put(key, value);
                    pending.flags.put(key, response);
                } else {
                    CameraLogger.error("MaterialAppliedResultSyncPath", "material is null");
                }
            } else if (type == 2) {
                PendingMaterialStore store = (PendingMaterialStore) configSource;
                Material pending = store.obtainMaterial(listener, cameraRestore);
                if (pending != null) {
                    pending.complexConfigs.put(key, value);
                    pending.complexFlags.put(key, response);
                } else {
                    CameraLogger.error("MaterialAppliedResultSyncPath", "material is null");
                }
            }

            configSource.material = new Material();
            configSource.material.copyFrom(m);
        }
    }

}
