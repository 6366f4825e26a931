/*
 * Binds product cards into RecyclerView rows. Each bind picks a cover URL, shows or hides a video
 * badge, sets the title and the formatted left price, and attaches a HotProductClickListener that
 * reports taps with code 1100. The cover depends on the part of the image URL before the first
 * "?". A known video extension shows the badge and loads a frame of the video. Any other URL is
 * loaded unchanged.
 */
package app.mainpage.cards;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.renvozo.rensarix.common.data.card.CardVerticalProductEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.common.PriceFormatter;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

import java.util.List;

import kotlin.text.StringsKt;

public final class HotProductAdapter extends BaseItemAdapter {
    public Context context;
    /**
     * Called by HotProductClickListener on row taps; a null value turns off click reporting.
     */
    public BaseItemMultiClickListener itemListener;

    public static final class HotProductViewHolder extends RecyclerView.ViewHolder {
        public ImageLoaderView cover;
        public TextView price;
        public TextView title;
        public ImageView videoBadge;

        /**
         * Keeps the card's child views, found once per inflated row, so binding does not search
         * the view tree again.
         */
        public HotProductViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(ViewIds.mIvCover);
            this.cover = (ImageLoaderView) findViewById;
            findViewById = view.findViewById(ViewIds.mTvTitle);
            this.title = (TextView) findViewById;
            findViewById = view.findViewById(ViewIds.mTvPrice);
            this.price = (TextView) findViewById;
            findViewById = view.findViewById(ViewIds.mIvHasVideo);
            this.videoBadge = (ImageView) findViewById;
        }
    }

    public HotProductAdapter(Context context, BaseItemMultiClickListener itemClickListener) {
        this.context = context;
        this.itemListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        String url;
        List urlParts;
        HotProductViewHolder hotProductViewHolder = (HotProductViewHolder) viewHolder;
        CardVerticalProductEntity cardVerticalProductEntity = (CardVerticalProductEntity) obj;
        ImageLoadRequest request = ImageLoadFactory.createRequest(this.context);
        url = cardVerticalProductEntity.getImage();
        // coverUrl stays empty when the image URL is null or empty, or when splitting it returns
        // nothing, and the cover then loads an empty URL.
        String coverUrl = "";
        if (url == null) {
            url = "";
        }
        // The badge is hidden first, and its visibility is set again only when a non-empty entry is
        // checked.
        ImageView imageView = hotProductViewHolder.videoBadge;
        imageView.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(url)) {
            // "a/b.mp4?x=1" splits into "a/b.mp4" and "x=1", and only the first part is checked.
            urlParts = StringsKt.split(url, new String[]{"?"}, false, 0);
            if (!urlParts.isEmpty()) {
                String path = (String) urlParts.get(0);
                // These names are compared with the part before the first "?", not with the whole
                // URL.
                boolean isVideo = StringsKt.endsWith(path, ".video", true)
                        || StringsKt.endsWith(path, ".wav", true)
                        || StringsKt.endsWith(path, ".mp4", true)
                        || StringsKt.endsWith(path, ".mov", true)
                        || StringsKt.endsWith(path, ".avi", true)
                        || StringsKt.endsWith(path, ".wmv", true)
                        || StringsKt.endsWith(path, ".3gp", true)
                        || StringsKt.endsWith(path, ".flv", true)
                        || StringsKt.endsWith(path, ".mpeg", true)
                        || StringsKt.endsWith(path, ".mpg", true);
                if (isVideo) {
                    imageView.setVisibility(View.VISIBLE);
                    // a frame of the video serves as the cover image
                    coverUrl = path + "?vframe/jpg/offset/2";
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                    // A non-video URL keeps its query string, because the full URL is used and not
                    // just the part before "?".
                    coverUrl = url;
                }
            }
        }
        request.url = coverUrl;
        Priority priority = Priority.NORMAL;
        request.load(hotProductViewHolder.cover);
        hotProductViewHolder.title.setText(cardVerticalProductEntity.getTitle());
        // Only the target view and the item's left price string vary between binds; all other
        // arguments are constant.
        PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, hotProductViewHolder.price, cardVerticalProductEntity.getLeft_price_str(), false, false, false, 0.0f, null, false, 236);
        // A fresh listener on each bind reads the holder's adapter position at click time, so taps
        // report the row's current position.
        hotProductViewHolder.itemView.setOnClickListener(new HotProductClickListener(this, hotProductViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot false lets the RecyclerView attach the row while the parent still supplies
        // its layout params.
        View inflate = layoutInflater.inflate(LayoutIds.ymyy_item_hot_product_layout, viewGroup, false);
        return new HotProductViewHolder(inflate);
    }
}
