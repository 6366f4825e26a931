/*
 * Shows past reports as RecyclerView rows, each with the report's creation time, its month and
 * day, and its first original picture. The row whose entity id equals selectedId gets the
 * highlighted style. historyList is public and is never filled here, so its owner adds entries and
 * calls the RecyclerView notify methods itself. A row click goes to HistoryItemClickListener,
 * which updates selectedId, rebinds every row so both the old and the new selection restyle, and
 * then forwards the entity to itemClickListener. Selection is kept by id, not by position, so it
 * survives reordering of the list.
 */
package app.report.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.animres.ColorRes;
import app.animres.DrawableIds;
import app.animres.LayoutRes;
import app.animres.ViewIds;
import app.common.util2.CommonUtils;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;

import com.renvozo.rensarix.common.data.ReportHistoryEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 历史报告 适配器
 */
public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read by position in both getItemCount and binding; any change must be followed
     * by a matching notify call, or positions and count disagree.
     */
    public final List<ReportHistoryEntity> historyList = new ArrayList();

    /**
     * Border width of the selected thumbnail, converted once from 2dp to pixels when the adapter
     * is created.
     */
    public final float borderWidth = CommonUtils.dpToPxFromApp(2.0f);

    /**
     * Id of the highlighted report. It starts at 0, and the click listener only ever stores
     * positive ids.
     */
    public int selectedId;

    /**
     * Optional; when it is null, clicks still move the selection, but no one is told.
     */
    public HistoryItemListener itemClickListener;

    @Override
    public int getItemCount() {
        return this.historyList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String picUrl;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ReportHistoryEntity reportHistoryEntity = this.historyList.get(position);
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            TextView textView = historyViewHolder.timeView;
            // created_at is treated as epoch milliseconds and formatted in the device's default
            // time zone; a moment at 14:05 local time shows "14:05".
            CharSequence format = new SimpleDateFormat("HH:mm").format(Long.valueOf(reportHistoryEntity.getCreated_at()));
            Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(million)");
            textView.setText(format);
            Collection<String> original_pic_url = reportHistoryEntity.getPic_list().getOriginal_pic_url();
            // A null or empty picture list loads an empty url instead of failing on get(0); only
            // the first picture is ever shown.
            if (original_pic_url == null || original_pic_url.isEmpty()) {
                picUrl = "";
            } else {
                picUrl = reportHistoryEntity.getPic_list().getOriginal_pic_url().get(0);
            }

            View view = historyViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
            // A new load request is built from the row's own context on every bind.
            ImageLoadRequest request = ImageLoadFactory.createRequest(view.getContext());
            request.url = picUrl;
            request.load(historyViewHolder.imageView);
            TextView textView2 = historyViewHolder.dateView;
            // The same timestamp again, as two-digit month and two-digit day separated by a slash.
            CharSequence format2 = new SimpleDateFormat("MM/dd").format(Long.valueOf(reportHistoryEntity.getCreated_at()));
            Intrinsics.checkNotNullExpressionValue(format2, "dateFormat.format(million)");
            textView2.setText(format2);
            // Both branches set the date background, the text color, the border width and the
            // cover, because holders are reused and a recycled row would otherwise keep the last
            // row's look.
            if (this.selectedId == reportHistoryEntity.getId()) {
                textView2.setBackground(CommonUtils.getDrawableRes(DrawableIds.ymyy_shape_white_bottom_8_radius));
                textView2.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_ff6fd6));
                historyViewHolder.imageView.setRoundingBorderWidth(this.borderWidth);
                historyViewHolder.imageView.setRoundingBorderColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_ffffff));
                historyViewHolder.coverView.setBackgroundResource(DrawableIds.ymyy_shape_skin_history_item_selected_bg);
            } else {
                textView2.setBackground(CommonUtils.getDrawableRes(DrawableIds.ymyy_shape_half_trans_bottom_8_radius));
                textView2.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_ffffff));
                historyViewHolder.imageView.setRoundingBorderWidth(0.0f);
                historyViewHolder.coverView.setBackground(null);
            }
            // A fresh listener captures this row's entity, so a recycled holder always reports the
            // item it currently shows.
            holder.itemView.setOnClickListener(new HistoryItemClickListener(this, reportHistoryEntity));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        View inflate = View.inflate(context, LayoutRes.ymyy_item_report_history, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new HistoryViewHolder(inflate);
    }

    /**
     * Finds the four row views once per holder; each lookup throws if the inflated layout lacks
     * that id.
     */
    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {

        public final TextView timeView;

        public final View coverView;

        public final ImageLoaderView imageView;

        public final TextView dateView;

        public HistoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(ViewIds.tv_time);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_time)");
            this.timeView = (TextView) findViewById;
            View findViewById2 = view.findViewById(ViewIds.cover_view);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.cover_view)");
            this.coverView = findViewById2;
            View findViewById3 = view.findViewById(ViewIds.iv_history_img);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.iv_history_img)");
            this.imageView = (ImageLoaderView) findViewById3;
            View findViewById4 = view.findViewById(ViewIds.tv_history_date);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.tv_history_date)");
            this.dateView = (TextView) findViewById4;
        }
    }


    /**
     * Called for a click on any row except the one already selected, with the clicked report's id
     * and entity.
     */
    public interface HistoryItemListener {

        void onItemClick(int i, ReportHistoryEntity reportHistoryEntity);
    }


}
