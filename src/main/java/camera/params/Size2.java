/*
 * Integer width and height with value equality.
 */
package camera.params;

public class Size2 {
    public int width  = 0;
    public int height = 0;

    public Size2(){
        width = 0;
        height = 0;
    }
    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }
    public void copyFrom(Size2 another){
        width = another.width;
        height = another.height;
    }
    @Override
    public boolean equals(Object obj) {
        // Any Size2 subtype passes, so a PictureSize and a PreviewSize with equal dimensions are
        // equal.
        if (!(obj instanceof  Size2)) {
            return false;
        }
        Size2 other = (Size2) obj;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // Swaps the two 16-bit halves of width and XORs in height: width 1 and height 2 give 65536
        // ^ 2 = 65538.
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return width + " x " + height;
    }
}
