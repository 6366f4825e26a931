/*
 * Describes a material as per-component config strings and boolean flags, each in a plain and a
 * complex variant, plus an ID and a force-replace switch.
 */
package app.ai.config;

import java.util.HashMap;
import java.util.Map;

public class Material {
    /**
     * The keys are component identifiers; putConfig and putComplexConfig overwrite any earlier
     * value for the same component.
     */
    public final Map<Integer, String> configs = new HashMap<>(4);
    public final Map<Integer, String> complexConfigs = new HashMap<>(4);
    public final Map<Integer, Boolean> flags = new HashMap<>(4);
    public final Map<Integer, Boolean> complexFlags = new HashMap<>(4);
    public String materialId;
    public boolean forceReplace;

    /**
     * Replaces this object's whole state rather than merging it. The maps are cleared first, so
     * keys absent from the source disappear. The maps stay final and keep their identity, so
     * callers holding references to them see the new contents.
     */
    public void copyFrom(Material material) {
        this.configs.clear();
        this.configs.putAll(material.configs);
        this.complexConfigs.clear();
        this.complexConfigs.putAll(material.complexConfigs);
        this.flags.clear();
        this.flags.putAll(material.flags);
        this.complexFlags.clear();
        this.complexFlags.putAll(material.complexFlags);
        this.materialId = material.materialId;
        this.forceReplace = material.forceReplace;
    }

    public void putConfig(int component, String value) {
        configs.put(component, value);
    }

    public void putComplexConfig(int component, String value) {
        complexConfigs.put(component, value);
    }

    /**
     * Leaves the object in its just-built state, with an empty config, no ID and force-replace
     * off.
     */
    public void clear() {
        configs.clear();
        complexConfigs.clear();
        flags.clear();
        complexFlags.clear();
        forceReplace = false;
        materialId = null;
    }

    @Override
    public String toString() {
        // Only the two config maps are listed; the flag maps are not printed.
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append("config={");
        sb.append("\n");
        for (Map.Entry<Integer, String> entry : configs.entrySet()) {
            sb.append(entry.getKey());
            sb.append(":");
            sb.append(entry.getValue());
            sb.append("\n");
        }
        sb.append("}\n");
        sb.append("complexConfig={");
        sb.append("\n");
        for (Map.Entry<Integer, String> entry : complexConfigs.entrySet()) {
            sb.append(entry.getKey());
            sb.append(":");
            sb.append(entry.getValue());
            sb.append("\n");
        }
        // Entry order follows HashMap iteration, so it can differ between runs.
        return "MTEEMaterial{mMaterialId='" + materialId + ", mIsForceReplace=" + forceReplace + "'\n" + sb.toString() + "}\n";
    }
}
