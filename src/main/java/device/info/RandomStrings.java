/*
 * Builds random strings from 62 digits and letters, picking each character uniformly with a fresh
 * java.util.Random; a size of zero or less gives an empty string.
 */
package device.info;

import java.util.Random;

public final class RandomStrings {
    public static final byte[] alphabet =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".getBytes();

    public static String randomString(int size) {
        if (size <= 0) return "";

        StringBuilder ret = new StringBuilder();
        Random random = new Random();
        int alphabetSize = alphabet.length;
        for (int i = 0; i < size; ++i) {
            // An index of 10 picks 'a', the first letter after the ten digits.
            char ch = (char) alphabet[random.nextInt(alphabetSize)];
            ret.append(ch);
        }
        return ret.toString();
    }
}
