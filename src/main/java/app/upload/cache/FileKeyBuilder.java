/*
 * Derives cache keys from file contents: fileMd5 streams a file through MD5 into lowercase hex,
 * and buildKey joins the prefix with the first 10 hex characters, so identical files get the same
 * key.
 */
package app.upload.cache;

import android.text.TextUtils;

import app.lib.upload.log.PuffLogger;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class FileKeyBuilder {

    public final String keyPrefix;

    public FileKeyBuilder(String pref) {
        this.keyPrefix = pref;
    }

    public String buildKey(String hashkey, File file) {
        String filemd5 = fileMd5(file);

        // When fileMd5 returns null (not a regular file, or reading failed), the key part stays
        // null and format renders it as "null", giving "prefix_null".
        String key = !TextUtils.isEmpty(filemd5) ? filemd5.substring(0, 10) : filemd5;
        String result = String.format("%s_%s", keyPrefix, key);

        PuffLogger.debug("gen key[%s], file[%s], hashkey[%s]", result,
                file.getAbsolutePath(),
                hashkey);

        return result;
    }

    public static String fileMd5(File file) {
        if (!file.isFile()) {
            return null;
        }

        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;

        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 1024-byte chunks, so memory use does not grow with file size.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            PuffLogger.logThrowable(e);
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }

        byte[] str = digest.digest();
        StringBuilder sb = new StringBuilder("");
        if (str == null || str.length <= 0) {
            return null;
        }
        for (int i = 0; i < str.length; i++) {
            int b = 0xff & str[i];
            // Pads bytes below 16 to two characters, so the result is always 32 hex digits; for
            // example byte 0x0a becomes "0a" rather than "a".
            if (b < 16) {
                sb.append(0);
            }
            sb.append(Integer.toHexString(b));
        }
        return sb.toString();
    }
}
