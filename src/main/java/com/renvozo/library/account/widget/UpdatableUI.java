package com.renvozo.library.account.widget;

/** A view that follows the state of its screen's input: the result of the latest check. */
public interface UpdatableUI {
    void onResult(boolean ready);
}
