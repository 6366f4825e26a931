package app.remote.common.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The components' background executor when the app gives none. */
public final class DefaultExecutors {

    public static final ExecutorService DEFAULT = Executors.newCachedThreadPool();
}
