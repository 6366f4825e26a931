package card.listener;

import android.content.Context;

import card.factory.CardRegistry;

import app.core.base.adapter.MultiTypeAdapter;
import app.core.base.adapter.ItemClickListener;

public final class CardAdapter extends MultiTypeAdapter {

    public CardAdapter(Context context, ItemClickListener clickListener, int flags) {
        super();
        // Registers every card binder on this adapter. The null listener is replaced by the shared
        // no-op instance.
        CardRegistry.INSTANCE.registerItemTypes(context, this, (ItemClickListener)null);
    }
}
