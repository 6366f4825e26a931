/*
 * Forwards a tap on an option row to the adapter's listener, passing the option's id and the
 * option itself.
 */
package app.client.sdk.im.chat.message.view;

import android.view.View;

import app.callback.ItemClickListener;
import ui.im.model.InputOption;

public final class AddBoxClickListener implements View.OnClickListener {
    public final AddBoxAdapter adapter;
    public final InputOption item;

    public AddBoxClickListener(AddBoxAdapter adapter, InputOption item) {

        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        ItemClickListener listener = adapter.listener;
        // With no listener set on the adapter the tap is dropped.
        if (listener != null) {
            listener.itemClicked(item.id, item);
        }

    }
}
