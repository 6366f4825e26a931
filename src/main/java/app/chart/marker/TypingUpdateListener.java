/*
 * Animator callback that reveals a FadeInTextView's text one character per new animated index and
 * reports completion through the view's listener.
 */
package app.chart.marker;

import android.animation.ValueAnimator;

import com.renvozo.youyanvirtualmirror.widget.FadeInTextView;

public class TypingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadeInTextView view;


    public TypingUpdateListener(FadeInTextView view) {
        this.view = view;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator va) {
        int index = (int) va.getAnimatedValue();
        // The animator can report the same integer on consecutive frames; skipping those keeps a
        // character from being appended twice.
        if (this.view.index != index) { //dublicated update
            view.buffer.append(view.characters[index]);
            view.index = index;

            // if animation done
            if (index == view.length - 1) {
                // The listener fires before the final setText, so at that moment the view still
                // lacks the last character.
                if (view.listener != null) {
                    view.listener.onFinished();
                }
            }
            view.setText(view.buffer.toString());
        }
    }


}
