package app.camera.impl.feature.listener;

import com.renvozo.library.media.camera.MTCamera;

/**
 * The device's auto focus pass: started, succeeded, failed or canceled.
 */
public interface AutoFocusListener {
    void onAutoFocusStart(MTCamera camera, boolean continuous);

    void onAutoFocusSuccess(MTCamera camera);

    void onAutoFocusFailed(MTCamera camera);

    void onAutoFocusCanceled(MTCamera camera);
}
