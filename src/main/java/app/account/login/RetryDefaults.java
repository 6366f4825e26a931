/*
 * Shared mutable retry count; it starts at 4 and any code may change it.
 */
package app.account.login;

public final class RetryDefaults {
    public static int defaultRetries = 4;
}
