/*
 * Holds per-detector model folders and, per type, a set of model files, each map filled through
 * its own method.
 */
package app.render.config;

import android.text.TextUtils;
import i.a.c.g.a.camera.util.CameraLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AiEngineConfiguration {
    public final Map<String, String> modelDirs = new HashMap<>(10);
    public final Map<String, Set<ModelKey>> modelFiles = new HashMap<>(16);
    public String modelDir;

    public void setModelDir(String detectorType, String folderPath) {
        // TextUtils.isEmpty is true for null or zero length, so either gap logs a warning and
        // leaves the map unchanged; a later call for the same type replaces the folder.
        if (TextUtils.isEmpty(detectorType) || TextUtils.isEmpty(folderPath)) {
            CameraLogger.warn("MTAiEngineBaseConfiguration", "setModelDir detectorType or folderPath is empty");
            return;
        }
        modelDirs.put(detectorType, folderPath);
    }

    public void addModelFile(String type, String modelPath, String label) {
        Set<ModelKey> modelKeySet = modelFiles.get(type);
        if (modelKeySet == null) {
            modelKeySet = new HashSet<>();
            modelFiles.put(type, modelKeySet);
        }
        // ModelKey equality uses only the path, so re-adding a path with another label keeps the
        // first label.
        modelKeySet.add(new ModelKey(modelPath, label));
    }
}
