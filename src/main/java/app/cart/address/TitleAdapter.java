/*
 * Binds a plain String title into a list row for the same BaseLayoutAdapter-based list.
 * createViewHolder wraps the layout from getLayoutId in TitleViewHolder. bind puts the title into
 * a format string resource through the constructor's Context, so the row shows the resource text
 * with the title filled in.
 */
package app.cart.address;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.core.widget.multitype.BaseLayoutAdapter;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.StringIds;
import app.ids.drawable.ViewIds;

public final class TitleAdapter extends BaseLayoutAdapter {
    public final Context context;

    public TitleAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, Object data) {
        TitleViewHolder holder = (TitleViewHolder) viewHolder;
        // The data must be a String; any other type throws ClassCastException here.
        String title = (String) data;
        super.bind(holder, title);
        holder.titleView.setText(context.getString(StringIds.ymyy_cart_dialog_address_title, title));
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_item_cart_dialog_address_title;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new TitleViewHolder(view);
    }

    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(ViewIds.tv_title);
        }
    }
}
