package ui.im.conversation;

import android.view.View;

import com.renvozo.rensarix.im.api.entity.IMSession;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

/**
 * Forwards a row click to the adapter's listener with code 1061, the holder's current position and
 * the bound session.
 */
public final class ConversationItemClickListener implements View.OnClickListener {

    public final ConversationAdapter adapter;
    public final ConversationAdapter.ConversationViewHolder holder;
    public final IMSession session;

    public ConversationItemClickListener(ConversationAdapter adapter, ConversationAdapter.ConversationViewHolder holder, IMSession session) {
        this.adapter = adapter;
        this.holder = holder;
        this.session = session;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, so a listener replaced after binding is used; with no listener the
        // click is ignored.
        BaseItemMultiClickListener listener = adapter.listener;
        if (listener != null) {
            listener.onBaseItemMultiClick(1061, holder.getAdapterPosition(), session);
        }
    }
}
