/*
 * Handles the keyboard's search action on the search box. It runs a search for the current text
 * through the view model and sets locationChecked, which SearchResultObserver reads to decide
 * whether to show a toast on an empty result.
 */
package app.city.select;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renvozo.rensarix.core.widget.view.ClearEditText;
import com.renvozo.rensarix.mainpage.ui.city.view.CitySelectActivity;
import com.renvozo.rensarix.mainpage.ui.city.viewmodel.CitySelectViewModel;

import app.ids.drawable.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener
        implements TextView.OnEditorActionListener {
    public final CitySelectActivity activity;

    public SearchEditorActionListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ClearEditText mSearchView = (ClearEditText) activity.findViewCached(ViewIds.mSearchView);
            Intrinsics.checkExpressionValueIsNotNull(mSearchView, "mSearchView");
            String keyword = String.valueOf(mSearchView.getText());
            // Empty text returns false, so the action is not consumed and no search runs.
            if (TextUtils.isEmpty(keyword)) {
                return false;
            }
            ((CitySelectViewModel) activity.getViewModel()).searchCity(keyword);
            // True marks a submitted search, which lets an empty result show the toast; typing
            // through SearchTextWatcher sets it to false.
            activity.locationChecked = true;
            return true;
        }
        return false;
    }
}
