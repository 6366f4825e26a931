/*
 * Observes the loading state of the city list and shows or hides the header and the letter side
 * bar to match. A refresh makes both visible and a failure sets both to GONE. An idle state leaves
 * them as they are, and any other state type is ignored as well.
 */
package app.city.select;

import android.view.View;

import androidx.lifecycle.Observer;

import com.renvozo.rensarix.core.widget.list.azlist.AZWaveSideBarView;
import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;
import com.renvozo.rensarix.mainpage.widget.CitySelectHeaderView;

import app.ids.drawable.ViewIds;
import app.load.state.LoadState;

import kotlin.jvm.internal.Intrinsics;

public final class CitySelectStateObserver<T> implements Observer<LoadState> {
    public final CitySelectActivity activity;

    public CitySelectStateObserver(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(LoadState state) {
        if (state instanceof LoadState.IdleState) {
            // the views keep their current visibility
        } else if (state instanceof LoadState.RefreshState) {
            // Both views are fetched through the activity's cached lookup and must exist; the
            // check throws if either is null.
            CitySelectHeaderView mCityHeaderView = (CitySelectHeaderView) activity.findViewCached(ViewIds.mCityHeaderView);
            Intrinsics.checkExpressionValueIsNotNull(mCityHeaderView, "mCityHeaderView");
            mCityHeaderView.setVisibility(View.VISIBLE);
            AZWaveSideBarView mBarList = (AZWaveSideBarView) activity.findViewCached(ViewIds.mBarList);
            Intrinsics.checkExpressionValueIsNotNull(mBarList, "mBarList");
            mBarList.setVisibility(View.VISIBLE);
        } else if (state instanceof LoadState.FailureState) {
            CitySelectHeaderView mCityHeaderView = (CitySelectHeaderView) activity.findViewCached(ViewIds.mCityHeaderView);
            Intrinsics.checkExpressionValueIsNotNull(mCityHeaderView, "mCityHeaderView");
            // GONE rather than INVISIBLE, so the header and side bar give up their layout space
            // after a failed load.
            mCityHeaderView.setVisibility(View.GONE);
            AZWaveSideBarView mBarList = (AZWaveSideBarView) activity.findViewCached(ViewIds.mBarList);
            Intrinsics.checkExpressionValueIsNotNull(mBarList, "mBarList");
            mBarList.setVisibility(View.GONE);
        }
    }
}
