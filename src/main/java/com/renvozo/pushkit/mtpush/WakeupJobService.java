package com.renvozo.pushkit.mtpush;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * The MT push channel's self-wake: while allowed (the app's and the server's permission), a
 * periodic job starts WakeupService; otherwise the job is cancelled.
 */
public final class WakeupJobService extends JobService {
    public static final int JOB_ID = 5;

    /** intervalMs of 0 or less, or no permission, cancels the job. */
    public static void schedule(Context context, boolean allowed, long intervalMs) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        if (!allowed || intervalMs <= 0) {
            scheduler.cancel(JOB_ID);
            return;
        }
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, WakeupJobService.class))
                .setPeriodic(intervalMs)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        WakeupService.start(this, "job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
