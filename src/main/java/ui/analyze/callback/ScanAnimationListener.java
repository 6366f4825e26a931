/*
 * Closes the scanning stage when a view Animation ends: hides the tip layout and the scan image,
 * cancels the scan animation, and one second later sends message 1 to the activity's skip handler.
 */
package ui.analyze.callback;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.renvozo.youyanvirtualmirror.ui.analyze.AnalyzeActivity;

public final class ScanAnimationListener implements Animation.AnimationListener {
    public final AnalyzeActivity activity;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public ScanAnimationListener(AnalyzeActivity analyzeActivity) {
        this.activity = analyzeActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewGroup viewGroup = activity.tipLayout;
        viewGroup.setVisibility(View.GONE);
        activity.getScanAnimation().cancel();
        ImageView imageView = activity.ivScan;
        imageView.setVisibility(View.GONE);
        // The 1000 ms delay means the handler gets the message only after the views are already
        // gone; repeat and start events are ignored.
        activity.getSkipHandler().sendEmptyMessageDelayed(1, 1000L);
    }

}
