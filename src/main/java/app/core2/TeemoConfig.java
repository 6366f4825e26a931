/*
 * Static SDK-wide values: a debug flag and the SDK name string.
 */
package app.core2;

/**
 * Internal Configuration Data.
 */
public final class TeemoConfig {

    public static boolean debugMode = false;

    public static final String sdkName = 0 != 0 ? "teemo" : "teemo_test";
}
