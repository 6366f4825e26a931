/*
 * Focus features use this interface to lock AE/AF, apply, reset or cancel focus parameters, get
 * the flow listener, and register a callback that receives the focus result.
 */
package app.camera.facefocus;

import app.camera.base.CameraApi.PreviewStateListener;
import camera.params.CropInfo;

import java.util.List;

/**
 * 聚焦控制口
 */
public interface CameraFocusControl {
    void lockAeAf(boolean ae);
    void resetFocus();
    void cancelFocus();
    PreviewStateListener getFocusFlow();
    void setFocusCallback(FocusApplyCallback callback);

    boolean applyFocusParams(boolean lockAeAf, boolean hasFocusArea, List<CropInfo> focusAreas, boolean hasMeteringArea, List<CropInfo> meteringAreas, boolean switchAuto, String focusMode);

    interface FocusApplyCallback {
        void onFocusResult(boolean success);
    }
}
