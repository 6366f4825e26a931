/*
 * Holds a single token string in a final public field set at construction.
 */
package app.account.params;

public class TokenHolder {
    public final String token;

    public TokenHolder(String token) {
        this.token = token;
    }
}
