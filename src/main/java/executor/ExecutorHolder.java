package executor;

/**
 * Not volatile; PushNotifier fills it lazily under this class's lock.
 */
public final class ExecutorHolder {

    public static ExecutorProvider executor;

}
