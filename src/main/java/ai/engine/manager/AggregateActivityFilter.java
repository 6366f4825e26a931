/*
 * Decides which activities the APM event reporter records. An activity is trackable only when the
 * app bridge exists and accepts it, and the aggregate mirror activity is always ignored.
 */
package ai.engine.manager;

import android.app.Activity;

import app.core.AppManager;
import com.renvozo.library.media.camera.statistics.event.ApmEventReporter;
import com.renvozo.youyanvirtualmirror.ui.detect.view.MirrorAggregateActivity;

/**
 * APM事件上报的Activity过滤
 */
public final class AggregateActivityFilter implements ApmEventReporter.ActivityFilter {
    @Override
    public boolean isTrackable(Activity activity) {
        AppManager.MainBridge activityChecker = AppManager.bridge;
        // With no bridge set, every activity counts as not trackable.
        return activityChecker != null ? activityChecker.checkActivityValid(activity) : false;
    }

    @Override
    public boolean isIgnored(Activity activity) {
        return activity instanceof MirrorAggregateActivity;
    }
}
