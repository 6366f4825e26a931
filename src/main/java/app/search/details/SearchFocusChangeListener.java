/*
 * Controls the visibility of the search box's clear button when focus changes. Gaining focus shows
 * the button only if the box has text; losing focus always hides it.
 */
package app.search.details;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity;

public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final SearchActivity activity;

    public SearchFocusChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFoucs) {
        // If the box gains focus while empty, nothing changes, and the button keeps its previous
        // visibility.
        if (hasFoucs) {
            EditText editText = (EditText) activity.findViewCached(ViewIds.mEtSearch);
            if ((editText.getText().toString().length() > 0)) {
                ImageView imageView = (ImageView) activity.findViewCached(ViewIds.mIvClear);
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            ImageView imageView = (ImageView) activity.findViewCached(ViewIds.mIvClear);
            imageView.setVisibility(View.GONE);
        }
    }
}
