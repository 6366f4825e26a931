/*
 * Forwards a click on a mechanism-details item to the listener held by its MechanismCardAdapter,
 * passing the code 1213, the holder's adapter position and the bound entity.
 */
package app.card.adapter;

import android.view.View;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.common.data.card.CardDetailsMechanismEntity;

public final class DetailsMechanismClickListener implements View.OnClickListener {
    public final MechanismCardAdapter adapter;
    public final MechanismCardAdapter.ViewHolder holder;
    public final CardDetailsMechanismEntity entity;

    public DetailsMechanismClickListener(MechanismCardAdapter adapter, MechanismCardAdapter.ViewHolder holder, CardDetailsMechanismEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        BaseItemMultiClickListener listener = adapter.listener;
        if (listener != null) {
            // The position is read at click time, so it reflects moves since binding; RecyclerView
            // reports NO_POSITION (-1) once the holder has left the adapter.
            listener.onBaseItemMultiClick(1213, holder.getAdapterPosition(), entity);
        } else {
            throw new NullPointerException();
        }
    }

}
