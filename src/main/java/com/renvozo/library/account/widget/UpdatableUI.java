package com.renvozo.library.account.widget;

import app.account.widget.BooleanCallback;

/**
 * A view that follows the state of its screen's input: the result of the latest check. The SMS
 * code step's watcher calls the same view as a BooleanCallback.
 */
public interface UpdatableUI extends BooleanCallback {
    void onResult(boolean ready);
}
