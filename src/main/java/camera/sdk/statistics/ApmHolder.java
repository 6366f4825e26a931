/*
 * Lazily builds one shared Apm instance with double-checked locking; the volatile field makes it
 * visible across threads, and later application arguments are ignored.
 */
package camera.sdk.statistics;

import android.app.Application;

import com.renvozo.library.optimus.apm.Apm;

public class ApmHolder {

    public static volatile Apm apm;

    public static Apm getApm(Application application) {
        if (apm == null) {
            synchronized (ApmHolder.class) {
                if (apm == null) {
                    apm = new Apm.Builder(application).build();
                }
            }
        }
        return apm;
    }
}
