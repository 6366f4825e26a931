package app.camera.delegate;

/**
 * Concrete CameraDelegate that adds nothing, making the abstract holder instantiable.
 */
public final class CameraDelegateImpl extends CameraDelegate {


}
