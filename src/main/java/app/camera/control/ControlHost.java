/*
 * Empty abstract base type for hosts; CameraCallbackAdapter keeps one as its host.
 */
package app.camera.control;

public abstract class ControlHost {
}
