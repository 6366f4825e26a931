package app.camera.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The camera SDK's worker pool: named tasks (parallel detector nodes, shutter sound loading,
 * device info collection) run here, on threads made by CameraThreadFactory.
 */
public final class TaskExecutor {

    public static final ExecutorService pool = Executors.newCachedThreadPool(new CameraThreadFactory());

    private TaskExecutor() {
    }

    public static void execute(NamedTask task) {
        pool.execute(task);
    }

    public static void submit(NamedTask task) {
        pool.submit(task);
    }
}
