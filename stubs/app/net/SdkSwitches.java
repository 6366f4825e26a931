/*
 * Stand-in for the AMap location SDK's collection switches (no registry serves the SDK): whether
 * the device collector adds the OAID when asked, or always. Off unless set.
 */
package app.net;

public final class SdkSwitches {
    public static boolean collectOaid;
    public static boolean alwaysCollectOaid;

    private SdkSwitches() {
    }
}
