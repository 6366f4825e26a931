/*
 * Translates a legacy Camera.Parameters flash-mode string into a camera2 AE mode and flash mode
 * pair on each request. The string is read from the Getter each time configureBuilder runs. A null
 * mode, or any string not listed such as red-eye, leaves both keys unset.
 */
package camera.capture.request.focus;

import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import app.camera.holder.Getter;
import camera.capture.CaptureRequestBuilder;

public class FlashModeConfigurator extends CaptureRequestBuilder {
    public Getter<String> flashMode;


    public FlashModeConfigurator(CameraDevice device,
                                        Getter<String> flashMode) {
        super(device);
        this.flashMode = flashMode;
    }

    @Override
    public void configureBuilder( CaptureRequest.Builder builder) {
        String flashMode = this.flashMode.get();
        if (flashMode == null)
            return;

        switch (flashMode) {
            case Camera.Parameters.FLASH_MODE_OFF:
                // Plain AE with the flash off.
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            // AE fires the flash on every capture.
            case Camera.Parameters.FLASH_MODE_ON:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
                break;
            case Camera.Parameters.FLASH_MODE_AUTO:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                // FLASH_MODE stays OFF so that AE alone decides when to fire.
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case  Camera.Parameters.FLASH_MODE_TORCH:
                // AE stays plain ON so that FLASH_MODE TORCH controls the lamp.
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                break;
        }
    }
}
