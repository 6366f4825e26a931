/*
 * Starts the solution stage when the animator it listens to ends. tvSolution fades in its text
 * and, once that finishes, the solution loader plays the loading asset. Meanwhile the activity's
 * countdown timer starts if one exists, the skip text appears, and a PayEvent is posted on the
 * default EventBus.
 */
package ui.analyze.callback;

import android.animation.Animator;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.renvozo.youyanvirtualmirror.ui.analyze.AnalyzeActivity;
import com.renvozo.youyanvirtualmirror.widget.FadeInTextView;

import app.event2.PayEvent;

public final class SolutionAnimatorListener implements Animator.AnimatorListener {
    public final AnalyzeActivity activity;

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    public SolutionAnimatorListener(AnalyzeActivity analyzeActivity) {
        this.activity = analyzeActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FadeInTextView fadeInTextView = activity.tvSolution;
        fadeInTextView.animateText("AI正在生成您的解决方案");
        fadeInTextView.startAnimation();
        // Assigning the field replaces any earlier listener on tvSolution.
        fadeInTextView.listener = new FadeInTextView.AnimationListener() {
            @Override
            public final void onFinished() {
                activity.getLottieSolutionLoad().setAnimation("ymyy_analyze_loading.json");
                activity.getLottieSolutionLoad().playAnimation();
            }

        };
        // A null timer is skipped, so the skip text and the PayEvent still follow without a
        // countdown.
        CountDownTimer countDownTimer = activity.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        TextView textView = activity.tvSkip;
        textView.setVisibility(View.VISIBLE);
        org.greenrobot.eventbus.EventBus.getDefault().post(new PayEvent());
    }

}
