/*
 * Runnable that passes its stored activity to the static
 * MeltaZaWebViewTransActivity.showFragmentView, so that call can be handed to anything that runs a
 * Runnable.
 */
package app.account.flow;

import com.renvozo.library.account.activity.MeltaZaWebViewTransActivity;

public class ActivityFinishTask implements Runnable {

    public final MeltaZaWebViewTransActivity activity;

    public ActivityFinishTask(MeltaZaWebViewTransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MeltaZaWebViewTransActivity.showFragmentView(activity);
    }
}
