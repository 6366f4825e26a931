/*
 * Reports whether the AugmentedFacesReceiver class is on the classpath, probing with Class.forName
 * only while no answer is stored.
 */
package app.media.ar.support;

public class AugmentedFacesSupport {

    /**
     * Null until the first probe stores the answer.
     */
    public static Boolean supported;

    public static Boolean isAugmentedFacesSupported() {
        if (supported != null) {
            return supported;
        }
        try {
            Class.forName("com.renvozo.library.media.arcore.detect.AugmentedFacesReceiver");
            supported = true;
        } catch (ClassNotFoundException e) {
            supported = false;
        }
        return supported;
    }
}
