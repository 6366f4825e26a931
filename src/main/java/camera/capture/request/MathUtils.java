/*
 * Bounds v to [min, max]; if min exceeds max, max is returned.
 */
package camera.capture.request;

public class MathUtils {
    public static int clamp(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }
}
