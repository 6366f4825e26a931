/*
 * Base type for operator token parameters; the token is fixed at construction, and subclasses turn
 * it into request maps.
 */
package app.account.quicklogin;

/**
 * 运营商token参数
 */
public abstract class TokenParams {
    /**
     * 运营商返回的token
     */
    public final String externalToken;

    public TokenParams(String externalToken) {
        this.externalToken = externalToken;
    }
}
