/*
 * Sends push notifications off the calling thread. A lazily created singleton gets the
 * NotificationManager and an executor from the shared ExecutorHolder. sendNotification queues a
 * SendTask, which calls NotificationHelper.send and posts the notification that comes back.
 */
package i.a.t.push.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import app.ids.AppDelegate;
import executor.BusinessExecutorProvider;
import executor.ExecutorHolder;
import executor.ExecutorProvider;
import i.a.t.push.PushData;

import java.util.concurrent.Executor;

public class PushNotifier {

    // 单例模式
    public static PushNotifier instance;

    /**
     * 通知管理
     */
    public NotificationManager notificationManager;

    /**
     * 用于发送任务的执行器
     */
    public Executor executor;

    /**
     * A BusinessExecutorProvider is created only when ExecutorHolder holds none, with a re-check
     * under the class lock. An existing provider is reused by every instance.
     */
    public PushNotifier() {
        notificationManager = (NotificationManager) AppDelegate.application2.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (ExecutorHolder.executor == null) {
            synchronized (ExecutorHolder.class) {
                if (ExecutorHolder.executor == null) {
                    ExecutorHolder.executor = new BusinessExecutorProvider();
                }
            }
        }
        ExecutorProvider provider = ExecutorHolder.executor;
        // The executor is fetched once and kept for the life of this instance.
        executor = provider != null ? provider.getExecutor() : null;
    }

    /**
     * Being synchronized, concurrent first calls create the instance only once.
     */
    public static synchronized PushNotifier getInstance() {
        if (instance == null) {
            instance = new PushNotifier();
        }
        return instance;
    }

    /**
     * 发送通知，在执行器中异步进行
     *
     * @param pullData 推送数据
     */
    public void sendNotification(Context context, PushData pullData) {
        synchronized (PushNotifier.this) {
            // 结果未使用
            TextUtils.isEmpty(pullData.getHost());
            synchronized (PushNotifier.this) {
                // The notification id is fixed at 21, so each new push replaces the one in the
                // tray instead of stacking beside it.
                executor.execute(new SendTask(context, 21, pullData));
            }
        }
    }

    public class SendTask implements Runnable {
        public int notificationId;
        public PushData pushData;
        public Context context;

        public SendTask(Context context, int notificationId, PushData pushData) {
            this.notificationId = notificationId;
            this.pushData = pushData;
            this.context = context;
        }

        @Override
        public void run() {
            // Without a NotificationManager nothing can be posted, so the task ends without
            // building a notification.
            final NotificationManager manager = notificationManager;
            if (manager == null) {
                return;
            }
            NotificationHelper.send(context, pushData, manager, new NotificationHelper.Callback2() {
                @Override
                public void onNotificationReady(Notification notification) {
                    // A null notification, from missing data or an empty title or description, is
                    // dropped without posting.
                    NotificationManager manager = notificationManager;
                    if (manager != null && notification != null) {
                        manager.notify(notificationId, notification);
                    }
                }
            });
        }
    }

}
