/*
 * Starts the report stage of the analysis screen. When the animator it listens to ends, tvReport
 * fades in the report-generating text, and once that fade-in finishes the report loader loads and
 * plays the loading asset. Start, repeat and cancel do nothing; an Android Animator that is
 * cancelled still reports onAnimationEnd, so the stage runs then too.
 */
package ui.analyze.callback;

import android.animation.Animator;

import com.renvozo.youyanvirtualmirror.ui.analyze.AnalyzeActivity;
import com.renvozo.youyanvirtualmirror.widget.FadeInTextView;

public final class ReportAnimatorListener implements Animator.AnimatorListener {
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

    public ReportAnimatorListener(AnalyzeActivity analyzeActivity) {
        this.activity = analyzeActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FadeInTextView fadeInTextView = activity.tvReport;
        fadeInTextView.animateText("AI正在生成您的测肤报告");
        fadeInTextView.startAnimation();
        // Assigning the field replaces, rather than adds to, any listener set on tvReport before.
        fadeInTextView.listener = new FadeInTextView.AnimationListener() {
            @Override
            public final void onFinished() {
                activity.getLottieReportLoad().setAnimation("ymyy_analyze_loading.json");
                activity.getLottieReportLoad().playAnimation();
            }

        };
    }

}
