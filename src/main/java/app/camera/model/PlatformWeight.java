/*
 * Made from a width and a height; it declares no fields or methods.
 */
package app.camera.model;

public class PlatformWeight {
    public PlatformWeight(int width, int height) {
    }
}
