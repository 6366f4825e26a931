/*
 * Detects at runtime whether the Firebase Analytics and advertising-ID libraries can be loaded,
 * and caches each answer in a tri-state Boolean where null means not yet probed. Each probe adds
 * class literals to a shared set while holding the class lock. If a class is missing, the
 * resulting Throwable is caught and the answer is stored as FALSE.
 */
package analytics.providers;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;

import java.util.HashSet;
import java.util.Set;

public final class DependencyChecks {

    /**
     * Holds every class literal touched by a probe, and adding them is what forces the classes to
     * resolve. Writes happen under the DependencyChecks class lock, which ProviderRegistry also
     * uses.
     */
    public static final Set<Class> knownClasses = new HashSet<>(10);

    /**
     * Each field stays null until its first probe and afterwards holds TRUE or FALSE for the rest
     * of the process.
     */
    public static Boolean firebaseAvailable = null;
    public static Boolean advertisingAvailable = null;
    public static Boolean connectorAvailable = null;


    public DependencyChecks() {
        // Blocks instantiation because all state and methods are static.
        throw new UnsupportedOperationException();
    }

    // Touching the class literals fails with a Throwable when the library is absent.
    public static boolean hasFirebaseAnalytics() {
        if (firebaseAvailable == null) {
            try {
                synchronized (DependencyChecks.class) {
                    knownClasses.add(FirebaseAnalytics.class);
                    knownClasses.add(AnalyticsConnector.class);
                    knownClasses.add(AnalyticsConnectorImpl.class);
                }
                firebaseAvailable = Boolean.TRUE;
            } catch (final Throwable e) {
                firebaseAvailable = Boolean.FALSE;
            }
        }
        // Both branches above assign the field, so unboxing never sees null here.
        return firebaseAvailable;
    }


    /**
     * Uses the same probe pattern as hasFirebaseAnalytics, applied to the advertising-ID client
     * and its Info class.
     */
    public static boolean hasAdvertisingId() {
        if (advertisingAvailable == null) {
            try {
                synchronized (DependencyChecks.class) {
                    knownClasses.add(AdvertisingIdClient.class);
                    knownClasses.add(AdvertisingIdClient.Info.class);
                }
                advertisingAvailable = Boolean.TRUE;
            } catch (final Throwable e) {
                advertisingAvailable = Boolean.FALSE;
            }
        }
        return advertisingAvailable;
    }

}
