/*
 * Process-wide click timestamps; ThrottledClickListener reads and updates lastClickTime.
 */
package app.common;

public final class ClickState {
    public static long lastClickTime;
    public static long previousClickTime;
}
