/*
 * A MutableLiveData fixed to Integer values, with no added behaviour.
 */
package app.account.login.callbacks;

import androidx.lifecycle.MutableLiveData;

public final class IntLiveData extends MutableLiveData<Integer> {
}
