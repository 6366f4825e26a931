/*
 * Contract for one operator's quick login: a name, preload with a timeout, reset, and login, which
 * reports through a callback typed to that operator's token parameters.
 */
package app.account.quicklogin;

import android.content.Context;

/**
 * 快登接口
 */
public interface QuickLoginProvider<T extends TokenParams> {

    String getName();

    void preload(Context context, int timeout);

    void reset();

    void login(Context context, QuickLoginCallback<T> callback);
}
