/*
 * Binds the feed of shared posts as a two-column staggered grid nested inside a report row. The
 * delegate owns one MultiTypeAdapter, registered for talent post cards, and one Items list. The
 * first bind attaches both to the holder's recycler view, and every bind replaces the list
 * contents with the entity's posts and refreshes the adapter. Because the adapter and the items
 * belong to the delegate, every holder it binds shares the same list.
 */
package i.a.a.a.a.plastic.item;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.main.R;
import app.card.adapter.TalentPostAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseLayoutAdapter;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import com.renvozo.rensarix.common.data.PlasticFeedListEntity;
import com.renvozo.rensarix.common.data.card.CardHomeTalentPostEntity;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;
import com.renvozo.rensarix.core.widget.multitype.Items;

import kotlin.jvm.internal.Intrinsics;

public final class ShareDelegate extends BaseLayoutAdapter {

    public final MultiTypeAdapter adapter;
    public final Context context;

    /**
     * Backing list of the nested adapter; it is attached once through setItems and changed in
     * place afterwards, so the adapter sees changes without being handed a new list.
     */
    public final Items items;

    public ShareDelegate(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "mContext");
        this.context = context;
        this.items = new Items();
        this.adapter = new MultiTypeAdapter();
        // Only CardHomeTalentPostEntity items have a binder registered here.
        this.adapter.register(CardHomeTalentPostEntity.class, new TalentPostAdapter(this.context, null));
    }

    @Override
    public void bindData(RecyclerView.ViewHolder viewHolder, Object obj) {
        ShareViewHolder shareViewHolder = (ShareViewHolder) viewHolder;
        PlasticFeedListEntity plasticFeedListEntity = (PlasticFeedListEntity) obj;
        Intrinsics.checkParameterIsNotNull(shareViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(plasticFeedListEntity, "item");
        super.bindData(shareViewHolder, plasticFeedListEntity);
        // The nested list is set up once, on first bind.
        if (shareViewHolder.recyclerView.getAdapter() == null) {
            shareViewHolder.recyclerView.setAdapter(this.adapter);
            shareViewHolder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // Keeps the grid out of nested scrolling with the outer list.
            shareViewHolder.recyclerView.setNestedScrollingEnabled(false);
            RecyclerView.ItemAnimator itemAnimator = shareViewHolder.recyclerView.getItemAnimator();
            SimpleItemAnimator defaultAnimator = itemAnimator instanceof DefaultItemAnimator ? (DefaultItemAnimator) itemAnimator : null;
            if (defaultAnimator != null) {
                // With change animations off, refreshed items are redrawn in place rather than
                // cross-faded.
                defaultAnimator.setSupportsChangeAnimations(false);
            }
            RecyclerView.ItemAnimator itemAnimator2 = shareViewHolder.recyclerView.getItemAnimator();
            SimpleItemAnimator simpleAnimator = itemAnimator2 instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator2 : null;
            if (simpleAnimator != null) {
                simpleAnimator.setSupportsChangeAnimations(false);
            }
            RecyclerView.ItemAnimator itemAnimator3 = shareViewHolder.recyclerView.getItemAnimator();
            if (itemAnimator3 != null) {
                // A zero change duration removes any remaining change animation time.
                itemAnimator3.setChangeDuration(0L);
            }
            // Exposure of nested items is reported through ExposureListener, which only tracks
            // card entities.
            shareViewHolder.recyclerView.setOnItemExposureListener(new ExposureListener());
            this.adapter.setItems(this.items);
        }
        // Every bind shows the entity's posts afresh, so binding it again lists them once.
        this.items.clear();
        // An entity with an empty list leaves the grid empty.
        this.items.addAll(plasticFeedListEntity.getList());
        // A full refresh is used because the whole list has been replaced.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_item_plastic_report_beauty_share;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        return new ShareViewHolder(view);
    }

    public static final class ShareViewHolder extends RecyclerView.ViewHolder {
        public final YmyyExploreRecyclerView recyclerView;

        public ShareViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View findViewById = view.findViewById(R.id.recycler_view);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.recycler_view)");
            this.recyclerView = (YmyyExploreRecyclerView) findViewById;
        }
    }
}
