/*
 * Reports the outcome of an operator quick login: failure names the operator, and success also
 * passes that operator's token parameters.
 */
package app.account.quicklogin;

import com.renvozo.library.account.open.MobileOperator;

/**
 * 快登回调
 */
public interface QuickLoginCallback<T extends TokenParams> {
    void onFailure(MobileOperator operator);

    void onSuccess(MobileOperator operator, T tokenParams);
}
