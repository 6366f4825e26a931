/*
 * Clears the rear mirror fragment's own tipShown flag when run, not the shared flag of the same
 * name in DetectStateHolder.
 */
package app.mirror.camera;

import com.renvozo.youyanvirtualmirror.ui.detect.view.RearMirrorFragment;

/**
 * 重置提示显示状态
 */
public final class RearMirrorResetRunnable implements Runnable {
    public final RearMirrorFragment fragment;

    public RearMirrorResetRunnable(RearMirrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.tipShown = false;
    }
}
