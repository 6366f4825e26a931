/*
 * A list adapter for rows of CartConstants items. createViewHolder inflates the row layout into an
 * UnableViewHolder, which keeps a reference to its clickable container. bind attaches a new
 * UnableClickListener to that container. Every click, from whichever row, reaches the one
 * UnableItemListener given to the constructor, so the hosting screen handles all these rows
 * through a single callback.
 */
package app.cart.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.cart.confirm.CartConstants;

import kotlin.jvm.internal.Intrinsics;

/**
 * 失效的商品
 *
 */
public final class UnableCartAdapter extends BaseItemAdapter<CartConstants, RecyclerView.ViewHolder> {
    public final UnableItemListener listener;

    /**
     * The item is null-checked but never read, so every row binds the same way. A new listener is
     * made on each bind and replaces the one left on a recycled view from its previous position.
     */
    @Override
    public void bind(RecyclerView.ViewHolder holder, CartConstants item) {
        UnableViewHolder viewHolder = (UnableViewHolder) holder;
        CartConstants cartConstants = item;
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(cartConstants, "item");
        viewHolder.container.setOnClickListener(new UnableClickListener(this));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the view itself; a view that already has
        // a parent would make that add throw.
        View inflate = layoutInflater.inflate(LayoutIds.ymyy_item_cart_unable, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou…rt_unable, parent, false)");
        return new UnableViewHolder(inflate);
    }


    /**
     * Looks up the container once when the holder is created, so binding does not repeat
     * findViewById. The lookup must succeed, or the null check throws.
     */
    public static final class UnableViewHolder extends RecyclerView.ViewHolder {
        public View container;

        public UnableViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View found = view.findViewById(ViewIds.rl_cart_unable);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.rl_cart_unable)");
            container = found;
        }
    }

    /**
     * The context is only null-checked and is not kept. The listener must be non-null because
     * every click dereferences it.
     */
    public UnableCartAdapter(Context context, UnableItemListener unableItemListener) {
        Intrinsics.checkParameterIsNotNull(context, "mContext");
        Intrinsics.checkParameterIsNotNull(unableItemListener, "listener");
        this.listener = unableItemListener;
    }
}
