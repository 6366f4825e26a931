/*
 * Observes the skin-detection result for the skin fragment. A success value starts the model check
 * and detection, and anything else, null included, shows the skin error toast.
 */
package app.mirror.camera;

import app.animres.StringResourceIds;
import app.common.util2.CommonUtils;
import com.renvozo.youyanvirtualmirror.data.detect.skin.DetectSkinResultEnum;
import com.renvozo.youyanvirtualmirror.ui.detect.view.MirrorDetectSkinFragment;

import androidx.lifecycle.Observer;

/**
 * 皮肤检测结果回调通知
 */
public final class DetectSkinResultObserver<T> implements Observer<DetectSkinResultEnum> {
    public final MirrorDetectSkinFragment skinFragment;

    public DetectSkinResultObserver(MirrorDetectSkinFragment skinFragment) {
        this.skinFragment = skinFragment;
    }

    @Override
    public void onChanged(DetectSkinResultEnum detectSkinResultEnum) {
        // 仅第一个枚举值视为检测成功
        if (detectSkinResultEnum != null && detectSkinResultEnum.ordinal() == 0) {
            // checkModelsAndStart is static and takes the fragment, so the observer keeps the
            // fragment it was built with to pass in here.
            MirrorDetectSkinFragment.checkModelsAndStart(skinFragment);
        } else {
            CommonUtils.showToast(skinFragment.getString(StringResourceIds.ymyy_Mirror_Detect_Skin_error_tip));
        }
    }
}
