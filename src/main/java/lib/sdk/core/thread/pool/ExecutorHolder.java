package lib.sdk.core.thread.pool;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The shared pool that AddressCache.prepare creates on first use.
 */
public final class ExecutorHolder {
    public static ThreadPoolExecutor executor;
}
