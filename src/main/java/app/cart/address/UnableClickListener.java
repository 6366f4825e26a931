/*
 * Forwards any click to the owning adapter's listener, which is read from the adapter at the
 * moment of the click.
 */
package app.cart.address;

import android.view.View;

public final class UnableClickListener implements View.OnClickListener {
    public final UnableCartAdapter adapter;

    @Override
    public final void onClick(View view) {
        adapter.listener.onUnableItemClick();
    }

    public UnableClickListener(UnableCartAdapter adapter) {
        this.adapter = adapter;
    }
}
