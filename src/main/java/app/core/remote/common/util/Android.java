package app.core.remote.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether OkHttp can be loaded (null until the remote config first checks), and the OkHttp classes
 * that the check loaded.
 */
public final class Android {
    public static Boolean okHttpAvailable;
    public static final List<Class<?>> okHttpClasses = new ArrayList<>();

    private Android() {
    }
}
