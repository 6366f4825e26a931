/*
 * Drives the completion marks of the solution and report loaders from a countdown timer bound to
 * the analysis screen. While it ticks, once two seconds or less remain, the solution loader is
 * stopped and hidden and its completion view plays the complete asset. When the countdown
 * finishes, the report loader gets the same treatment.
 */
package ui.analyze.callback;

import android.os.CountDownTimer;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.renvozo.youyanvirtualmirror.ui.analyze.AnalyzeActivity;

public final class CompletionCountdownTimer extends CountDownTimer {
    public final AnalyzeActivity activity;

    public CompletionCountdownTimer(AnalyzeActivity analyzeActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = analyzeActivity;
    }

    @Override
    public void onFinish() {
        activity.getLottieReportLoad().cancelAnimation();
        activity.getLottieReportLoad().setVisibility(View.INVISIBLE);
        LottieAnimationView lottieAnimationView = activity.lottieReportComplete;
        lottieAnimationView.setAnimation("ymyy_analyze_loading_complete.json");
        LottieAnimationView lottieAnimationView2 = activity.lottieReportComplete;
        lottieAnimationView2.playAnimation();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The check holds on every tick in the last 2000 ms, so each such tick reloads and
        // restarts the solution completion animation.
        if (millisUntilFinished <= 2000) {
            activity.getLottieSolutionLoad().cancelAnimation();
            activity.getLottieSolutionLoad().setVisibility(View.INVISIBLE);
            LottieAnimationView lottieAnimationView = activity.lottieSolutionComplete;
            lottieAnimationView.setAnimation("ymyy_analyze_loading_complete.json");
            LottieAnimationView lottieAnimationView2 = activity.lottieSolutionComplete;
            lottieAnimationView2.playAnimation();
        }
    }

}
