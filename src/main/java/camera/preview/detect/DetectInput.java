/*
 * Mutable holder for one detect pass: NV21 data, width, Y buffer, coordinate arrays, RGBA detect
 * params and an enabled flag.
 */
package camera.preview.detect;

import media.capture.sdk.core.render.engine.DetectParams;

import java.nio.FloatBuffer;

public class DetectInput {

    public int[] nv21Data;

    public int width;

    public FloatBuffer yBuffer;

    public final DetectParams rgbaDetect = new DetectParams();

    public float[] coordsA;

    public float[] coordsB;

    public boolean enabled;
}
