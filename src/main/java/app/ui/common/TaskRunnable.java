/*
 * A Runnable whose run method does nothing when executed.
 */
package app.ui.common;

public class TaskRunnable implements Runnable {
    @Override
    public void run() {
    }
}
