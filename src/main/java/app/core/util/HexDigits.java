package app.core.util;

/** Lower-case hex digits, indexed by nibble value. */
public final class HexDigits {

    public static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();
}
