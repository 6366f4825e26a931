/*
 * Reports a tap on a CategoryThirdAdapter control row. An openState of 0 sends the hide click id,
 * and any other value sends the open click id, through the adapter's ItemClickListener with a null
 * payload. Nothing happens if that listener is null.
 */
package app.search.adapter;

import android.view.View;

import com.renvozo.yyym.R;
import app.callback.ItemClickListener;

public final class CategoryThirdClickListener implements View.OnClickListener {
    public final CategoryThirdAdapter adapter;
    public final int openState;

    public CategoryThirdClickListener(CategoryThirdAdapter adapter, int openState) {
        this.adapter = adapter;
        this.openState = openState;
    }

    @Override
    public final void onClick(View view) {
        int mCallbackId = openState == 0 ? R.id.id_category_third_hide_item_view_binder_click :
                R.id.id_category_third_open_item_view_binder_click;

        ItemClickListener callback = adapter.callback;
        if (callback != null) {
            callback.itemClicked(mCallbackId, null);
        }
    }
}
