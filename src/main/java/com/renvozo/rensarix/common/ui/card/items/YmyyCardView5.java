/*
 * Shows a card of layout ymyy_card5 with an image, a title, an optional subtitle, a left and a
 * right price, and a video marker. The constructors strike through the right price's text once.
 * bindData fills the views per CardEntity and decides for each price whether to show a
 * preformatted string or a numeric value. The subtitle and the marker get their visibility set in
 * every outcome, so a bound view does not keep the visibility of an earlier entity.
 */
package com.renvozo.rensarix.common.ui.card.items;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.card.CardEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.common.PriceFormatter;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.main.shared.res.R;

import java.util.HashMap;

public final class YmyyCardView5 extends YmyyCardView {

    public YmyyCardView5(Context context) {
        super(context);
        // The flag is set once here, on the TextView's paint. bindData only changes the text, so
        // the strike-through stays on for every bind. This call also puts rightPriceView into
        // viewCache before any bind.
        TextView rightPriceView = (TextView)findCachedView(R.id.rightPriceView);
        TextPaint paint = rightPriceView.getPaint();
        // strike-through flag
        paint.setFlags(paint.getFlags() | 16);
    }

    public YmyyCardView5(Context context, AttributeSet attribute_Set) {
        super(context, attribute_Set);
        // Same setup as the one-argument constructor, for the inflation path that passes an
        // AttributeSet.
        TextView rightPriceView = (TextView)findCachedView(R.id.rightPriceView);
        // setFlags keeps the paint's existing flags and adds this one bit to them.
        TextPaint paint = rightPriceView.getPaint();
        // strike-through flag
        paint.setFlags(paint.getFlags() | 16);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_card5;
    }

    @Override
    public void bindData(int index, CardEntity cardEntity) {
		ImageLoadRequest imageRequest = ImageLoadFactory.createRequest(getContext());
		imageRequest.url = cardEntity.getImage() != null ? cardEntity.getImage() : "";
		imageRequest.load((ImageLoaderView)findCachedView(R.id.imageView));
		
        TextView titleView = (TextView)findCachedView(R.id.titleView);
        titleView.setText(cardEntity.getTitle() != null ? cardEntity.getTitle() : "");
        
		// TextUtils.isEmpty treats null and "" alike. Either one hides the subtitle with GONE,
		// which frees its space.
		if (TextUtils.isEmpty(cardEntity.getSub_title())) {
            TextView subTitleView = (TextView)findCachedView(R.id.subTitleView);
            subTitleView.setVisibility(View.GONE);
        } else {
            TextView subTitleView2 = (TextView)findCachedView(R.id.subTitleView);
            // Shown again explicitly, because an earlier entity may have hidden it.
            subTitleView2.setVisibility(View.VISIBLE);
            TextView subTitleView3 = (TextView)findCachedView(R.id.subTitleView);
            subTitleView3.setText(cardEntity.getSub_title() != null ? cardEntity.getSub_title() : "");
        }

        // Without a left price string, the numeric left_price is formatted with setPrice.
        // Otherwise that string goes to setPriceWithPrefix. For example, a null string together
        // with a numeric price takes the first path.
        if (TextUtils.isEmpty(cardEntity.getLeft_price_str())) {
            PriceFormatter formateUtils = PriceFormatter.INSTANCE;
            TextView leftPriceView = (TextView)findCachedView(R.id.leftPriceView);
            PriceFormatter.setPrice(formateUtils, leftPriceView, cardEntity.getLeft_price(), false, true, false, 0.846f, null, 84);
        } else {
            PriceFormatter formateUtils = PriceFormatter.INSTANCE;
            TextView leftPriceView = (TextView)findCachedView(R.id.leftPriceView);
            PriceFormatter.setPriceWithPrefix(formateUtils, leftPriceView, cardEntity.getLeft_price_str(), false, true, false, 0.846f, null, false, 212);
        }

        // The right price applies the same rule on its own. One side may therefore come from a
        // string while the other comes from a number.
        if (TextUtils.isEmpty(cardEntity.getRight_price_str())) {
            PriceFormatter formateUtils2 = PriceFormatter.INSTANCE;
            TextView rightPriceView = (TextView)findCachedView(R.id.rightPriceView);
            PriceFormatter.setPrice(formateUtils2, rightPriceView, cardEntity.getRight_price(), false, true, false, 0.846f, null, 84);
        } else {
            PriceFormatter formateUtils2 = PriceFormatter.INSTANCE;
            TextView rightPriceView2 = (TextView)findCachedView(R.id.rightPriceView);
            PriceFormatter.setPriceWithPrefix(formateUtils2, rightPriceView2, cardEntity.getRight_price_str(), false, true, false, 0.846f, null, false, 212);
        }

        ImageView imageView = (ImageView)findCachedView(R.id.hasVideoTagView);
        // INVISIBLE, unlike GONE, keeps the marker's space, so nearby views do not shift between
        // video and non-video cards.
        imageView.setVisibility(cardEntity.getShow_video() ? View.VISIBLE : View.INVISIBLE);
	}
	
    /**
     * Views keyed by id, created on first findCachedView call. The constructors already use it.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * Returns the stored view for an id, or finds and stores it. Because a stored null reads as a
     * miss, an absent id is searched again on each call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View foundView = findViewById(i);
        this.viewCache.put(i, foundView);
        return foundView;
    }
}
