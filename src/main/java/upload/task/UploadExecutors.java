/*
 * Builds the single-thread executor used for collection uploads, with its own thread naming and a
 * rejection handler that only logs.
 */
package upload.task;

import app.common.util.PictureLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class UploadExecutors {

    public static ExecutorService createUploadExecutor() {
        /*
         * 采集上传线程池核心线程数1，最大线程数1，空闲5秒后线程回收
         */
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
                5L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(20),
                new NamedThreadFactory(Thread.NORM_PRIORITY, "MTPictureCollection-UploadPool"));
        // Without this the single core thread would never time out; with it the pool drops to zero
        // threads after 5 idle seconds and starts a new one on the next task.
        executor.allowCoreThreadTimeOut(true);//设置核心线程有超时清理
        // Once one task is running and 20 are waiting in the queue, further tasks go to this
        // handler and are logged and dropped, with no exception to the caller.
        executor.setRejectedExecutionHandler(new LogRejectedHandler());
        return executor;
    }

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Counts from 1, so with the prefix above the first thread is
         * MTPictureCollection-UploadPool-thread-1 and the next is -thread-2.
         */
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final int priority;
        public final String namePrefix;

        public NamedThreadFactory(int priority, String namePrefix) {
            this.priority = priority;
            // The group is taken from whichever thread builds the factory, not from the thread
            // submitting tasks.
            group = Thread.currentThread().getThreadGroup();
            this.namePrefix = namePrefix + "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(group, runnable,
                    namePrefix + threadNumber.getAndIncrement(), 0);
            if (thread.isDaemon()) {//非守护线程
                thread.setDaemon(false);
            }
            thread.setPriority(priority);
            return thread;
        }
    }

    public static class LogRejectedHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            PictureLog.error("a", "Task " + runnable.toString() + " rejected from " + executor.toString());
        }
    }

}
