/*
 * Writes autofocus and auto-exposure keys into a capture request from Getter suppliers that are
 * read fresh each time configureBuilder runs. Focus mode, AF and AE regions, exposure compensation
 * and the AE lock all come from these suppliers. A legacy Camera.Parameters focus-mode string is
 * translated into a camera2 AF mode. When AF is disabled, the AF mode is forced to AUTO only if
 * the camera info allows it. In that case AE is also locked.
 */
package camera.capture.request.focus;

import android.hardware.Camera;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.text.TextUtils;

import app.camera.holder.Getter;
import camera.capture.CaptureRequestBuilder;
import com.renvozo.library.media.camera.basecamera.v2.CameraInfoImpl2;

public class AfAeRequestConfigurator extends CaptureRequestBuilder {
    /** 对焦模式 */
    public Getter<String> focusMode;

    /**
     * A null value leaves AF regions unset.
     */
    public Getter<MeteringRectangle[]> afRegions;

    public Getter<MeteringRectangle[]> aeRegions;

    public Getter<Integer> exposureCompensation;

    public Getter<Boolean> aeLocked;

    public Getter<Boolean> afDisabled;
    /**
     * Optional; when null or afAutoMode is false, disabling AF leaves the AF mode key untouched.
     */
    public CameraInfoImpl2 cameraInfo;

    public AfAeRequestConfigurator(CaptureRequestBuilder commonRequestBuilder) {
        super(commonRequestBuilder);
    }

    @Override
    public void configureBuilder( CaptureRequest.Builder builder) {
        final String focusMode=this.focusMode.get();

        // afDisabled and aeLocked must return non-null, since their Boolean values are unboxed
        // here and below.
        if (afDisabled.get()) {
            if(cameraInfo!=null&&cameraInfo.afAutoMode) {
                builder.set(CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_AUTO);
            }
        } else {
            // A null or empty focus mode leaves the AF mode key untouched.
            if (!TextUtils.isEmpty(focusMode)) {
                builder.set(CaptureRequest.CONTROL_AF_MODE,
                        focusModeToAfMode(focusMode));
            }
        }

        final MeteringRectangle[] aeRegions=this.aeRegions.get();
        final MeteringRectangle[] afRegions=this.afRegions.get();
        if (aeRegions != null) {
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, aeRegions);
        }
        // AF regions are skipped for fixed focus, which maps to AF_MODE_OFF.
        if (afRegions != null &&
                !Camera.Parameters.FOCUS_MODE_FIXED.equals(focusMode)) {
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, afRegions);
        }

        Integer i=exposureCompensation.get();
        builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, i);
        // The lock is only ever set to true here; otherwise this method does not touch the key.
        if (afDisabled.get() || aeLocked.get()) {
            builder.set(CaptureRequest.CONTROL_AE_LOCK, true);
        }


    }

    /**
     * Maps legacy focus-mode strings to AF modes, with infinity sharing AUTO with auto. For
     * example, FOCUS_MODE_MACRO gives CONTROL_AF_MODE_MACRO, and any unlisted string returns -1.
     */
    private int focusModeToAfMode(String focusMode) {
        int afMode;
        switch (focusMode) {
            case Camera.Parameters.FOCUS_MODE_AUTO:
            case Camera.Parameters.FOCUS_MODE_INFINITY:
                afMode = CaptureRequest.CONTROL_AF_MODE_AUTO;
                break;
            case Camera.Parameters.FOCUS_MODE_FIXED:
                afMode = CaptureRequest.CONTROL_AF_MODE_OFF;
                break;
            case Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE:
                afMode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
                break;
            case Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO:
                afMode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
                break;
            case Camera.Parameters.FOCUS_MODE_EDOF:
                afMode = CaptureRequest.CONTROL_AF_MODE_EDOF;
                break;
            case Camera.Parameters.FOCUS_MODE_MACRO:
                afMode = CaptureRequest.CONTROL_AF_MODE_MACRO;
                break;
            default:
                afMode = -1;
        }
        return afMode;
    }
}
