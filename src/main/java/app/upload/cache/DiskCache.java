package app.upload.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Date;

/**
 * File cache in a single directory. Each entry is stored in a file named by
 * the SHA-1 of its key; entries older than two days are dropped on read.
 */
public class DiskCache {

    public String directory;

    public DiskCache(String directory) throws IOException {
        this.directory = directory;
        File dir = new File(directory);

        // An existing directory is accepted. An existing non-directory path fails.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new IOException("mkdir failed");
            }
        } else {
            if (!dir.isDirectory()) {
                throw new IOException("does not mkdir");
            }
        }
    }

    /**
     * Returns lowercase hex, 40 characters. Adding 0x100 then dropping the first digit pads each
     * byte: 0x0a becomes "10a", then "0a". getBytes uses the platform default charset.
     */
    public static String sha1(String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            byte[] digests = instance.digest(text.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digests.length; i++) {
                sb.append(Integer.toString((digests[i] & 0xFF) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes the entry for {@code key}.
     */
    public void remove(String key) {
        String name = sha1(key);
        File file = new File(directory, name);
        file.delete();
    }

    /**
     * Returns the cached bytes for {@code key}, or null if the entry is missing, empty or expired.
     */
    public byte[] read(String key) {
        byte[] data = null;
        String name = sha1(key);
        File file = new File(directory, name);
        FileInputStream input = null;
        int count = 0;
        try {
            long expires = 2 * 24 * 60 * 60 * 1000L;
            // A missing file has lastModified 0, so it counts as expired and null is returned. The
            // limit is 172,800,000 ms.
            if (file.lastModified() + expires < new Date().getTime()) {
                file.delete();
                return null;
            }
            data = new byte[(int) file.length()];
            input = new FileInputStream(file);
            count = input.read(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Zero means an empty file, or that an IOException happened before anything was read.
        if (count == 0) {
            return null;
        }
        return data;
    }
}
