/*
 * Base for holders of a current material and a list of detection result callbacks. Subclasses
 * build MaterialSet snapshots through newSet.
 */
package app.ai.config;

import app.media.ar.result.DetectionResultCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class MaterialHolder {
    public final List<DetectionResultCallback> materials = new ArrayList<>();
    public Material material;

    /**
     * An inner (non-static) class, so each set is tied to the holder instance that created it.
     */
    public class MaterialSet {
        public Material material;
        public final List<Material> materialList;
        public final List<DetectionResultCallback> effects;
        public Boolean forceReplace;

        /**
         * Wraps the second material in a fresh single-element list; the callback list is stored as
         * given, not copied.
         */
        public MaterialSet(Material material, Material material2, List<DetectionResultCallback> effects, Boolean forceReplace) {
            this.material = material;
            materialList = new ArrayList<>();
            materialList.add(material2);
            this.effects = effects;
            this.forceReplace = forceReplace;
        }

        /**
         * The list is used as given and forceReplace stays null, so readers must handle a null
         * Boolean.
         */
        public MaterialSet(Material material, List<Material> materialList, List<DetectionResultCallback> effects) {
            this.material = material;
            this.materialList = materialList;
            this.effects = effects;
        }
    }

    public abstract MaterialSet newSet();

}
