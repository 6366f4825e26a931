/*
 * Lists quick-reply entries as tappable rows. Each row is inflated from the quick consult item
 * layout and shows the entry's title. A ReplyClickListener made at bind time debounces taps and
 * passes the title and the row's current position to the BaseItemMultiClickListener held here.
 */
package app.im.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.im.ImReplayEntity;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyAdapter extends BaseItemAdapter {
    public Context context;
    /**
     * Not final: ReplyClickListener reads it at click time and skips the tap when it is null, so
     * it can be replaced or cleared after construction.
     */
    public BaseItemMultiClickListener listener;

    public ReplyAdapter(Context context, BaseItemMultiClickListener itemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(context, "mContext");
        // Null arguments throw here, before any field is set.
        Intrinsics.checkNotNullParameter(itemClickListener, "listener");
        this.context = context;
        this.listener = itemClickListener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Not attached to the parent here, because the RecyclerView adds the row itself.
        View inflate = layoutInflater.inflate(LayoutIds.ymyy_item_im_quick_consult_layout, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…lt_layout, parent, false)");
        return new ReplyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        ReplyViewHolder replyViewHolder = (ReplyViewHolder) viewHolder;
        // Items must be ImReplayEntity instances, or the cast throws.
        ImReplayEntity imReplayEntity = (ImReplayEntity) item;
        Intrinsics.checkNotNullParameter(replyViewHolder, "holder");
        Intrinsics.checkNotNullParameter(imReplayEntity, "item");
        replyViewHolder.tvContent.setText(imReplayEntity.getTitle());
        // The listener is rebuilt on every bind, so it always refers to the entity currently shown
        // in this row.
        replyViewHolder.itemView.setOnClickListener(new ReplyClickListener(this, replyViewHolder, imReplayEntity));
    }

    public static final class ReplyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;

        /**
         * Both lookups throw if the inflated layout lacks mTvContent or mTvLine.
         */
        public ReplyViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(ViewIds.mTvContent);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.mTvContent)");
            this.tvContent = (TextView) findViewById;
            View findViewById2 = view.findViewById(ViewIds.mTvLine);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.mTvLine)");
            TextView lineView = (TextView) findViewById2;
        }
    }
}
