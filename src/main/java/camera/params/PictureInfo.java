/*
 * A mutable record of one captured picture: its data or file path, crop, rotations, mirroring and
 * facing.
 */
package camera.params;

import android.graphics.RectF;

public class PictureInfo {
    /** [输入] 所使用的纵横比。 */
    public AspectRatio aspectRatio;
    /** [Internal][Input] 图片存储路径  */
    public String filePath;
    /** [Internal][Input] 拍摄的图片数据 */
    public byte[] data;
    public int exif;
    public int exifRotation;
    /** [Input] 图片的剪裁在源图片中的位置 **/
    public RectF cropRect;
    /** [输入] 旋转角度 */
    public int rotation;
    /** [输入] 设备方向 */
    public int deviceOrientation;
    public int displayRotation;
    /**  [输入] 是否需要镜像。 */
    public boolean needMirror;
    public String facing;

    @Override
    public String toString() {
        // Leaves out filePath, data, displayRotation and facing, so the image bytes never appear
        // in the string.
        return "PictureInfo{" +
            "aspectRatio=" + aspectRatio +
            ", cropRect=" + cropRect +
            ", exif=" + exif +
            ", exifRotation=" + exifRotation +
            ", rotation=" + rotation +
            ", deviceOrientation=" + deviceOrientation +
            ", needMirror=" + needMirror +
            '}';
    }
}
