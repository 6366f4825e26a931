/*
 * Receives search results, hands them to the search adapter and redraws it. A null or empty result
 * shows a toast only when locationChecked is set, which happens after a submitted search.
 */
package app.city.select;

import androidx.lifecycle.Observer;

import com.renvozo.rensarix.common.data.city.CityEntity;
import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;

import app.city.adapter.CitySearchAdapter;
import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SearchResultObserver<T>
        implements Observer<List<? extends CityEntity>> {
    public final CitySelectActivity activity;

    public SearchResultObserver(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<? extends CityEntity> details) {
        CitySearchAdapter accept = activity.searchAdapter;
        // The search adapter must be set on the activity before results arrive; otherwise an
        // uninitialized-property exception is thrown.
        if (accept == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSearchAdapter");
            throw null;
        }
        accept.cities = (List<CityEntity>) details;
        accept.notifyDataSetChanged();
        if ((details == null || details.isEmpty()) && activity.locationChecked) {
            CommonUtils.showToast("还未开通您要查找的城市哦～");
        }
    }
}
