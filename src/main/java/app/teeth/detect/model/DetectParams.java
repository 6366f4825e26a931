/*
 * Plain holder for a count and a float threshold, with no validation.
 */
package app.teeth.detect.model;

public class DetectParams {

    public int count;
    public float threshold;

}
