/*
 * Process-wide IM settings held in static fields, read by the send path and printed by toString.
 */
package i.a.a.d.config;

import i.a.a.d.callback.ImDataProvider;

public final class ImConfig {

    /**
     * -1 marks env and project as unset until something assigns them.
     */
    public static int env = -1;

    public static int project = -1;

    public static String gid = "";

    /**
     * Milliseconds that SendMessageTask waits for a connection before publishing anyway; 120000 is
     * two minutes.
     */
    public static int waitingTime = 120000;

    public static ImDataProvider dataProvider;

    public static boolean isRegisterUser;

    public static final ImConfig INSTANCE = new ImConfig();

    @Override
    public String toString() {
        // dataProvider is left out of this string.
        return "{env = " + env + ", project = " + project + ", gid = " + gid + ", waitingTime = " + waitingTime + ", isRegisterUser = " + isRegisterUser + "}";
    }
}
