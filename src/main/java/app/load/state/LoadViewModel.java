/*
 * An empty view model subclass; all of its behaviour comes from BaseViewModel.
 */
package app.load.state;

import com.renvozo.rensarix.core.viewmodel.BaseViewModel;

public final class LoadViewModel extends BaseViewModel {

}
