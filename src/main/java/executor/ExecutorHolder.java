package executor;

/**
 * Not volatile; RejectPolicy fills it lazily under this class's lock.
 */
public final class ExecutorHolder {

    public static ExecutorProvider executor;

}
