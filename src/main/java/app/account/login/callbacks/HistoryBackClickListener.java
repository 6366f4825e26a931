/*
 * Handles a back click on the history login screen: it sends a full-screen statistics event with
 * fixed codes, then finishes the activity. The event is sent before finishing.
 */
package app.account.login.callbacks;

import android.view.View;

import com.renvozo.library.account.activity.login.MeltaZaLoginHistoryActivity;
import com.renvozo.library.account.common.enums.SceneType;

import account.sdk.login.callback.StatisticsUtil;

public class HistoryBackClickListener implements View.OnClickListener {
    public final MeltaZaLoginHistoryActivity activity;

    public HistoryBackClickListener(MeltaZaLoginHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "6", "2", "C6A2L1S6");
        this.activity.finish();
    }
}
