/*
 * Shows one card of layout ymyy_card1: an image, a title, a subtitle and a price. bindData fills
 * these views from a CardEntity and reaches every child through findCachedView, so each id is
 * searched in the view tree only on its first successful lookup. Null text and URL fields become
 * empty strings.
 */
package com.renvozo.rensarix.common.ui.card.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.card.CardEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.common.PriceFormatter;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.main.shared.res.R;

import java.util.HashMap;

public final class YmyyCardView1 extends YmyyCardView {

    public YmyyCardView1(Context context) {
        super(context);
    }

    public YmyyCardView1(Context context, AttributeSet attribute_Set) {
        super(context, attribute_Set);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_card1;
    }

    @Override
    public void bindData(int index, CardEntity cardEntity) {
		ImageLoadRequest imageRequest = ImageLoadFactory.createRequest(getContext());
		// A null image URL becomes an empty string, so the request always gets a non-null url.
		// ImageLoadRequest decides what is shown for an empty one.
		imageRequest.url = cardEntity.getImage() != null ? cardEntity.getImage() : "";
		imageRequest.load((ImageLoaderView)findCachedView(R.id.imageView));
		
		TextView titleView = (TextView)findCachedView(R.id.titleView);
        titleView.setText(cardEntity.getTitle() != null ? cardEntity.getTitle() : "");
	 		
		TextView subTitleView = (TextView)findCachedView(R.id.subTitleView);
        subTitleView.setText(cardEntity.getSub_title() != null ? cardEntity.getSub_title() : "");
		
		PriceFormatter formateUtils = PriceFormatter.INSTANCE;

        TextView priceView = (TextView)findCachedView(R.id.priceView);
        // The price string goes to setPriceWithPrefix without the null fallback used for the texts
        // above. The remaining arguments are fixed constants.
        PriceFormatter.setPriceWithPrefix(formateUtils, priceView, cardEntity.getPrice_str(), false, true, false, 0.0f, null, false, 244);

    }

    /**
     * Maps view ids to the views found in this card. findCachedView creates it on first use.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * Answers from the map on a hit and calls findViewById only on a miss. A null result is stored
     * too, but get then returns null again, so an id with no view is searched anew on every call.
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
