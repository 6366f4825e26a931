/*
 * Runnable that shows a message in the form that fits the scene. HALF_SCREEN gets a short toast,
 * and any other scene, including null, goes to the activity's showMessage.
 */
package app.account.ui;

import android.widget.Toast;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.common.enums.SceneType;

public final class SceneNavigationTask implements Runnable {

    public final SceneType scene;
    public final BaseMeltaZaActivity activity;
    public final String message;

    public SceneNavigationTask(SceneType scene, BaseMeltaZaActivity activity, String message) {
        this.scene = scene;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (scene == SceneType.HALF_SCREEN) {
            activity.showToastMessage(message, Toast.LENGTH_SHORT);
        } else {
            activity.showMessage(message);
        }
    }
}
