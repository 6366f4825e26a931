/*
 * Animator listener that, when a shrink animation ends, logs the event and posts
 * CameraFocusView.startShrinkAnim to the view's handler. The next shrink therefore starts from a
 * new message rather than inside the end callback.
 */
package camera.focus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.renvozo.library.medical.camera.widget.CameraFocusView;
import com.renvozo.library.util.Debug.Debug;

/**
 * 焦点缩小监听
 */
public class FocusShrinkListener extends AnimatorListenerAdapter {
    public final CameraFocusView focusView;
    
    public FocusShrinkListener(CameraFocusView focusView) {
        this.focusView = focusView;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        Debug.j(
                "CameraFocusView",
                "mShrinkListener.onAnimationEnd: ",
                null);
        super.onAnimationEnd(animation);
        focusView.handler.post(new Runnable() {
            @Override
            public void run() {
                CameraFocusView.startShrinkAnim(focusView);
            }
        });
    }
}
