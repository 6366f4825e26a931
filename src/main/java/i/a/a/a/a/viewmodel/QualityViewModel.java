/*
 * A view model with no members beyond what BaseViewModel provides.
 */
package i.a.a.a.a.viewmodel;

import com.renvozo.rensarix.core.viewmodel.BaseViewModel;

public final class QualityViewModel extends BaseViewModel {

    public QualityViewModel() {
    }
}
