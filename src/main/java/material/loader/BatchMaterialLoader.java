/*
 * Loader variant that batches whole material requests. Each change runs the base diff while
 * holding the change lock. It then queues the request and its callback in a
 * PendingMaterialCollector and stores a copy of the resulting GL-thread material there for
 * applyPendingConfig to drain.
 */
package material.loader;

import app.render.egl.EglContext;
import app.camera.library.effect.core.render.common.result.ResultSink;
import app.media.ar.result.DetectionResultCallback;
import app.ai.config.Material;
import app.ai.config.MaterialHolder;

import java.util.List;

public class BatchMaterialLoader extends MaterialLoader {
    public BatchMaterialLoader(String hubTag, boolean threadSafe, MaterialHolder configSource, ResultSink appliedRecorder, EglContext reporter) {
        super(hubTag, threadSafe, configSource, appliedRecorder, reporter);
    }

    @Override
    public void applyMaterialChange(Material newMaterial, Material materialInGLThread, int optType, DetectionResultCallback listener) {
        // The lock is held for the whole change, so a commit cannot drain a half-queued request.
        // endChange in finally releases it even if the base change throws.
        beginChange();
        try {
            super.applyMaterialChange(newMaterial, materialInGLThread, optType, listener);

            PendingMaterialCollector configSource2 = (PendingMaterialCollector) configSource;
            // A null newMaterial is queued as well; isRestore treats such an entry as not a
            // restore.
            configSource2.materials2.add(newMaterial);
            if (listener != null) {
                configSource2.materials.add(listener);
            }

            synchronized (configSource) {
                configSource.material = new Material();
                configSource.material.copyFrom(materialInGLThread);
            }
        } finally {
            endChange();
        }
    }

    @Override
    public boolean isRestore(MaterialHolder.MaterialSet pair) {
        List<Material> results = pair.materialList;
        // This relies on a non-empty materialList. Only the last queued request decides whether
        // the set is a restore.
        Material lastDetectionResult = results.get(results.size() - 1);
        boolean cameraRestore = lastDetectionResult != null && "cameraSDK_restore".equals(lastDetectionResult.materialId);
        return cameraRestore;
    }
}
