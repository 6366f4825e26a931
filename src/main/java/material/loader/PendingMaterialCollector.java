/*
 * Holder that gathers material requests and their callbacks between commits. newSet drains them,
 * together with a copy of the current material, into one MaterialSet and resets all three, so each
 * queued request is handed out once.
 */
package material.loader;

import app.media.ar.result.DetectionResultCallback;
import app.ai.config.Material;
import app.ai.config.MaterialHolder;

import java.util.ArrayList;
import java.util.List;

public class PendingMaterialCollector extends MaterialHolder {

    public final List<Material> materials2 = new ArrayList<>();

    @Override
    public MaterialHolder.MaterialSet newSet() {
        MaterialHolder.MaterialSet result = null;
        List<Material> result2 = null;
        Material result3 = null;
        List<DetectionResultCallback> callbacksWithPendingMaterial2 = null;
        // Queued requests with no stored current material are left waiting for a later call. The
        // callback list stays null when none were queued.
        if (materials2.size() > 0 && material != null) {
            result2 = new ArrayList<>();
            result2.addAll(materials2);
            result3 = new Material();
            result3.copyFrom(material);
            if (materials.size() > 0) {
                callbacksWithPendingMaterial2 = new ArrayList<>();
                callbacksWithPendingMaterial2.addAll(materials);
            }

            materials2.clear();
            materials.clear();
            material = null;
        }

        if (result3 != null && result2 != null && result2.size() > 0) {
            result = new MaterialHolder.MaterialSet(result3, result2, callbacksWithPendingMaterial2);
        }
        return result;
    }
}
