/*
 * Pairs a named HandlerThread with a handler whose dispatch calls beforeDispatch and afterDispatch
 * around every message; subclasses supply the hooks, and EglEngineQueue creates and sets the
 * thread and handler.
 */
package app.egl.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public abstract class MessageThread {
    public final String threadName;
    public HandlerThread thread;
    public MessageHandler handler;

    public MessageThread(String name) {
        thread = null;
        threadName = name;
    }

    public abstract void afterDispatch(Message msg);

    public abstract void beforeDispatch(Message msg);

    public class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

        @Override
        public void dispatchMessage(Message msg) {
            beforeDispatch(msg);
            // Runs between the two hooks, so both see every message, including callbacks posted as
            // Runnables.
            super.dispatchMessage(msg);
            afterDispatch(msg);
        }
    }
}
