/*
 * Routes each upload call into a task queue that limits how many calls run at once on a shared
 * thread pool. When the default queue exists, enqueue uses it; otherwise it lazily creates one
 * queue per client key. A call starts at once if its queue has room, or else waits in that queue's
 * waiting deque until a finishing task starts it.
 */
package app.upload2;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public class Dispatcher implements TaskQueue.Listener {
    public static volatile Dispatcher instance;
    public final HashMap<String, TaskQueue> queues = new HashMap<>();
    /**
     * The pool keeps one core thread and drops idle extra threads after 60 seconds. The
     * SynchronousQueue passes each task straight to a thread, so the task queues, not the pool,
     * bound concurrency.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), Util.threadFactory("Puff-thread", false));
    public DefaultTaskQueue defaultQueue;

    public Dispatcher() {
        if (defaultQueue == null) {
            defaultQueue = new DefaultTaskQueue(executor, 1, this);
        }
    }

    public void enqueue(UploadCall call, String clientKey) {
        // 提交上传任务
        TaskQueue queue = defaultQueue;
        if (queue == null) {
            queue = queues.get(clientKey);
            if (queue == null) {
                synchronized (this) {
                    queue = queues.get(clientKey);
                    if (queue == null) {
                        // A per-client queue takes its concurrency limit from that client's config.
                        int concurrent = call.client.config.maxConcurrency;
                        queue = new TaskQueue(executor, concurrent, this);
                        queues.put(clientKey, queue);
                    }
                }
            }
        }

        // enqueue and the finishing task both lock this queue, so a call cannot be put into the
        // waiting deque just after that task has checked it.
        synchronized (queue) {
            if (!queue.submit(call)) {
                // 放入等待队列
                queue.waitingQueue.add(call);
            }
        }
    }

    public class DefaultTaskQueue extends TaskQueue {
        public DefaultTaskQueue(ExecutorService executorService, int maxConcurrentPuff, TaskQueue.Listener listener) {
            super(executorService, maxConcurrentPuff, listener);
        }
    }
}
