/*
 * Runs the camera SDK start-up at most once per process. init publishes the debug switches and
 * application to the shared context and gets the ordered job list from the shared
 * CameraJobFactory. It runs each job's UI-thread step on the calling thread, passing the first
 * InitConfig whose name matches the job's. Jobs that report a background step are queued, and if
 * runBackgroundTask is set, one worker thread runs them in the same order. The volatile
 * initialized flag and a lock on the class make repeated or concurrent calls log and return
 * without doing work.
 */
package i.a.c.g.a.init;

import android.app.Application;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import media.camera.kit.lib.core.init.env.AppContextHolder;
import camera.sdk.device.PictureUtils;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.camera.util.FastCameraLogger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CameraInitializer {
    /**
     * Becomes true once every UI-thread step has run, before any background step starts. It is
     * read without the lock as a fast path.
     */
    public static volatile boolean initialized;
    public static final Companion Companion = new Companion(null);

    public CameraInitializer() {
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * initConfig is iterated for every job on this thread, so it must not be null.
         * tempGlobalDebugSwitchBuilder must not be null either, because its debugEnabled is read
         * before any job runs.
         */
        public final void init(Application application,
                               List<? extends InitConfig> initConfig,
                               GlobalDebugSwitchBuilder tempGlobalDebugSwitchBuilder,
                               boolean runBackgroundTask) {
            // Fast path: a repeated call only logs, using whatever logger state the first call
            // set.
            if (CameraInitializer.initialized) {
                if (CameraLogger.enabled) {
                    CameraLogger.error("MTCameraInitializer", "init has called, ignore");
                }

            } else {
                synchronized (CameraInitializer.class) {
                    // Re-checked under the lock so two threads that both passed the first check
                    // cannot both run the jobs.
                    if (CameraInitializer.initialized) {
                        if (CameraLogger.enabled) {
                            CameraLogger.error("MTCameraInitializer", "init has called, ignore");
                        }

                        return;
                    }

                    // Logging switches are applied first so every later log line in this run
                    // follows the caller's debug setting.
                    CameraLogger.enabled = tempGlobalDebugSwitchBuilder.debugEnabled;
                    FastCameraLogger.enabled = tempGlobalDebugSwitchBuilder.debugEnabled;
                    long costInit = PictureUtils.nanoTime();
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraInitializer", "init");
                    }

                    // The shared context is filled in before any job is created or run.
                    AppContextHolder.instance.debugSwitchBuilder = tempGlobalDebugSwitchBuilder;
                    AppContextHolder.instance.context = application;
                    CameraJobFactory factory;
                    // lazily created shared job factory
                    synchronized (CameraJobFactory.class) {
                        if (CameraJobFactory.instance == null) {
                            CameraJobFactory.instance = new CameraJobFactory();
                        }
                        factory = CameraJobFactory.instance;
                    }
                    // List order is the order the UI-thread steps run in and the order background
                    // steps are queued in.
                    List initJobs = factory.createInitJobs();
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraInitializer", "init main jobs:" + initJobs.size() + ' ');
                    }

                    // Collects jobs whose hasBackgroundJob returns true, keeping their original
                    // order.
                    List backgrounds = (List) (new LinkedList());
                    Iterator jobIterator = initJobs.iterator();

                    // Each pass handles one job; the loops end only at the return inside, which is
                    // reached when no job is left.
                    while (true) {
                        while (true) {
                            CameraInitJob job;
                            boolean consumed;
                            long costConfig;
                            long time;
                            do {
                                if (!jobIterator.hasNext()) {
                                    // Set before background jobs start, so a later init call is
                                    // ignored even while they are still running.
                                    CameraInitializer.initialized = true;
                                    if (CameraLogger.enabled) {
                                        CameraLogger.debug("MTCameraInitializer", "backgrounds jobs:" + backgrounds.size());
                                    }

                                    // When runBackgroundTask is false, the queued background steps
                                    // are never run, yet initialization still counts as complete.
                                    if (backgrounds.size() > 0 && runBackgroundTask) {
                                        // The worker gets this same list, and nothing is added to
                                        // it after this point.
                                        BackgroundInitThread thread = new BackgroundInitThread(backgrounds, "MTCameraInitializer", this, tempGlobalDebugSwitchBuilder, application, initConfig, runBackgroundTask);
                                        thread.start();
                                    }

                                    if (CameraLogger.enabled) {
                                        Object elapsed = PictureUtils.nanoTime() - costInit;
                                        CameraLogger.debug("MTCameraInitializer", "init end(on main thread) cost time:" + PictureUtils.toMillis(((Number) elapsed).longValue()));
                                    }

                                    return;
                                }

                                job = (CameraInitJob) jobIterator.next();
                                // Per-job timer in nanoseconds, divided by 1000000 below, so
                                // 2,500,000 ns is logged as 2 ms.
                                costConfig = System.nanoTime();
                                String configName = job.getConfigName();

                                InitConfig config;
                                // First config for which Intrinsics.areEqual(candidate name, job's config name)
                                // holds, or null when none does.
                                findConfig:
                                {
                                    Iterator<? extends InitConfig> configIterator = initConfig.iterator();

                                    while (configIterator.hasNext()) {
                                        InitConfig candidate = configIterator.next();
                                        // Intrinsics.areEqual treats two nulls as equal, so a job
                                        // with a null config name matches the first config whose
                                        // name is also null.
                                        if (Intrinsics.areEqual(candidate.getConfigName(), configName)) {
                                            config = candidate;
                                            break findConfig;
                                        }
                                    }

                                    config = null;
                                }

                                // The process name is always empty here. The returned flag only
                                // decides whether the cost is logged.
                                consumed = job.doOnUIThread("", application, config);
                                if (consumed) {
                                    time = (System.nanoTime() - costConfig) / 1000000L;
                                    if (CameraLogger.enabled) {
                                        CameraLogger.debug("MTCameraInitializer", "main job " + job.name() + " cost time:" + time);
                                    }
                                }

                                // Checked whether or not the UI-thread step did anything, so a job
                                // can have background work only.
                                if (job.hasBackgroundJob("")) {
                                    backgrounds.add(job);
                                }

                            } while (true);
                        }
                    }
                }
            }
        }

        /**
         * Worker thread, named by the caller, that runs the queued background steps one after
         * another in list order.
         */
        private final class BackgroundInitThread extends Thread {
            private final List jobs;
            private final Application application;
            private final List initConfig;

            public BackgroundInitThread(List jobs, String name, Companion companion, GlobalDebugSwitchBuilder themeCameraDebugSwitchBuilder, Application application, List initConfig, boolean runBackgroundTask) {
                super(name);
                this.jobs = jobs;
                this.application = application;
                this.initConfig = initConfig;
            }

            @Override
            public void run() {
                // Thread.run does nothing when no Runnable was given, so the loop below is all the
                // work this thread does.
                super.run();
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTCameraInitializer", "initBackgroundJob");
                }

                Iterator jobIterator = this.jobs.iterator();

                while (jobIterator.hasNext()) {
                    CameraInitJob job = (CameraInitJob) jobIterator.next();
                    long costConfig = System.nanoTime();
                    String configName = job.getConfigName();

                    InitConfig config;
                    findConfig:
                    {
                        List configs = this.initConfig;
                        // A null config list gives every background job a null config instead of
                        // failing.
                        if (configs != null) {
                            Iterator configIterator = configs.iterator();

                            while (configIterator.hasNext()) {
                                InitConfig candidate = (InitConfig) configIterator.next();
                                if (Intrinsics.areEqual(candidate.getConfigName(), configName)) {
                                    config = candidate;
                                    break findConfig;
                                }
                            }
                        }

                        config = null;
                    }

                    // The process name is empty, as on the UI thread. The cost is logged in whole
                    // milliseconds only when the job returns true.
                    boolean consumed = job.doOnBackgroundThread("", this.application, config);
                    if (consumed) {
                        long time = (System.nanoTime() - costConfig) / 1000000L;
                        if (CameraLogger.enabled) {
                            CameraLogger.debug("MTCameraInitializer", "background job " + job.name() + " cost time:" + time);
                        }
                    }
                }

                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTCameraInitializer", "init background job end");
                }

            }
        }
    }
}
