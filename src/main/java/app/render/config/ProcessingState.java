/*
 * Holds a detection delegate plus a width and height.
 */
package app.render.config;

public class ProcessingState {
    public EngineDelegate detectionState;
    public int width;
    public int height;
}
