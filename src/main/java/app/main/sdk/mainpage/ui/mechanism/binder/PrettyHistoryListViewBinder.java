/*
 * Binds pretty-history entries in a multi-type list. Each row shows a formatted day count and a
 * nested three-column grid, whose adapter is created fresh on every bind from a copy of the
 * entry's picture URLs. Each picture cell is a square ImageLoaderView loaded through
 * ImageLoadFactory, and a tap is forwarded to the shared click listener.
 */
package app.main.sdk.mainpage.ui.mechanism.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.PrettyHistoryListEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.yyym.R;

import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * One pretty-history entry: its day count and a grid of its pictures. A tapped picture reports
 * click type 1103 with its index and the entry's picture list, which the screen opens in the photo
 * viewer at that index.
 */
public final class PrettyHistoryListViewBinder extends BaseItemAdapter<PrettyHistoryListEntity, PrettyHistoryListViewBinder.Holder> {
    public final Context context;
    /**
     * May be null; picture taps then do nothing.
     */
    public final BaseItemMultiClickListener listener;

    public PrettyHistoryListViewBinder(Context context, BaseItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.ymyy_item_pretty_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, PrettyHistoryListEntity item) {
        // The day count fills the placeholder of the ymyy_operation_later_x_days string.
        holder.dayCountText.setText(String.format(context.getString(R.string.ymyy_operation_later_x_days), item.getOperaDayCount()));
        // A new PicAdapter on each bind means a recycled holder never shows the previous entry's
        // pictures.
        holder.picBox.setAdapter(new PicAdapter(new ArrayList<>(item.getPic_list())));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView dayCountText;
        public final RecyclerView picBox;

        public Holder(View itemView) {
            super(itemView);
            dayCountText = itemView.findViewById(R.id.mTvDayCount);
            picBox = itemView.findViewById(R.id.mRvPrettyIconBox);
            // Set once per holder, since the grid's layout manager does not change between binds.
            picBox.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        }
    }

    private final class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<String> pics;

        PicAdapter(ArrayList<String> pics) {
            this.pics = pics;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageLoaderView image = new ImageLoaderView(parent.getContext(), null);
            // Cells are a third of the screen width, not of the grid: on a 1080 px wide screen
            // each cell is 360 by 360 px.
            int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageLoadRequest request = ImageLoadFactory.createRequest(context);
            request.url = pics.get(position);
            request.load((ImageLoaderView) holder.itemView);
            // The position is read at the tap, not at the bind, so it matches the cell's current
            // place in the grid.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBaseItemMultiClick(1103, holder.getAdapterPosition(), pics);
                }
            });
        }

        @Override
        public int getItemCount() {
            return pics.size();
        }
    }
}
