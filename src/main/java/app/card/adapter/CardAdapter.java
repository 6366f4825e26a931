/*
 * Feeds a RecyclerView with card views. The item's card type picks a YmyyCardView subclass, and
 * each CardEntity is bound to it with a CardClickListener. The items list is the one backing
 * store: updateItems fills it and sends notifications, and onBindViewHolder reads it. Item width
 * is learned lazily. The first bind of position 0 while itemWidth is 0 registers a
 * WidthLayoutListener, which later writes the measured width into itemWidth, stamps it on every
 * item and rebinds everything. After that, updateItems stamps new items with the known width
 * itself.
 */
package app.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.card.CardEntity;
import com.renvozo.rensarix.common.ui.card.items.YmyyCardView;
import com.renvozo.rensarix.common.ui.card.items.YmyyCardView1;
import com.renvozo.rensarix.common.ui.card.items.YmyyCardView2;
import com.renvozo.rensarix.common.ui.card.items.YmyyCardView3;
import com.renvozo.rensarix.common.ui.card.items.YmyyCardView4;
import com.renvozo.rensarix.common.ui.card.items.YmyyCardView5;
import com.renvozo.rensarix.common.ui.card.items.YmyyCardView6;
import com.renvozo.rensarix.common.ui.card.items.YmyyCardView7;
import com.renvozo.rensarix.common.ui.card.items.YmyyCardView8;

import app.res.ViewIds;

import java.util.ArrayList;
import java.util.List;

public final class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {
    public int displayMode;
    /**
     * Pixel width of an item view, measured by WidthLayoutListener. 0 means not yet measured,
     * which is why both updateItems and onBindViewHolder test for 0.
     */
    public int itemWidth;
    /**
     * Backing list, also read and mutated in place by WidthLayoutListener when it stamps the
     * measured width.
     */
    public final List<CardEntity> items;

    public CardAdapter(Context context) {
        this.displayMode = 1;
        this.items = new ArrayList();
    }

    /**
     * refresh clears the list first, so itemCount is taken after clearing but before appending. It
     * is therefore the start index of the new items: with 10 items and 5 appended,
     * notifyItemRangeInserted(10, 5).
     */
    public final void updateItems(List<CardEntity> list, boolean refresh) {
        if (refresh) {
            this.items.clear();
        }
        int itemCount = getItemCount();
        if (!(list == null || list.isEmpty())) {
            // While the width is still unknown, new items stay unstamped; WidthLayoutListener
            // stamps every item, these included, once it measures.
            if (this.itemWidth != 0) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).setRealItemWidth(this.itemWidth);
                }
            }
            this.items.addAll(list);
        }
        // A list that was empty before appending, including one just emptied by refresh, gets a
        // full notifyDataSetChanged, which also accounts for the removed old items. Appending an
        // empty or null list to a non-empty adapter sends no notification at all.
        if (itemCount == 0) {
            notifyDataSetChanged();
            return;
        }
        if (!(list == null || list.isEmpty())) {
            notifyItemRangeInserted(itemCount, list.size());
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // The card type doubles as the view type, so it must match a case in onCreateViewHolder.
        return this.items.get(position).getCard_type();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(CardViewHolder holder, int position) {
        holder.itemView.setPadding(0, 0, 0, 0);
        // Measure the item width once, on the first bound item
        if (this.itemWidth == 0 && position == 0) {
            WidthLayoutListener widthLayoutListener = new WidthLayoutListener(this, holder);
            View view = holder.itemView;
            view.getViewTreeObserver().addOnGlobalLayoutListener(widthLayoutListener);
        }
        // The entity's index is rewritten on every bind because inserts before it can shift it.
        this.items.get(position).setItemPosition(position);
        CardEntity cardEntity = this.items.get(position);
        // The tag lets code holding only the item view look up the entity bound to it, under the
        // exposure key.
        holder.itemView.setTag(ViewIds.ymyy_id_exposure_data_binder, cardEntity);
        holder.cardView.bindData(position, cardEntity);
        holder.itemView.setOnClickListener(new CardClickListener(holder, cardEntity));
        // The flag is set only once the entity carries a real width. A bind before measurement
        // leaves it unset; the rebind that WidthLayoutListener triggers sets it.
        if (this.items.get(position).getRealItemWidth() != 0) {
            this.items.get(position).setHasPlayedAnimation(true);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        YmyyCardView view;
        switch (viewType) {
            case 1:
                view = new YmyyCardView1(context);
                break;
            case 2:
                view = new YmyyCardView2(context);
                break;
            case 3:
                view = new YmyyCardView3(context);
                break;
            case 4:
                view = new YmyyCardView4(context);
                break;
            case 5:
                view = new YmyyCardView5(context);
                break;
            case 6:
                view = new YmyyCardView6(context);
                break;
            case 7:
                view = new YmyyCardView7(context);
                break;
            case 8:
                view = new YmyyCardView8(context);
                break;
            // Unknown card types fall back to the type-1 view, so a new type renders as type 1
            // instead of failing.
            default:
                view = new YmyyCardView1(context);
                break;
        }
        return new CardViewHolder(view);
    }
}
