/*
 * A Runnable whose run does nothing, usable as a no-op task.
 */
package camera.idle;

public class IdleTask implements Runnable {

    @Override
    public void run() {
    }
}
