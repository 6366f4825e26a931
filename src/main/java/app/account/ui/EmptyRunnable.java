/*
 * A Runnable whose run does nothing, for places that require a task.
 */
package app.account.ui;

public final class EmptyRunnable implements Runnable {
    @Override
    public void run() {
        // Do nothing
    }
}
