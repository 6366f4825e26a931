/*
 * Holds one static, mutable text value shared process-wide, starting empty.
 */
package app.media;

public final class SharedState {

    public static String text;

    public static final SharedState instance;

    static {
        instance = new SharedState();
        text = "";
    }
}
