/*
 * Plain rectangle of left, top, width and height as doubles under matching JSON keys; the
 * no-argument constructor leaves all four at zero.
 */
package app.face.report;

import com.google.gson.annotations.SerializedName;

public class FaceRectangle {

    public FaceRectangle() {}

    public FaceRectangle(double left, double top, double width, double height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @SerializedName("left")
    public double left;

    @SerializedName("top")
    public double top;

    @SerializedName("width")
    public double width;

    @SerializedName("height")
    public double height;
}
