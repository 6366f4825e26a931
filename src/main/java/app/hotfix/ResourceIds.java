/*
 * Holds fixed integer resource ids; the debug binder passes the second one to getString.
 */
package app.hotfix;

public final class ResourceIds {
    public static final int crash_fingerprint_value;
    public static final int meitu_ci_variant_id;

    static {
        crash_fingerprint_value = 2131820976;
        meitu_ci_variant_id = 2131821198;
    }
}
