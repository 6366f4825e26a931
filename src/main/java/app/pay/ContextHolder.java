/*
 * Holds a single Context in a public mutable static field, which stays null until something
 * assigns it.
 */
package app.pay;

import android.content.Context;

public class ContextHolder {

    public static Context context;

}
