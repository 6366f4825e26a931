/*
 * Holds one shared mutable int that starts at -1.
 */
package app.account.login;

public final class ActivityState {
    public static int state;

    static {
        state = -1;
    }
}
