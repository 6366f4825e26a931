/*
 * Gives each thread its own JobResultRootClass through the one shared INSTANCE; it is made on a
 * thread's first request and reused by that thread afterwards.
 */
package com.renvozo.youyanvirtualmirror.data.detect;

import androidx.annotation.Keep;

import com.renvozo.youyanvirtualmirror.data.JobResultRootClass;

@Keep
public final class MirrorReportController {
    public static final String TAG = "LabAnalysisUtils";
    public static final MirrorReportController INSTANCE = new MirrorReportController();

    /**
     * A result stored on one thread is not seen from another. It stays for the life of the thread
     * unless it is set or removed through this public field.
     */
    public static final ThreadLocal<JobResultRootClass> jobResultRootClass = new ThreadLocal<>();

    public final JobResultRootClass getRootClass() {
        JobResultRootClass jobResultRootClass = MirrorReportController.jobResultRootClass.get();
        if (jobResultRootClass == null) {
            jobResultRootClass = new JobResultRootClass();
            MirrorReportController.jobResultRootClass.set(jobResultRootClass);
        }
        return jobResultRootClass;
    }

}
