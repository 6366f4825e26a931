package analytics.api;

/**
 * Empty task (do nothing).
 */
public class PlaceholderTask implements Runnable {
    /**
     * Only the type matters; SessionReceiver's constructor ignores this argument.
     */
    @Override
    public void run() {
        // Do nothing
    }
}
