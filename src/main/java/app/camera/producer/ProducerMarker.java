/*
 * Empty marker interface implemented by ProducerManager.
 */
package app.camera.producer;

public interface ProducerMarker {
}
