package app.camera.library.effect.core.render.material;

import material.loader.MaterialLoadTask;
import material.loader.MaterialLoader;

/**
 * Drives material loads on the render thread.
 */
public class MaterialController {
    /**
     * The token of one load: it decides on the render thread whether the load still applies and
     * hears when it is done.
     */
    public interface LoadRequest extends MaterialLoader.ImageDataMessage {
        boolean shouldLoad(MaterialLoadTask task);

        void onLoaded();
    }
}
