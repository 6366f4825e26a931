package app.account.login.callbacks;

import g1.p.x;

/**
 * Fixes the type argument to Integer, so setters and observers share one concrete type.
 */
public final class IntLiveData extends x<Integer> {
}
