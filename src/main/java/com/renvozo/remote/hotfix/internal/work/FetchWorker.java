/*
 * Runs a patch fetch as background work. It starts the fetch task from the HotfixManager singleton
 * and waits on it in three-second slices until the task finishes or the work is stopped. Any
 * exception from starting or awaiting the task reports failure; otherwise success is reported,
 * including when the work is stopped before the task completes.
 */
package com.renvozo.remote.hotfix.internal.work;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import app.hotfix.HotfixManager;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Worker of scheduling {@link HotfixManager#fetchPatch()}
 */
public final class FetchWorker extends Worker {

    public FetchWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        try {
            Task<Void> task = HotfixManager.getInstance().fetchPatch();
            while (!isStopped()) {
                try {
                    // The bounded wait lets the loop check isStopped between slices. A timeout is
                    // swallowed and the wait retried, while a failed task surfaces as an exception
                    // that ends the work.
                    Tasks.await(task, 3, TimeUnit.SECONDS);
                    break;
                } catch (TimeoutException ignored) {
                }
            }
        } catch (Exception e) {
            return Result.failure();
        }
        return Result.success();
    }
}
