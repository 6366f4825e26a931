package executor;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Supplies a thread pool; ExecutorHolder keeps the one used for rejected tasks.
 */
public interface ExecutorProvider {

    ThreadPoolExecutor getExecutor();

}
