/*
 * Empty view model that adds nothing to BaseViewModel's behavior.
 */
package app.main.viewmodel;

import com.renvozo.rensarix.core.viewmodel.BaseViewModel;

public final class MessageListViewModel extends BaseViewModel {

    public MessageListViewModel() {
    }
}
