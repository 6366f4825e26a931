/*
 * Pairs an int value with a float area percentage, both starting at zero.
 */
package app.face.report.skin;

import com.google.gson.annotations.SerializedName;

public class ValueAreaPercent {
    @SerializedName("value")
    public int value;
    @SerializedName("area_percent")
    public float areaPercent;
}
