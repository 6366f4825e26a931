/*
 * Marker type for capture result targets; it declares no methods.
 */
package app.camera.capture;

public interface ResultReceiver {
}
