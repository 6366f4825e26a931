/*
 * Binds encyclopedia cards for a category page. Each card is sized to the screen width minus a
 * margin, then filled with a title, a description, an intro, a one-row strip of effect-label tags
 * and a remark line. It is made clickable through BaikeClickListener. Tag views are built in code,
 * one per label with a non-empty name.
 */
package app.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.platform.module.R;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.core.widget.view.FlowLayout;
import com.renvozo.rensarix.mainpage.ui.search.entity.CardCategoryDetailsEncyEntity;
import com.renvozo.rensarix.mainpage.ui.search.entity.EffectLabel;

public final class CategoryCardEncyAdapter extends BaseItemAdapter<CardCategoryDetailsEncyEntity, CategoryCardEncyAdapter.CardEncyViewHolder> {
    public Context context;
    /**
     * Selects the card margin in onBindViewHolder: 1 gives a 28dp deduction, and any other value,
     * including the initial -1, gives 49dp.
     */
    public int layoutMode;

    public CategoryCardEncyAdapter(Context mContext) {
        super();
        this.context = mContext;
        this.layoutMode = -1;
    }

    @Override
    public void onBindViewHolder(CardEncyViewHolder holder, CardCategoryDetailsEncyEntity item) {
        // 动态设置宽度
        int width = com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth() - CommonUtils.dp2px(layoutMode == 1 ? 28 : 49);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();

        layoutParams.width = width;
        holder.itemView.setLayoutParams(layoutParams);

        holder.titleView.setText(item.getTitle());
        holder.subTitleView.setText(item.getDesc());
        holder.descView.setText(item.getProject_intro());

        // tags
        holder.tagsLayout.setMaxRows(1);
        // Holders are recycled, so tags from the previously bound card are removed before the new
        // ones are added.
        holder.tagsLayout.removeAllViewsInLayout();
        for (EffectLabel entity : item.getEffect_labels()) {
            TextView tagView = handleTagAdapterView(entity);
            if (tagView != null) {
                holder.tagsLayout.addView(tagView);
            }
        }

        // remark
        StringBuffer remarkBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(item.getProject_type())) {
            remarkBuffer.append(item.getProject_type());
        }
        if (!TextUtils.isEmpty(item.getAnesthesia())) {
            remarkBuffer.append("\t|\t" + item.getAnesthesia());
        }
        if (!TextUtils.isEmpty(item.getDuration())) {
            remarkBuffer.append("\t|\t" + item.getDuration());
        }
        holder.remarkView.setText(remarkBuffer.toString());

        // 事件监听
        holder.itemView.setOnClickListener(new BaikeClickListener(this, item));
    }

    @Override
    public CardEncyViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.ymyy_adapter_category_card_ency, parent, false);
        return new CardEncyViewHolder(view);
    }

    // tag item
    private TextView handleTagAdapterView(EffectLabel entity) {
        if (TextUtils.isEmpty(entity.getName())) {
            return null;
        }

        TextView textView = new TextView(context);
        textView.setText(entity.getName());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(CommonUtils.getColor(R.color.ymyy_color_FF60A9));
        textView.setTextSize(12);
        textView.setPadding(CommonUtils.dp2px(6), 0, CommonUtils.dp2px(6), 0);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setTag(entity);
        textView.setLayoutParams(layoutParams);
        Drawable drawable = CommonUtils.getDrawable(R.drawable.ymyy_shape_card_ency_tag_bg);
        textView.setBackgroundDrawable(drawable);

        return textView;
    }

    public static final class CardEncyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subTitleView;
        public TextView descView;
        public FlowLayout tagsLayout;
        public TextView remarkView;


        public CardEncyViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_card_title);
            subTitleView = itemView.findViewById(R.id.tv_card_sub_title);
            descView = itemView.findViewById(R.id.tv_card_desc);
            tagsLayout = itemView.findViewById(R.id.card_tab_box);
            remarkView = itemView.findViewById(R.id.tv_card_remark);
        }
    }
}
