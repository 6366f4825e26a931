/*
 * Shows a message on a BaseMeltaZaActivity when run, as a full message for FULL_SCREEN scenes and
 * as a short toast otherwise; as a Runnable it can be queued to run later.
 */
package account.login.util;

import android.widget.Toast;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.common.enums.SceneType;

/**
 * 按场景类型在 Activity 上显示提示信息
 */
public final class ScreenSwitchRunnable implements Runnable {

    public final BaseMeltaZaActivity activity;
    public final SceneType sceneType;
    public final String message;

    public ScreenSwitchRunnable(SceneType sceneType,
        BaseMeltaZaActivity activity, String message) {
        this.sceneType = sceneType;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Any other scene, null included, takes the toast path.
        if (sceneType == SceneType.FULL_SCREEN) {
            activity.showMessage(message);
        } else {
            activity.showToastMessage(message, Toast.LENGTH_SHORT);
        }
    }
}
