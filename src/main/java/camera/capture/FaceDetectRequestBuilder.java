/*
 * A chain level that turns on simple face detect statistics in each built request while
 * faceDetectEnabled is true, a flag computed once at class load from Build.MODEL.
 */
package camera.capture;

import android.hardware.camera2.CaptureRequest;
import android.os.Build;

/**
 * Face detect
 */
public class FaceDetectRequestBuilder extends CaptureRequestBuilder {
    public static boolean faceDetectEnabled = Build.MODEL.contentEquals("MI 8");

    public FaceDetectRequestBuilder(CaptureRequestBuilder parent) {
        super(parent);
    }

    @Override
    public void configureBuilder(CaptureRequest.Builder builder) {
        if (faceDetectEnabled) {
            builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE);
        }
    }
}
