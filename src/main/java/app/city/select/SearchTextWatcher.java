/*
 * Watches the search box. Each change shows the results list when there is text and hides it when
 * the box is empty. After each non-empty change, a search runs for the whole text and
 * locationChecked is cleared, which marks the search as typed rather than submitted.
 */
package app.city.select;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;
import com.renvozo.rensarix.mainpage.ui.city.viewmodel.CitySelectViewModel;

import app.ids.drawable.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher
        implements TextWatcher {
    public final CitySelectActivity activity;

    public SearchTextWatcher(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s != null ? s.toString() : null;
        // Emptied text starts no search: the list is hidden in onTextChanged instead, and the old
        // results stay in the adapter.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        CitySelectViewModel viewModel = (CitySelectViewModel) activity.getViewModel();
        // keyword is non-null after the emptiness check, so the else branch is not reached in
        // practice.
        if (keyword != null) {
            viewModel.searchCity(keyword);
            activity.locationChecked = false;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs before afterTextChanged for the same edit, so visibility is set before the search
        // starts.
        if (TextUtils.isEmpty(s != null ? s.toString() : null)) {
            RecyclerView mSearchRecyclerView = (RecyclerView) activity.findViewCached(ViewIds.mSearchRecyclerView);
            Intrinsics.checkExpressionValueIsNotNull(mSearchRecyclerView, "mSearchRecyclerView");
            mSearchRecyclerView.setVisibility(View.GONE);
        } else {
            RecyclerView mSearchRecyclerView = (RecyclerView) activity.findViewCached(ViewIds.mSearchRecyclerView);
            Intrinsics.checkExpressionValueIsNotNull(mSearchRecyclerView, "mSearchRecyclerView");
            mSearchRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
