/*
 * Handles a tap on the splash ad. It drops taps that come too soon after the last accepted one,
 * stops the splash countdown and logs a click event with the first ad's IDs. It then opens the
 * main screen with a deep link to that ad's target URL and closes the splash.
 */
package app.ids;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;

import com.renvozo.rensarix.common.data.OpenScreenAdDetailEntity;
import com.renvozo.rensarix.common.data.OpenScreenAdEntity;
import com.renvozo.youyanapp.SplashActivity;
import com.renvozo.youyanapp.ui.main.view.MainActivity;

import app.common.ClickState;
import app.common.util2.CommonUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public final class AdClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final OpenScreenAdEntity entity;

    public AdClickListener(SplashActivity activity, String skipKey, OpenScreenAdEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onClick(View it) {
        // ignore clicks within 2 s of the previous one
        long clickTime = SystemClock.uptimeMillis();
        // ClickState.previousClickTime is a shared static that only accepted taps move, so the
        // window counts from the last accepted tap: with it at 10000, a tap at 11500 is dropped
        // (1500 ≤ 2000) and one at 12001 passes.
        boolean shouldIgnore = (clickTime - ClickState.previousClickTime <= 2000);
        if (!shouldIgnore) {
            ClickState.previousClickTime = clickTime;
        }
        if (shouldIgnore) {
            return;
        }

        LogUtils.d("onclick----ad");

        CountDownTimer delayTimer = activity.countDownTimer;
        if (delayTimer != null) {
            delayTimer.cancel();
        }

        // Needs at least one ad in the list; an empty list throws here, before anything is tracked
        // or opened.
        OpenScreenAdDetailEntity adDetail = entity.getList().get(0);

        Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("bannerID", adDetail.getId());
        eventParams.put("素材ID", adDetail.getMaterialId());
        CommonUtils.trackEventParams("yy_tail_click", eventParams);

        activity.startActivity(MainActivity.Companion.createDeepLinkIntent(activity, true, entity.getList().get(0).getTargetUrl()));
        activity.finish();
    }
}
