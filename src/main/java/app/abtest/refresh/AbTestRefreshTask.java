/*
 * Runnable that reads the current A/B testing code string for its context, with the flag false,
 * and broadcasts it through SnsUtils.
 */
package app.abtest.refresh;

import android.content.Context;

import com.renvozo.library.abtesting.ABTestingManager;

import app.net.SnsUtils;

public final class AbTestRefreshTask implements Runnable {
    public final Context context;

    public AbTestRefreshTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        SnsUtils.sendAbTestingBroadcast(context, ABTestingManager.getABTestingCodeString(context, false));
    }
}
