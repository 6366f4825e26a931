/*
 * Holds the collection parameters (main camera position, device GPS point, compression flag,
 * picture source and collect source), built through the nested Builder. The builder starts with
 * camera position 3, GPS 0,0 and compression on. build() checks the camera position and the
 * coordinates, logs and resets any value that is out of range, then copies the builder's fields
 * into a new instance.
 */
package collection.extra;

import com.google.gson.JsonObject;

import app.common.util.PictureLog;

/**
 * <p>描述：采集所需的一些参数</p>
 */
public class CollectionExtraInfo {

    /**
     * 主摄像头的位置（1、2 或 3）
     */
    public final int cameraLocate;

    /**
     * 设备的经度位置
     */
    public final double gpsLongitude;

    /**
     * 设备的纬度位置
     */
    public final double gpsLatitude;

    /**
     * 是否进行压缩,默认为TRUE。
     */
    public final boolean isCompress;

    /**
     * 拓展字段
     */
    public final JsonObject extra;

    /**
     * 图片来源
     */
    public final int picSource;

    /**
     * Set from the value passed to the Builder constructor.
     */
    public int collectSource = 0;

    private CollectionExtraInfo(Builder builder) {
        this.cameraLocate = builder.cameraLocate;
        this.gpsLongitude = builder.gpsLongitude;
        this.gpsLatitude = builder.gpsLatitude;
        this.isCompress = builder.isCompress;
        this.extra = null;
        this.picSource = builder.picSource;
        this.collectSource = builder.collectSource;
    }

    public static class Builder {

        public int picSource;
        public int cameraLocate = 3;
        public double gpsLongitude = 0;
        public double gpsLatitude = 0;
        public boolean isCompress = true;
        public int collectSource;

        public Builder(int collectSource) {
            this.collectSource = collectSource;
        }

        /**
         * Invalid values are corrected instead of rejected. A camera position other than 1, 2 or 3
         * becomes 3. A latitude outside -90..90, a longitude outside -180..180, or either value
         * being NaN resets both to 0; for example, lat 95 with lng 10 gives 0, 0. Each throw is
         * caught at once, only so the exception can be logged. The corrections are written back to
         * the builder's own fields.
         */
        public CollectionExtraInfo build() {
            try {
                if (cameraLocate != 2
                    && cameraLocate != 1
                    && cameraLocate != 3) {
                    throw new IllegalArgumentException("Camera locate argument is not accord with defintions.");
                }
            } catch (IllegalArgumentException e) {
                PictureLog.error("CollectionExtraInfo", e);
                cameraLocate = 3;
            }

            try {
                double minLat = -90.0;
                double maxLat = 90.0;
                double minLng = -180.0;
                double maxLng = 180.0;
                if (gpsLatitude < minLat || gpsLatitude > maxLat || Double.isNaN(gpsLatitude) || gpsLongitude < minLng || gpsLongitude > maxLng || Double.isNaN(gpsLongitude)) {
                    throw new IllegalArgumentException("GPS point's lat or lng is illegal.");
                }
            } catch (IllegalArgumentException e) {
                PictureLog.error("CollectionExtraInfo", e);
                gpsLatitude = 0;
                gpsLongitude = 0;
            }

            return new CollectionExtraInfo(this);
        }
    }

    @Override
    public String toString() {
        return "CollectionExtraInfo{" +
               "mCameraLocate=" + cameraLocate +
               ", mGPSLongitude=" + gpsLongitude +
               ", mGPSLatitude=" + gpsLatitude +
               ", mIsCompress=" + isCompress +
               ", mExtra='" + extra + '\'' +
               ", mPicSource=" + picSource +
               '}';
    }
}
