package app.sdk.library.analytics.provider;

import android.content.Context;

import app.core2.TeemoContext;
import app.event3.ForegroundListener;
import app.event3.ObservableSource;
import app.event3.ObserverDispatcher;
import app.event3.ProgressListener;
import app.event3.Subscriber;
import app.task.TaskExecutor;

/**
 * Makes sure the gid is at hand before the stored events go out: when the app comes to the
 * foreground it reads the gid and then tells the event list to upload (101); when the app leaves the foreground it asks for the upload of what
 * was collected meanwhile (102). The uploader sends both at once. The signal goes to the event
 * list on the engine's worker, where the collectors report too and the uploader's idle pass reads
 * and clears it, so that a pass already running cannot clear it unread.
 */
public class GidPrefetcher {

    public final Context context;

    /** The engine's event list; set by the client before the trigger is subscribed. */
    public Subscriber<ProgressListener> eventListeners;

    /** Subscribes the prefetcher to a foreground/background list. */
    public final ObservableSource<ForegroundListener> trigger = new ObservableSource<ForegroundListener>() {
        @Override
        public void subscribe(Subscriber<ForegroundListener> observer) {
            ((ObserverDispatcher<ForegroundListener>) observer).add(lifecycle);
        }
    };

    public final ForegroundListener lifecycle = new ForegroundListener() {
        @Override
        public void start2() {
            TeemoContext engine = TeemoContext.getInstance();
            if (engine == null) {
                return;
            }
            // Reads the stored gid into the gid module's cache; GidObserver asks for the refresh.
            engine.sessionFactory.fetch(engine, false);
            notifyEvents(101);
        }

        @Override
        public void stop() {
            notifyEvents(102);
        }
    };

    public GidPrefetcher(Context context) {
        this.context = context.getApplicationContext();
    }

    private void notifyEvents(int eventType) {
        ObserverDispatcher<ProgressListener> listeners = (ObserverDispatcher<ProgressListener>) eventListeners;
        if (listeners != null && listeners.size() > 0) {
            TaskExecutor.INSTANCE.post(() -> listeners.getProxy().onProgress(eventType));
        }
    }
}
