package app.sdk.library.analytics.core.thread;

import app.core2.InitTask;
import app.core2.TeemoContext;

/** The analytics engine's start on its own thread: the engine starts, then its init task runs. */
public final class InitRunnable implements Runnable {
    public final TeemoContext engine;
    public final InitTask initTask;

    public InitRunnable(TeemoContext engine, InitTask initTask) {
        this.engine = engine;
        this.initTask = initTask;
    }

    @Override
    public void run() {
        engine.start();
        initTask.run();
    }
}
