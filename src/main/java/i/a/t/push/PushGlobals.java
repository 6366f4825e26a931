/*
 * Holds a process-wide PushNotification reference in a static field that any code can set and
 * read.
 */
package i.a.t.push;

import app.mainpage.division.PushNotification;

public final class PushGlobals {

    public final static PushGlobals INSTANCE = new PushGlobals();

    public static PushNotification helper;

}
