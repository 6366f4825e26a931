/*
 * Empty view model that adds nothing to BaseViewModel; all of its behavior is inherited.
 */
package app.im.incoming;

import com.renvozo.rensarix.core.viewmodel.BaseViewModel;

public final class ImViewModel extends BaseViewModel {
}
