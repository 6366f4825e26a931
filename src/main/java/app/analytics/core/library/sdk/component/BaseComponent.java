package app.analytics.core.library.sdk.component;

import java.util.concurrent.CountDownLatch;

/**
 * The analytics context's parts that load state of their own (storage, switches): start counts
 * initLatch down once the state is there, and readers wait for it in awaitInitialized.
 */
public abstract class BaseComponent implements Initializable {
    public final CountDownLatch initLatch = new CountDownLatch(1);

    public void awaitInitialized() {
        try {
            initLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
