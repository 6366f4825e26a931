/*
 * Names three fixed int IDs; meltaza_mtcamera_security_programs is set in the static block, not
 * inlined.
 */
package account.sdk.res;

public final class XmlIds {
    public static final int meltaza_file_paths = 2132017152;
    public static final int meltaza_mtcamera_security_programs;
    public static final int sso_authenticator = 2132017158;

    static {
        meltaza_mtcamera_security_programs = 2132017153;
    }
}
