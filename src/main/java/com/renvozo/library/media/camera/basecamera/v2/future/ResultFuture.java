/*
 * Completion state lives in Sync: a one-count latch plus a volatile value and cancelled flag. set
 * and cancel both go through the synchronized complete, so only the first call takes effect and
 * later calls return false. get waits on the latch, then reads through value(), which throws
 * CancellationException after a cancel. isDone turns true after either completion.
 */
package com.renvozo.library.media.camera.basecamera.v2.future;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future that a capture callback completes with set(); waiters block on its sync.
 */
public class ResultFuture<V> implements Future<V> {
    public final Sync<V> sync = new Sync<>();

    public boolean set(V value) {
        return sync.complete(value, false);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // mayInterruptIfRunning is not used; a cancel after set returns false and the value stays.
        return sync.complete(null, true);
    }

    @Override
    public boolean isCancelled() {
        return sync.cancelled;
    }

    @Override
    public boolean isDone() {
        return sync.latch.getCount() == 0;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        // Blocks with no limit; value() has no path that throws ExecutionException.
        sync.latch.await();
        return sync.value();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return sync.awaitNanos(unit.toNanos(timeout));
    }

    public static class Sync<V> {
        public final CountDownLatch latch = new CountDownLatch(1);
        public volatile V value;
        public volatile boolean cancelled;

        /**
         * The value and the flag are written before countDown, so a thread released by the latch
         * sees both.
         */
        public synchronized boolean complete(V v, boolean cancel) {
            if (latch.getCount() == 0) {
                return false;
            }
            value = v;
            cancelled = cancel;
            latch.countDown();
            return true;
        }

        public V awaitNanos(long nanos) throws InterruptedException, ExecutionException, TimeoutException {
            // await returns false when the time runs out before set or cancel.
            if (!latch.await(nanos, TimeUnit.NANOSECONDS)) {
                throw new TimeoutException("Timeout waiting for result.");
            }
            return value();
        }

        public V value() throws ExecutionException {
            if (cancelled) {
                throw new CancellationException("Future was cancelled.");
            }
            return value;
        }
    }
}
