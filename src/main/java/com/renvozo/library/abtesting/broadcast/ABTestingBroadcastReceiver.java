/*
 * Handles two broadcast actions that start A/B testing data work. The first queues an
 * AbTestRefreshTask on the shared pool in AsyncExecutor.executor, which is built the first time it
 * is needed. The second calls ABTestingManager, choosing between refreshIfOnline and
 * requestABTestingCode by a boolean extra. Broadcasts with an unknown action reach the default
 * case and do nothing.
 */
package com.renvozo.library.abtesting.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvozo.library.abtesting.ABTestingManager;

import app.abtest.executor.AsyncExecutor;
import app.abtest.executor.NamedThreadFactory;
import app.abtest.refresh.AbTestRefreshTask;
import app.log.LogFacade;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ABTestingBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The guard also keeps a null action away from the string switch, which would throw
        // NullPointerException on null.
        if (context == null || intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        final String action = intent.getAction();
        switch (action) {
            case "com.renvozo.library.abtesting.ACTION_GET_ABTESTING_CODE":
                LogFacade.debug("ABTestingBroadcast", "onReceive: ACTION_GET_ABTESTING_CODE");
                final AbTestRefreshTask refreshABTestingDataTask = new AbTestRefreshTask(context);
                // 懒加载共享线程池
                if (AsyncExecutor.executor == null) {
                    // Core size 0, at most 2 threads, 20 ms keep-alive and a queue of 20. With a
                    // core size of 0, ThreadPoolExecutor still starts one worker when a task is
                    // queued and no worker exists. A second thread starts only once 20 tasks are
                    // waiting. When both threads are busy and the queue is full, the task goes to
                    // AsyncExecutor.DiscardOldestPolicy.
                    AsyncExecutor.executor = new ThreadPoolExecutor(0, 2, 20L, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(20), new NamedThreadFactory(),
                            new AsyncExecutor.DiscardOldestPolicy(null));
                }
                AsyncExecutor.executor.execute(refreshABTestingDataTask);
                break;
            case "com.renvozo.library.abtesting.ACTION_REQUEST_ABTESTING_CODE": {
                LogFacade.debug("ABTestingBroadcast", "onReceive: ACTION_REQUEST_ABTESTING_CODE");
                // The extra defaults to false when absent, so a broadcast without it takes the
                // requestABTestingCode branch.
                final boolean autoConfig = intent.getBooleanExtra("REQUEST_PARAM_FORCE", false);
                if (autoConfig) {
                    ABTestingManager.refreshIfOnline(context);
                } else {
                    ABTestingManager.requestABTestingCode(context, false);
                }
                break;
            }
            default:
                break;
        }
    }
}
