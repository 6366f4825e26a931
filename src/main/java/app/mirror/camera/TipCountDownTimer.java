/*
 * Counts down how long the fixed tip stays visible. Ticks do nothing. When the timer finishes, the
 * fragment's fixed tip view is hidden, its hasFixedTipShown flag is cleared, and the fragment
 * refreshes its tip views.
 */
package app.mirror.camera;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.youyanvirtualmirror.ui.detect.view.MagicMirrorFragment;

public final class TipCountDownTimer extends CountDownTimer {
    public final MagicMirrorFragment fragment;

    public TipCountDownTimer(MagicMirrorFragment fragment, long millisInFuture,
                             long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        FrameLayout tipViewFixed = fragment.tipViewFixed;
        tipViewFixed.setVisibility(View.GONE);
        fragment.hasFixedTipShown = false;
        MagicMirrorFragment.refreshTipViews(fragment);
    }
}
