package app.render.config;

import android.hardware.Camera;

/**
 * 相机参数说明
 */
public class CameraParams extends FocusConfig {
    /**
     * Defaults come from android.hardware.Camera constants: flash off and continuous-picture
     * focus.
     */
    public String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    public String focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
    public boolean autoWhiteBalance = true;
    public boolean autoExposure;
    /** The camera to open first (front unless set; the hub's strategy answers it until a camera is attached). */
    public boolean frontFacing = true;

    public boolean stabilization = true;
    public boolean torch = false;
    public boolean zoomEnabled = true;
    public boolean faceDetect = true;

    public int zoomLevel = 0;
    public boolean recording = false;

    /**
     * What the camera input source reads when it builds the camera: the camera options' focus and
     * flash switches, preview rotation and Camera2 wish, and the focus
     * view's id and touch-area width (no focus manager while either is 0).
     */
    public boolean focusEnabled = true;
    public boolean flashEnabled = true;
    public int previewRotation;
    public boolean camera2Enabled;
    public int focusViewId;
    public int focusAreaWidth;
}
