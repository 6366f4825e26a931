/*
 * A parameter object built from a single text string, with no fields.
 */
package app.account.params;

public class CallbackEventParams {
    public CallbackEventParams(String text) {
    }
}
