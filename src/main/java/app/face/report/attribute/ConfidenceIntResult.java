/*
 * Holds a double confidence and an int value under JSON keys confidence and value; the only
 * constructor sets both.
 */
package app.face.report.attribute;

import com.google.gson.annotations.SerializedName;

public class ConfidenceIntResult {

    @SerializedName("confidence")
    public double confidence = -1;

    @SerializedName("value")
    public int value = -1;

    public ConfidenceIntResult(double confidence, int value) {
        this.confidence = confidence;
        this.value = value;
    }
}
