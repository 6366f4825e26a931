/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 32-character lower-case hex form, or null
 * for null input.
 */
package com.renvozo.countrylocation.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Lower-case hex MD5 of a text, as the localizers sign their requests with. */
public final class Md5Util {
    private Md5Util() {
    }

    public static String getMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            // The digest is always 16 bytes, so the result is 32 characters long.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // The 02 width keeps leading zeros, so the byte 0x05 becomes "05".
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
