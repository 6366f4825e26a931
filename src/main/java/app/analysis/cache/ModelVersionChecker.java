/*
 * Reports whether the "delete" flag in the "ModelVersion" preferences is set, defaulting to false.
 */
package app.analysis.cache;

import app.common.util.CommonUtils;

public class ModelVersionChecker {
    public static boolean isModelDeleted() {
        synchronized (ModelVersionChecker.class) {
            return CommonUtils.getSharedPrefs("ModelVersion").getBoolean("delete", false);
        }
    }
}
