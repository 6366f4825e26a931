/*
 * Supplies the camera screen's view model. It adds two things to the shared camera base class: a
 * step run when a camera delegate is bound, and a preview setup whose aspect ratio depends on the
 * kind of screen. A nested factory builds it for the ViewModelProvider.
 */
package app.beauty.camera;

import com.renvozo.library.medical.camera.simplecamera.SimpleCameraViewModel;

import app.camera.delegate.CameraDelegate;
import app.camera.model2.CameraState;
import app.camera.presenter.CameraConfigProvider;
import app.device.util.ScreenUtil;
import camera.params.AspectRatio;
import camera.params.AspectRatios;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class CameraViewModel extends SimpleCameraViewModel {
    /**
     * 绑定相机
     *
     * @param cameraDelegate 相机代理对象
     */
    @Override
    public void bindCamera(CameraDelegate cameraDelegate) {
        super.bindCamera(cameraDelegate);
        // A null delegate, or a delegate without a config, is still handed to the base class
        // first, and the local state change is then skipped instead of throwing.
        if (cameraDelegate != null) {
            CameraState cameraState = cameraDelegate.cameraConfig;
            if (cameraState != null) {
                cameraState.orientation = com.renvozo.yyym.R.id.focus_view;
            }
        }
    }

    //  预览比例的配置信息
    @Override
    public Object getCameraConfig() {

        // The preview ratio is 4:3 by default and becomes 16:9 only on full-display screens, even
        // though the local variable's name stays the same either way.
        AspectRatio PREVIEW_ASPECT_RATIO_4_3 = AspectRatios.RATIO_4_3;
        if (ScreenUtil.isFullDisplayScreen()) {
            PREVIEW_ASPECT_RATIO_4_3 = AspectRatios.RATIO_16_9;
        }
        // The control panel comes from the base class, so the panel and the chosen ratio travel
        // together in one provider object.
        return new CameraConfigProvider(getCameraControlPanel(), PREVIEW_ASPECT_RATIO_4_3);
    }


    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            // The requested class is ignored and a CameraViewModel is always returned. If a caller
            // asks for another type, the unchecked cast fails with a ClassCastException where the
            // result is assigned.
            return (T) new CameraViewModel();
        }
    }
}
