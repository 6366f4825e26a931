/*
 * Identifies a model file by its path; equality and hash use only that path, so the label never
 * affects set membership.
 */
package app.render.config;

import java.util.Objects;

public class ModelKey {
    public String key;
    public String label;

    public ModelKey(String key, String label) {
        // A null path becomes empty, so equals never dereferences null and all null paths count as
        // one key.
        this.key = key == null ? "" : key;
        this.label = label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ModelKey.class != o.getClass()) return false;
        ModelKey modelType = (ModelKey) o;
        return key.equals(modelType.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
