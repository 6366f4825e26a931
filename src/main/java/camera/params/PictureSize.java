/*
 * A Size2 subtype for picture dimensions; DEFAULT is 640 by 480.
 */
package camera.params;

public class PictureSize extends Size2 {

    public final static PictureSize DEFAULT = new PictureSize(640, 480);

    public PictureSize(int width, int height) {
        super(width, height);
    }
}
