/*
 * Shows skin test reports as selectable list rows. Each row is inflated from the report item
 * layout and filled from a SelectSkinListEntity: the first original picture, the overall score in
 * a bold font, and a line giving the report's creation time. Each row's check mark follows the
 * entity's selected flag. Taps go to SkinSelectClickListener, which flips that flag and reports
 * the choice through the listener held here. Because the selected state lives in the entities,
 * rebinding a row restores it.
 */
package app.im.report;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.im.SelectSkinListEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LordaZoAdapter extends BaseItemAdapter {
    /**
     * Used to build image requests and to open the font asset on each bind.
     */
    public Context context;
    /**
     * Read directly by SkinSelectClickListener to report a selection or its clearing.
     */
    public final ReportSelectCallback listener;

    public LordaZoAdapter(Context context, ReportSelectCallback onSkinSelectCallback) {
        super();
        // Null arguments throw here, before either field is set.
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(onSkinSelectCallback, "listener");
        this.context = context;
        this.listener = onSkinSelectCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout params from the XML apply.
        View inflate = layoutInflater.inflate(LayoutIds.ymyy_item_select_report, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…ct_report, parent, false)");
        return new LordaZoViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        // The casts assume every item in this adapter is a SelectSkinListEntity; anything else
        // throws ClassCastException.
        LordaZoViewHolder lordaZoViewHolder = (LordaZoViewHolder) viewHolder;
        SelectSkinListEntity selectSkinEntity = (SelectSkinListEntity) item;
        Intrinsics.checkNotNullParameter(lordaZoViewHolder, "holder");
        Intrinsics.checkNotNullParameter(selectSkinEntity, "item");
        // The picture loads only when the pic list exists and holds at least one original URL;
        // otherwise the avatar view is not touched on this bind.
        if (!(selectSkinEntity.getPic_list() == null || selectSkinEntity.getPic_list().getOriginal_pic_url() == null || selectSkinEntity.getPic_list().getOriginal_pic_url().isEmpty())) {
            ImageLoadRequest requestNow = ImageLoadFactory.createRequest(this.context);
            // Only the first URL is shown: from a list of three URLs, only index 0 is loaded.
            requestNow.url = selectSkinEntity.getPic_list().getOriginal_pic_url().get(0);
            requestNow.load(lordaZoViewHolder.ivAvatar);
        }
        // The typeface is created again from the DinAlternateBold.ttf asset on every bind.
        lordaZoViewHolder.tvScore.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "DinAlternateBold.ttf"));
        lordaZoViewHolder.tvScore.setText(String.valueOf(selectSkinEntity.getOverall_score()));
        // created_at is treated as seconds and multiplied by 1000 to give the milliseconds
        // SimpleDateFormat expects, so 1,500 s becomes 1,500,000 ms. The text reads 来自 yyyy/MM/dd
        // HH:mm:ss的测肤报告, formatted in the device's default locale and time zone.
        String content = "来自 " + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                .format(Long.valueOf(selectSkinEntity.getCreated_at() * 1000)) + "的测肤报告";
        lordaZoViewHolder.tvContent.setText(content);
        lordaZoViewHolder.ivSelect.setSelected(selectSkinEntity.isSelected());
        // A fresh listener on each bind captures this entity and holder, so a recycled row always
        // acts on the item last bound to it.
        lordaZoViewHolder.itemView.setOnClickListener(new SkinSelectClickListener(this, selectSkinEntity, lordaZoViewHolder));
    }

    /**
     * Looks up the row's views once, at creation; each checkNotNullExpressionValue throws if the
     * layout lacks that id.
     */
    public static final class LordaZoViewHolder extends RecyclerView.ViewHolder {
        public ImageLoaderView ivAvatar;
        public TextView tvScore;
        public TextView tvContent;
        public ImageView ivSelect;

        public LordaZoViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(ViewIds.iv_item_select_report_avatar);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.…tem_select_report_avatar)");
            this.ivAvatar = (ImageLoaderView) findViewById;
            View findViewById2 = view.findViewById(ViewIds.tv_item_select_report_title);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.…item_select_report_title)");
            TextView titleView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(ViewIds.tv_item_select_report_score);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.…item_select_report_score)");
            this.tvScore = (TextView) findViewById3;
            View findViewById4 = view.findViewById(ViewIds.tv_item_select_report_content);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.…em_select_report_content)");
            this.tvContent = (TextView) findViewById4;
            View findViewById5 = view.findViewById(ViewIds.iv_item_select_report_select);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.…tem_select_report_select)");
            this.ivSelect = (ImageView) findViewById5;
        }
    }
}
