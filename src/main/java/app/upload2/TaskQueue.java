/*
 * Runs upload calls with bounded concurrency. At most maxConcurrent calls are in runningQueue and
 * executing; the rest wait first-in first-out in waitingQueue. Each UploadTask reports the start
 * and works out the network type. It then fails fast when there is no network, answers a cancelled
 * call with an error, or runs the call through a fresh interceptor chain. Afterwards it records
 * timing and error text in the call's statistics, delivers the response through the call's
 * callback proxy, and, under the queue's lock, frees its slot and starts the oldest waiting call.
 */
package app.upload2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Pair;

import com.renvozo.puff.Puff;

import app.common.util.CommonUtils;
import app.upload.stats.PuffStatistics;
import app.upload2.interceptor.Interceptor;
import app.upload2.interceptor.InterceptorChain;
import app.lib.upload.log.PuffLogger;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class TaskQueue {
    public final Deque<UploadCall> waitingQueue = new ArrayDeque<>();
    public final Deque<UploadCall> runningQueue = new ArrayDeque<>();
    public final ExecutorService executor;
    public final int maxConcurrent;
    public final TaskQueue.Listener listener;

    public TaskQueue(ExecutorService executorService, int maxConcurrentPuff, TaskQueue.Listener listener) {
        this.executor = executorService;
        this.maxConcurrent = maxConcurrentPuff;
        this.listener = listener;
    }

    /**
     * This lock is the same one held by Dispatcher.enqueue and by a finishing task, so the size
     * check and the add happen as one step. On false, nothing is queued, and the caller must add
     * the call to waitingQueue itself. For example, with maxConcurrent 1 and one call running, a
     * second submit returns false. If maxConcurrent is 0 or less, submit always returns false.
     */
    public final synchronized boolean submit(UploadCall upload) {
        if (runningQueue.size() < maxConcurrent) {
            runningQueue.add(upload);
            executor.submit(new UploadTask(upload));
            PuffLogger.info("提交上传任务: [%s]", upload.getTaskKey());
            return true;
        }

        PuffLogger.info("提交任务失败，因为当前任务数已经达到最大, 先放入等待队列! [%s]", upload.getTaskKey());
        return false;
    }


    /**
     * Has no methods. A finishing task casts the listener to Dispatcher to check whether every
     * queue is idle.
     */
    public interface Listener {
    }

    public class UploadTask implements Runnable {
        public UploadCall call;

        public UploadTask(UploadCall call) {
            this.call = call;
        }

        @Override
        public void run() {
            if (call.callbackProxy != null) {
                call.callbackProxy.onTaskStart(call.bean);
            }
            // 更新uploadStartTimeMillis
            if (call.stats.uploadStartTimeMillis == -1) {
                call.stats.uploadStartTimeMillis = System.currentTimeMillis();
            }
            PuffLogger.info("【%s】 开始执行...", call.getTaskKey());
            // 检查网络是否可达，尽量减少不必要的任务进入并且执行
            Context context = CommonUtils.appContext;
            String networkType;
            if (context != null) {
                try {
                    if (CommonUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")
                            && CommonUtils.hasPermission(context, "android.permission.INTERNET")) {
                        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (manager != null) {
                            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                                networkType = "NoNetwork";
                            } else {
                                int type = activeNetworkInfo.getType();
                                if (type != ConnectivityManager.TYPE_MOBILE) {
                                    if (type == ConnectivityManager.TYPE_WIFI) {
                                        networkType = "WIFI";
                                    } else {
                                        networkType = "4G";
                                    }
                                } else {
                                    // mobile subtypes (TelephonyManager.NETWORK_TYPE_*)
                                    switch (activeNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                        case 4:
                                        case 7:
                                        case 11:
                                            networkType = "2G";
                                            break;
                                        case 3:
                                        case 5:
                                        case 6:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 12:
                                        case 14:
                                        case 15:
                                            networkType = "3G";
                                            break;
                                        // Mobile subtypes in neither list, unknown ones included,
                                        // count as "4G".
                                        default:
                                            networkType = "4G";
                                            break;
                                    }
                                }
                            }
                        } else {
                            networkType = "4G";
                        }
                    } else {
                        networkType = "4G";
                    }
                } catch (Exception exception) {
                    PuffLogger.log(5, exception, "getNetworkType error");
                    networkType = "4G";
                }
            } else {
                networkType = "4G";
            }
            Pair<Puff.Response2, PuffStatistics> pair;
            // With no network, the interceptor chain is skipped. The error goes to the stats and
            // the callback, but call.result and stats.uploadType stay unset on this path.
            if (networkType.equals("NoNetwork")) {
                Puff.Error error = new Puff.Error("pullCall", "Network Unavailable!", -20006);
                Puff.Response2 errorResponse = new Puff.Response2(error);
                PuffStatistics stat = call.stats;
                stat.errorMessage = "Network Unavailable!";
                stat.quicFailOver = false;
                stat.recordResult(errorResponse);
                stat.recordErrorCode(errorResponse);
                pair = new Pair<>(errorResponse, stat);
            } else {
                call.stats.uploadType = networkType;
                Puff.Response2 content;
                // This is the only place this method reads the cancel flag, and it does so before
                // the chain starts.
                if (call.canceled) {
                    PuffLogger.info("检查到任务处于取消状态![%s]", call.getTaskKey());
                    Puff.Error error = new Puff.Error("upload", "cancelled by user", -2);
                    content = new Puff.Response2(error);
                } else {
                    List<Interceptor> copyInterceptors = call.client.copyInterceptors();
                    InterceptorChain chain = new InterceptorChain(copyInterceptors, call);
                    // Any Throwable from the chain becomes an error response, so a failing chain
                    // still reaches the callback and the slot release below.
                    try {
                        content = chain.proceed(call);
                    } catch (Throwable throwable) {
                        PuffLogger.error(throwable);
                        Puff.Error error = new Puff.Error("PuffCall", throwable.getMessage(), -20003);
                        content = new Puff.Response2(error);
                    }
                }

                // A chain that returns null is turned into an error response, so the code below
                // can read content.error without a null check.
                if (content == null) {
                    Puff.Error error = new Puff.Error("PuffCall", "Response == null when chain end, maybe some interceptors do not return response!", -20003);
                    content = new Puff.Response2(error);
                }
                PuffLogger.info("【%s】上传任务执行完毕! 执行结果: %s", call.getTaskKey(), content);

                call.stats.uploadEndTimeMillis = System.currentTimeMillis();
                // 上传结束后处理错误信息
                if (content.error != null) {
                    // New error text is appended to any earlier stats message with no separator.
                    // For example, "timeout" followed by "bad sign" gives "timeoutbad sign". An
                    // empty new message leaves the old one unchanged.
                    String oldErrorMsg = call.stats.errorMessage;
                    String errorMsg = content.error.message;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        if (!TextUtils.isEmpty(oldErrorMsg)) {
                            errorMsg = oldErrorMsg + errorMsg;
                        }
                        call.stats.errorMessage = errorMsg;
                    }
                }
                call.result = content;
                pair = new Pair<>(content, call.stats);
            }

            if (call.callbackProxy != null) {
                call.callbackProxy.onResponse(pair.first, pair.second);
            } else {
                PuffLogger.warn("%s上传结束，但没有找到 callback !", call.bean.filePath);
            }

            // Clears the link to the proxy that UploadCall.upload placed in the stats, now that
            // the response has been delivered.
            call.stats.failOverCallback = null;

            // Only the head of waitingQueue is tried. It is peeked first and removed only when
            // submit accepts it, so a rejected call keeps its place.
            synchronized (TaskQueue.this) {
                runningQueue.remove(call);
                if (waitingQueue.size() > 0) {
                    UploadCall upload = waitingQueue.peekFirst();
                    if (submit(upload)) {
                        waitingQueue.removeFirst();
                    }
                } else {
                    // 所有队列都空闲时输出结束日志
                    Dispatcher dispatcher = (Dispatcher) listener;
                    if (dispatcher.defaultQueue == null) {
                        boolean allTaskQueueIdle = true;
                        Iterator<String> keys = dispatcher.queues.keySet().iterator();

                        while (keys.hasNext()) {
                            TaskQueue queue = dispatcher.queues.get(keys.next());
                            if (!queue.runningQueue.isEmpty() || !queue.waitingQueue.isEmpty()) {
                                allTaskQueueIdle = false;
                                break;
                            }
                        }
                        if (allTaskQueueIdle) {
                            PuffLogger.debug("onAllPuffAllFinished");
                        }
                        return;
                    }
                    PuffLogger.debug("onAllPuffAllFinished");
                }
            }
        }
    }
}
