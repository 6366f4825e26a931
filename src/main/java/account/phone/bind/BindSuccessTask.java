/*
 * On the UI thread, publishes an AccountLiveEvent with value 2 wrapping the event to loginHelper,
 * then finishes the event's activity.
 */
package account.phone.bind;

import app.account.params.FinishableActivity;
import account.event.AccountLiveEvent;
import app.account.core.MeltaZaManager;

public final class BindSuccessTask implements Runnable {
    public final FinishableActivity event;

    public BindSuccessTask(FinishableActivity event) {
        this.event = event;
    }

    @Override
    public final void run() {
        MeltaZaManager.loginHelper.setValue(new AccountLiveEvent(2, event));
        event.finishActivity();
    }

}
