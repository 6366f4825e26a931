/*
 * Four integer region scores under camelCase JSON keys, unlike the snake_case keys of the other
 * report holders.
 */
package app.face.report.skin;

import com.google.gson.annotations.SerializedName;

public class RegionScores {
    @SerializedName("forehead")
    public int forehead;
    @SerializedName("betweenBrow")
    public int betweenBrow;
    @SerializedName("leftCheek")
    public int leftCheek;
    @SerializedName("rightCheek")
    public int rightCheek;
}
