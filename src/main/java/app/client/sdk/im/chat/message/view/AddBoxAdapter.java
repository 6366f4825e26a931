/*
 * Shows input options as rows of icon and label and reports a tapped row to an ItemClickListener.
 * onCreateViewHolder inflates the row layout and AddBoxViewHolder looks up its three views once;
 * bindViewHolder fills them from an InputOption and attaches a fresh AddBoxClickListener that
 * points back at this adapter.
 */
package app.client.sdk.im.chat.message.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

import app.callback.ItemClickListener;
import app.drawables.LayoutIds;
import app.drawables.ViewIds;
import ui.im.model.InputOption;

public final class AddBoxAdapter extends BaseItemAdapter {

    /**
     * May be null, in which case taps do nothing; it is read at tap time, so setting it later also
     * affects rows already bound.
     */
    public ItemClickListener listener;

    public AddBoxAdapter(Context mContext, ItemClickListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Both casts assume holders made by onCreateViewHolder and items of type InputOption;
        // anything else throws ClassCastException.
        final AddBoxViewHolder temp = (AddBoxViewHolder) holder;
        InputOption opt = (InputOption) item;
        temp.image.setImageDrawable(opt.icon);
        temp.text.setText(opt.text);

        // A new listener on every bind lets a recycled row report the option it now shows.
        temp.clickRoot.setOnClickListener(new AddBoxClickListener(this, opt));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(LayoutIds.ymyy_im_binder_input_add_box, parent, false);
        return new AddBoxViewHolder(view);
    }

    public static final class AddBoxViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;
        public View clickRoot;

        public AddBoxViewHolder(View itemView) {
            super(itemView);

            final View imgView = itemView.findViewById(ViewIds.im_input_add_box_img);
            this.image = (ImageView) imgView;
            View child = itemView.findViewById(ViewIds.im_input_add_box_text);
            this.text = (TextView) child;
            child = itemView.findViewById(ViewIds.im_input_add_box_click_root);
            this.clickRoot = child;
        }
    }
}
