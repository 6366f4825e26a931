package card.listener;

import android.content.Context;

import card.factory.CardRegistry;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;

public final class CardAdapter extends MultiTypeAdapter {

    public CardAdapter(Context context, BaseItemMultiClickListener clickListener, int flags) {
        super();
        // Registers every card binder on this adapter. A null listener is replaced by the shared
        // no-op instance.
        CardRegistry.INSTANCE.registerItemTypes(context, this, clickListener);
    }
}
