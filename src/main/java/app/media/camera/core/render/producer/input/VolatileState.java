/*
 * Holds a state code and an active flag as volatile fields, so a write on one thread is seen by
 * reads on another.
 */
package app.media.camera.core.render.producer.input;

public class VolatileState {

    public volatile int state;
    public volatile boolean active;

}
