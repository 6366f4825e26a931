/*
 * Shows a list of face parts in a RecyclerView, one row per FacePartBean, each inflated from the
 * sub-item layout and held by a SubItemViewHolder. Each row shows a name and a text from
 * FacePartStrings and gets two separate highlights: the accent color when its type equals
 * selectedType, and a tick when its own selected flag is set. A tapped row is looked up again by
 * its current adapter position and passed to the listener. The items and selectedType fields are
 * public, and nothing here notifies the list when they change.
 */
package beauty.sublist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonUtils;

import app.res.strings.LayoutRes;
import app.medical.resource.ColorRes;
import app.beauty.stats.FacePartStrings;
import beauty.sublist.holder.SubItemViewHolder;

import com.renvozo.library.medical.common.bean.FacePartBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final OnItemClickListener listener;
    /**
     * Rows in display order; the constructor rejects a null list, and getItemCount treats null as
     * zero rows.
     */
    public List<FacePartBean> items;
    /**
     * Compared with each item's getType() only when a row is bound, so rows already on screen keep
     * their old color until they are rebound.
     */
    public int selectedType;

    public SubItemAdapter(Context context, List<FacePartBean> list, int selectedType, OnItemClickListener onItemClickListener) {
        Intrinsics.checkNotNullParameter(list, "mData");
        this.items = list;
        this.selectedType = selectedType;
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        List<FacePartBean> currentItems = this.items;
        if (currentItems == null) {
            return 0;
        }
        if (currentItems != null) {
            return currentItems.size();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Returns null for -1 (RecyclerView.NO_POSITION) and for any index at or past the end; with 3
     * items, index 3 gives null and index 2 gives the last item.
     */
    public final FacePartBean getItem(int i) {
        if (i == -1 || i >= this.items.size() || this.items.isEmpty()) {
            return null;
        }
        return this.items.get(i);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // If the item is null, the text, colors and tick keep whatever the recycled holder last
        // showed, but the click listener is still set.
        final FacePartBean item = getItem(i);
        if (holder instanceof SubItemViewHolder) {
            SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;
            TextView iconView = subItemViewHolder.iconView;
            TextView descView = subItemViewHolder.descView;
            ImageView selectedView = subItemViewHolder.selectedView;
            int currentType = this.selectedType;
            // Unlike the two text views, the tick view is required, so a null one fails here.
            Intrinsics.checkNotNullParameter(selectedView, "selecedIv");
            if (item != null) {
                String facePartName = FacePartStrings.getFacePartName(item);
                String facePartText = FacePartStrings.getFacePartText(item.getType());
                boolean selected = item.getSelected();
                boolean isCurrentType = currentType == item.getType();
                if (iconView != null) {
                    iconView.setText(facePartName);
                }
                if (descView != null) {
                    descView.setText(facePartText);
                }
                // highlight the face part of the currently selected type
                if (isCurrentType) {
                    if (iconView != null) {
                        iconView.setTextColor(CommonUtils.getColor2(ColorRes.medical_color_8894FF));
                    }
                    if (descView != null) {
                        descView.setTextColor(CommonUtils.getColor2(ColorRes.medical_color_8894FF));
                    }
                } else {
                    if (iconView != null) {
                        iconView.setTextColor(CommonUtils.getColor2(ColorRes.medical_color_555555));
                    }
                    if (descView != null) {
                        descView.setTextColor(CommonUtils.getColor2(ColorRes.medical_color_555555));
                    }
                }
                // An unselected row's tick takes up no space.
                if (selected) {
                    selectedView.setVisibility(View.VISIBLE);
                } else {
                    selectedView.setVisibility(View.GONE);
                }
            }
            // The position is read when the tap happens, not taken from i, so a row that moved
            // since binding reports where it is now; a holder being removed reports -1, getItem
            // returns null and the listener is not called.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FacePartBean clickedItem = SubItemAdapter.this.getItem(((SubItemViewHolder) holder).getAdapterPosition());
                    if (clickedItem != null && SubItemAdapter.this.listener != null) {
                        SubItemAdapter.this.listener.onItemClick(clickedItem, ((SubItemViewHolder) holder).getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.medical_item_subitem_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new SubItemViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(FacePartBean facePartBean, int position);
    }
}
