/*
 * Runs when an animator ends to move the analysis screen from the tip layout to the commit text.
 * onAnimationEnd shows tvCommit, attaches the finished animation to it and the dismiss animation
 * to tipLayout, then starts both; the other animator callbacks do nothing.
 */
package ui.analyze.callback;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.renvozo.youyanvirtualmirror.ui.analyze.AnalyzeActivity;

public final class CommitAnimatorListener implements Animator.AnimatorListener {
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

    public CommitAnimatorListener(AnalyzeActivity analyzeActivity) {
        this.activity = analyzeActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TextView textView = activity.tvCommit;
        textView.setVisibility(View.VISIBLE);
        TextView textView2 = activity.tvCommit;
        textView2.setAnimation(activity.getFinishedAnimation());
        ViewGroup viewGroup = activity.tipLayout;
        viewGroup.setAnimation(activity.getDismissAnimation());
        // View.setAnimation only attaches an Animation; calling start() on each makes it begin at
        // the next frame drawn.
        activity.getFinishedAnimation().start();
        activity.getDismissAnimation().start();
    }

}
