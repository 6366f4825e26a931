/*
 * Publishes an AccountLiveEvent of type 2 wrapping the FinishableActivity to
 * MeltaZaManager.loginHelper, and only then tells that event to finish its activity.
 */
package app.account.assocphone;

import app.account.core.MeltaZaManager;
import account.event.AccountLiveEvent;
import app.account.params.FinishableActivity;

public final class SubscribeEventRunnable implements Runnable {

    public final FinishableActivity event;

    @Override
    public final void run() {
        MeltaZaManager.loginHelper.setValue(new AccountLiveEvent(2, event));
        event.finishActivity();
    }

    public SubscribeEventRunnable(FinishableActivity event) {
        this.event = event;
    }
}
