package executor;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Supplies a thread pool; ExecutorHolder keeps the one PushNotifier uses.
 */
public interface ExecutorProvider {

    ThreadPoolExecutor getExecutor();

}
