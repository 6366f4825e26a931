/*
 * Runnable whose run method does nothing at all.
 */
package app.abtest.executor;

public final class NoopTask implements Runnable {
    @Override
    public void run() {
    }
}
