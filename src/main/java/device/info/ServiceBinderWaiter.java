/*
 * Turns the asynchronous service-binding callback into a blocking call. onServiceConnected puts
 * the binder into a one-slot queue, and getBinder waits up to one second to take it.
 */
package device.info;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 服务等待器
 */
public class ServiceBinderWaiter implements ServiceConnection {
    public boolean bound;
    public final LinkedBlockingQueue<IBinder> binderQueue;

    public ServiceBinderWaiter() {
        bound = false;
        binderQueue = new LinkedBlockingQueue<IBinder>(1);
    }

    /**
     * May be called only once per instance; a second call throws IllegalStateException. It returns
     * null on timeout, and calling it on the thread that delivers connection callbacks waits out
     * the full second.
     */
    public IBinder getBinder() throws InterruptedException
    {
        if (bound)
            throw new IllegalStateException();
        bound = true;
        return binderQueue.poll(1000L, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // put waits while the single slot is still occupied.
            binderQueue.put(service);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
