/*
 * Holds a worker name, a HandlerThread slot that starts null, and a handler whose overrides only
 * delegate to Handler, so messages are dispatched and handled just as the base class does.
 */
package i.a.c.g.a.camera.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Encapsulates some common features for a worker thread
 *
 */
public class NamedWorker {
    public final String name;
    /**
     * Stays null until a thread is assigned; no code here creates or starts one.
     */
    public HandlerThread thread = null;
    public WorkerHandler handler;

    public NamedWorker(String name) {
        this.name = name;
    }

    /**
     * As an inner class, each handler keeps a reference to its enclosing NamedWorker.
     */
    public class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }


        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
