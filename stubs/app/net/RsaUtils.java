/*
 * Stand-in for the AMap location SDK's RSA helper (no registry serves the SDK): RSA/PKCS#1
 * encryption of one block under the given key.
 */
package app.net;

import java.security.PublicKey;

import javax.crypto.Cipher;

public final class RsaUtils {
    private RsaUtils() {
    }

    public static byte[] encrypt(byte[] data, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
