package com.renvozo.secret;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the maker's native encryption library (no registry serves it). DesEnCrypt
 * encrypts a text with DES (ECB, PKCS5 padding) under a key derived from the given key text (the
 * first 8 bytes of its MD5) and returns the cipher text as Base64 without line breaks; the
 * localizers send their device data this way. A server stand-in can decrypt it with the same key.
 * ToolMtEncode encodes a text (a captcha, an account's data) the same way under the library's
 * own key; with a version it is prefixed "1:". loadMtSecretLibrary has no native library to load.
 */
public final class MtSecret {
    private MtSecret() {
    }

    public static final String TOOL_KEY = "MtSecret";

    public static void loadMtSecretLibrary(android.content.Context context) {
    }

    public static String ToolMtEncode(String text, boolean withVersion) {
        String encoded = DesEnCrypt(text, TOOL_KEY);
        return encoded == null || !withVersion ? encoded : "1:" + encoded;
    }

    public static String DesEnCrypt(String text, String key) {
        if (text == null || key == null) {
            return null;
        }
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
