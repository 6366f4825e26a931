/*
 * Holder that accumulates per-key results into one pending material, plus the callbacks to notify.
 * obtainMaterial is the write side and newSet the drain. newSet is synchronized on the store
 * itself, the same monitor ResultRecordingLoader holds when it calls obtainMaterial.
 */
package material.loader;

import app.media.ar.result.DetectionResultCallback;
import app.ai.config.Material;
import app.ai.config.MaterialHolder;

import java.util.ArrayList;
import java.util.List;

public class PendingMaterialStore extends MaterialHolder {
    public Material pending;
    public Boolean pendingFlag;

    @Override
    public synchronized MaterialHolder.MaterialSet newSet() {
        Material result = null;
        Material result2 = null;
        List<DetectionResultCallback> forceReplace2 = null;
        Boolean result3 = null;
        // Both a pending and a current material are needed. The current material is copied but
        // kept, while the pending material, callbacks and flag are reset.
        if (pending != null && material != null) {
            result2 = new Material();
            result2.copyFrom(pending);
            result = new Material();
            result.copyFrom(material);
            if (materials.size() > 0) {
                forceReplace2 = new ArrayList<>();
                forceReplace2.addAll(materials);
            }
            result3 = pendingFlag;

            pending = null;
            materials.clear();
            pendingFlag = null;
        }

        if (result != null && result2 != null) {
            return new MaterialHolder.MaterialSet(result, result2, forceReplace2, result3);
        }
        return null;
    }

    public final Material obtainMaterial(DetectionResultCallback callback, boolean forceReplace) {
        // Each call overwrites the flag, so the latest caller's value is the one drained. A
        // callback is added only once.
        pendingFlag = forceReplace;
        if (pending == null) {
            pending = new Material();
        }

        if (callback != null) {
            if (!materials.contains(callback)) {
                materials.add(callback);
            }
        }

        return pending;
    }

}
