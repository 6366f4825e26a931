/*
 * Stand-in for the AMap location SDK's coding helper (no registry serves the SDK), used by the
 * device collector that SnsUtils inlines. The collector's strings stay encoded: decode() gives
 * its argument back (no decoder is written), so findMethod() and the permission checks look the
 * encoded names up as they stand. The SDK's RSA key is not in the tree: publicKey() has none.
 */
package app.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.zip.GZIPOutputStream;

public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static String decode(String encoded) {
        return encoded;
    }

    public static Method findMethod(Class<?> type, String name, Class<?>... parameterTypes) {
        try {
            return type.getDeclaredMethod(decode(name), parameterTypes);
        } catch (Throwable e) {
            return null;
        }
    }

    /** GZIP of the record. */
    public static byte[] pack(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return out.toByteArray();
    }

    public static PublicKey publicKey() {
        return null;
    }

    public static void writeField(ByteArrayOutputStream out, byte length, byte[] data) {
        out.write(length);
        out.write(data, 0, data.length);
    }

    public static byte[] toUtf8Bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static String bytesToString(byte[] bytes) {
        return toHex(bytes);
    }
}
