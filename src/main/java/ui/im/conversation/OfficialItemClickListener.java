package ui.im.conversation;

import android.view.View;

import com.renvozo.rensarix.im.api.entity.IMSession;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

/**
 * Forwards a row click to the adapter's listener with code 1061, the holder's current position and
 * the bound session.
 */
public final class OfficialItemClickListener implements View.OnClickListener {
    public final OfficialAdapter adapter;
    public final OfficialAdapter.OfficialViewHolder holder;
    public final IMSession session;

    public OfficialItemClickListener(OfficialAdapter officialAdapter, OfficialAdapter.OfficialViewHolder officialViewHolder, IMSession iMSession) {
        this.adapter = officialAdapter;
        this.holder = officialViewHolder;
        this.session = iMSession;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, so a listener swapped in after binding is the one used; a null
        // listener drops the click.
        BaseItemMultiClickListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onBaseItemMultiClick(1061, this.holder.getAdapterPosition(), this.session);
        }
    }
}
