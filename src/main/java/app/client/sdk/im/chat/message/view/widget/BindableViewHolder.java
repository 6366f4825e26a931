/*
 * Base holder for a RecyclerView row whose subclasses fill their views from one DATA item in
 * onBind.
 */
package app.client.sdk.im.chat.message.view.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BindableViewHolder<DATA> extends RecyclerView.ViewHolder {


    public BindableViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Implement for your own ViewHolder
     */
    public abstract void onBind(DATA data);
}
