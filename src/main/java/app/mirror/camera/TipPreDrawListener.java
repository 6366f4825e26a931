/*
 * Measures the fragment's root layout once, just before it is first drawn. It stores that height
 * in statusBarHeight, which FacePointRunnable uses to scale tip Y positions, then removes itself.
 */
package app.mirror.camera;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.mirror.R;

import com.renvozo.youyanvirtualmirror.ui.detect.view.MagicMirrorFragment;

public final class TipPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final MagicMirrorFragment fragment;

    public TipPreDrawListener(MagicMirrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        RelativeLayout mRlRootView = (RelativeLayout) fragment.requireView().findViewById(R.id.mRlRootView);
        // Removing the listener first makes the measurement run only once instead of before every
        // frame.
        mRlRootView.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.statusBarHeight = ((RelativeLayout) fragment.requireView().findViewById(R.id.mRlRootView)).getHeight();
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
