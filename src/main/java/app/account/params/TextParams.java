/*
 * A parameter object built from a single token string, exposing no fields.
 */
package app.account.params;

public class TextParams {
    public TextParams(String token) {
    }
}
