package sdk.media.camera.engine.core.effect.mtee.extension;

/**
 * Holds the render engine's extension of a hub; the last user of the shared GL resources releases
 * it and clears the holder.
 */
public class ExtensionHolder {
    public Extension extension;

    public interface Extension {
        void release();
    }
}
