/*
 * Login state listener whose start, complete and cancel callbacks do nothing.
 */
package app.startup;

import app.account.core.LoginStateListener;

public final class NoOpCallback extends LoginStateListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onCancel() {
    }
}
