package beauty.camera.touch;

import android.view.MotionEvent;
import android.view.View;

import app.beauty.camera.CameraViewModel;
import app.beauty.effect.EffectProcessor;
import app.ui.dialog.alpha.ViewAlphaHelper;

import camera.sdk.device.PictureUtils;

import com.renvozo.library.medical.common.widget.qmui.alpha.QMUIAlphaImageView;
import com.renvozo.library.medical.medical.activity.MedicalBeautyCameraActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Press-and-hold compare: while a touch is down, the view is dimmed and the effect engine draws
 * the compare frame type.
 */
public final class CameraTouchListener implements View.OnTouchListener {
    public final MedicalBeautyCameraActivity activity;

    public CameraTouchListener(MedicalBeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ViewAlphaHelper alphaViewHelper;
        QMUIAlphaImageView imageView = this.activity.getLightSelfieIcon();
        // The event is left unconsumed only when the helper reports alphaLocked. A missing image
        // view or helper lets the touch through.
        if (!(imageView == null || (alphaViewHelper = imageView.getAlphaViewHelper()) == null || !alphaViewHelper.alphaLocked)) {
            return false;
        }
        // This runs on every event, not only on the press, unless the report is shown.
        if (!this.activity.isReportShown()) {
            this.activity.resetBeautyState();
        }
        Intrinsics.checkNotNullExpressionValue(motionEvent, "motionEvent");
        int action = motionEvent.getAction();
        // press shows the compare state, release or cancel restores it
        if (action == MotionEvent.ACTION_DOWN) {
            PictureUtils.cancelReport("yimei_compare_clk");
            Intrinsics.checkNotNullExpressionValue(view, "view");
            view.setAlpha(0.6f);
            setTouchActive(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            Intrinsics.checkNotNullExpressionValue(view, "view");
            view.setAlpha(1.0f);
            setTouchActive(false);
        }
        // Consuming the down event keeps the later up or cancel events coming to this listener.
        return true;
    }

    /**
     * The before/after compare: the preview's effect engine gets frame type 1 while pressed and 0
     * after (nothing happens before the preview's effect engine is there).
     */
    private void setTouchActive(boolean active) {
        CameraViewModel effectState = this.activity.getEffectState();
        EffectProcessor effects = effectState == null ? null : effectState.getStateListener();
        if (effects != null && effects.engine != null) {
            effects.engine.setFrameType(active ? 1 : 0);
        }
    }
}
