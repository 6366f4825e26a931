/*
 * Binds home category entries to list cells. Each cell shows the entry's icon loaded by URL, its
 * tab name and an optional bubble tag. A tap routes to the entry's link and logs a click. The
 * holder looks up its views once when it is created, so binding only fills them.
 */
package app.index.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.core.AppManager;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.common.data.category.IndexCategoryEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

public final class CategoryAdapter extends BaseItemAdapter {

    /**
     * The context is used to build image requests and, through CategoryClickListener, to route
     * clicks.
     */
    public Context mContext;

    public CategoryAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The item is inflated without being attached, because the RecyclerView attaches it
        // itself.
        View itemView = layoutInflater.inflate(LayoutIds.ymyy_sdk_item_index_category_layout, viewGroup, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object model) {
        final CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        final IndexCategoryEntity categoryItem = (IndexCategoryEntity) model;
        // When no application has been set, binding stops here and a recycled holder keeps its
        // previous content and click listener.
        if (AppManager.application == null){
            return;
        }
        ImageLoadRequest requestBuilder = ImageLoadFactory.createRequest(mContext);
        requestBuilder.url = categoryItem.getIcon();
        requestBuilder.load(holder.icon);
        holder.title.setText(categoryItem.getTab_name());
        // 悬浮标签
        if (categoryItem.getBubble_text().length() > 0) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagText.setText(categoryItem.getBubble_text());
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled cell routes to the entry it now
        // shows.
        holder.itemView.setOnClickListener(new CategoryClickListener(this, categoryItem));
    }

    /**
     * Caches the icon, title, tag text and tag container views of one category cell.
     */
    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageLoaderView icon;
        public TextView title;
        public TextView tagText;
        public RelativeLayout tagLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            View ivType = itemView.findViewById(ViewIds.mIvType);
            icon = (ImageLoaderView) ivType;
            View tvType = itemView.findViewById(ViewIds.mTvType);
            title = (TextView) tvType;
            View tvTag = itemView.findViewById(ViewIds.mTvtag);
            tagText = (TextView) tvTag;
            View tagType = itemView.findViewById(ViewIds.mLlTag);
            tagLayout = (RelativeLayout) tagType;
        }
    }
}
