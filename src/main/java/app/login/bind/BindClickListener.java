/*
 * Handles a tap on the bind screen's back control. Unless the activity's back-key path consumes
 * it, the listener hides the keyboard, runs the activity's back handling, logs a statistics event
 * chosen by bindUiMode, then finishes the activity.
 */
package app.login.bind;

import android.view.KeyEvent;
import android.view.View;

import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.account.common.enums.SceneType;

import account.sdk.login.callback.StatisticsUtil;
import app.sdk.helper.SdkHelper;

public class BindClickListener implements View.OnClickListener {
    public final MeltaZaBindActivity activity;

    public BindClickListener(MeltaZaBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A true result means the key was already handled, so nothing below runs and the activity
        // stays open.
        if (MeltaZaBindActivity.performKeyBack(activity, KeyEvent.KEYCODE_BACK, null)) {
            return;
        }
        SdkHelper.hideKeyboard(activity);
        activity.handleBackPressed();
        BindUIMode mode = activity.bindUiMode;
        // Any other mode sends no event but still finishes.
        if (mode == BindUIMode.CANCEL_AND_BIND) {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "12", "2", "C12A2L1S3");
        } else if (mode == BindUIMode.IGNORE_AND_BIND) {
            StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "12", "2", "C12A2L1S4");
        }
        activity.finish();
    }
}
