/*
 * Builds the AB testing provider lazily. The first getProvider call checks whether the AB testing
 * library's manager class can be loaded and caches that answer. It then returns either a
 * library-backed AbTestImpl or a NoOpAbTest that does nothing, and later calls return the same
 * cached provider.
 */
package app.abtest;

import android.content.Context;

import com.renvozo.library.abtesting.ABTestingManager;

import java.util.ArrayList;

public class AbTestFactory {
    public final Context context;
    public AbTestProvider provider;
    /**
     * Null until the first check runs, then TRUE or FALSE for the life of this factory.
     */
    public Boolean abTestingAvailable;

    public AbTestFactory(Context context) {
        this.context = context;
    }

    public AbTestProvider getProvider() {
        if (this.provider == null) {
            if (this.abTestingAvailable == null) {
                // The lock lets only one thread run the class-loading probe, and the inner null
                // test skips the probe for threads that were waiting on the lock.
                synchronized (AbTestFactory.class) {
                    if (this.abTestingAvailable == null) {
                        try {
                            // Referencing the class fails when the AB testing library is not on the classpath.
                            new ArrayList(1).add(ABTestingManager.class);
                            this.abTestingAvailable = Boolean.TRUE;
                        } catch (Throwable unused) {
                            this.abTestingAvailable = Boolean.FALSE;
                        }
                    }
                }
            }
            if (this.abTestingAvailable.booleanValue()) {
                this.provider = new AbTestImpl(this.context);
            } else {
                this.provider = new NoOpAbTest();
            }
        }
        return this.provider;
    }
}
