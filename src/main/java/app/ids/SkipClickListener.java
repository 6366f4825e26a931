package app.ids;

import android.os.CountDownTimer;
import android.view.View;

import com.renvozo.rensarix.common.data.OpenScreenAdEntity;
import com.renvozo.youyanapp.SplashActivity;

/**
 * Opens the main screen at once, then cancels the ad countdown timer, which may be null.
 */
public final class SkipClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SkipClickListener(SplashActivity activity, String skipKey, OpenScreenAdEntity entity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        SplashActivity.startMainActivity(activity);

        CountDownTimer skipTimer = activity.countDownTimer;
        if (skipTimer != null) {
            skipTimer.cancel();
        }
    }
}
