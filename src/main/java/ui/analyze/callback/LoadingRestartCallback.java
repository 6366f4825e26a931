/*
 * When a fade-in text animation finishes, loads the loading asset into the activity's scan loader
 * and plays it, so that loader starts only after the text has appeared.
 */
package ui.analyze.callback;

import com.renvozo.youyanvirtualmirror.ui.analyze.AnalyzeActivity;
import com.renvozo.youyanvirtualmirror.widget.FadeInTextView;

public final class LoadingRestartCallback implements FadeInTextView.AnimationListener {
    public final AnalyzeActivity activity;

    @Override
    public final void onFinished() {
        activity.getLottieScanLoad().setAnimation("ymyy_analyze_loading.json");
        activity.getLottieScanLoad().playAnimation();
    }

    public LoadingRestartCallback(AnalyzeActivity analyzeActivity) {
        this.activity = analyzeActivity;
    }
}
