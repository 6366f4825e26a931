/*
 * Gathers the values that a fetch request reports: device model, package name, version name and a
 * hash of the signing certificate. Lookups that fail because the package is unknown or the digest
 * algorithm is missing return null instead of throwing.
 */
package app.sdk.remote.util.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** What a fetch request tells the server about the app and the device. */
public final class AppIdentity {

    /** Base64 of the SHA-1 of the signing certificate, once computed. */
    public static String androidCert;

    public static String getModelCode() {
        return Build.MODEL;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Null when the package manager does not know this package name.
            return null;
        }
    }

    /**
     * Returns null instead of throwing when no provider offers the algorithm, so every caller has
     * to check the result.
     */
    public static MessageDigest getMessageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * The signing certificate's SHA-1 (URL-safe Base64), computed once; null when the package has
     * not exactly one signature.
     */
    public static String getCertificate(Context context) {
        if (androidCert == null) {
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                // With zero or several signatures, androidCert stays null, so the next call looks
                // the package up again.
                if (packageInfo.signatures != null && packageInfo.signatures.length == 1) {
                    MessageDigest digest = getMessageDigest("SHA1");
                    if (digest != null) {
                        // The flags give one line that uses - and _ instead of + and / and has no
                        // = padding, so a 20-byte SHA-1 becomes 27 characters.
                        androidCert = Base64.encodeToString(digest.digest(packageInfo.signatures[0].toByteArray()),
                                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup is not cached, so a later call tries again.
                return null;
            }
        }
        return androidCert;
    }
}
