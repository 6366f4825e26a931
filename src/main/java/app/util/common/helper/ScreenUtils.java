package app.util.common.helper;

import android.content.res.Resources;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Pixel conversion with the system display density, and the task helpers of the remote config
 * (tasks that are already complete, and work run on an executor as a task).
 */
public final class ScreenUtils {

    /** The display size in pixels, read at start-up (ApiEnvInitializer). */
    public static int screenWidth;
    public static int screenHeight;

    public static void init() {
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(int dp) {
        return dpToPxFloat(dp);
    }

    /**
     * Rounds to the nearest pixel: 8 dp at density 2.625 is 21.
     */
    public static int dpToPxFloat(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static <T> Task<T> forResult(T result) {
        return Tasks.forResult(result);
    }

    public static <T> Task<T> forException(Exception e) {
        return Tasks.forException(e);
    }

    public static <T> Task<T> call(Executor executor, Callable<T> callable) {
        return Tasks.call(executor, callable);
    }
}
