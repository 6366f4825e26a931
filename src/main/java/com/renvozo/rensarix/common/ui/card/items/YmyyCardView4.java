/*
 * Shows a card of layout ymyy_card4 with three images (left, right and bottom), a title, a
 * subtitle, a bottom title and two count texts for views and likes. bindData starts three separate
 * image loads and then fills the texts. Every child is reached through findCachedView, which keeps
 * views by id.
 */
package com.renvozo.rensarix.common.ui.card.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.card.CardEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.main.shared.res.R;

import java.util.HashMap;

public final class YmyyCardView4 extends YmyyCardView {

    public YmyyCardView4(Context context) {
        super(context);
    }

    public YmyyCardView4(Context context, AttributeSet attribute_Set) {
        super(context, attribute_Set);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_card4;
    }

    @Override
    public void bindData(int index, CardEntity cardEntity) {
		// The left request comes from ImageLoadFactory, while the right and bottom ones use the
		// ImageLoadRequest constructor. Each request loads exactly one view.
		ImageLoadRequest leftImageRequest = ImageLoadFactory.createRequest(getContext());
		leftImageRequest.url = cardEntity.getLeft_image() != null ? cardEntity.getLeft_image() : "";
		leftImageRequest.load((ImageLoaderView)findCachedView(R.id.leftImageView));
		
		ImageLoadRequest rightImageRequest = new ImageLoadRequest(getContext());
		// Each missing image URL becomes an empty string, independently of the other two.
		rightImageRequest.url = cardEntity.getRight_image() != null ? cardEntity.getRight_image() : "";
		rightImageRequest.load((ImageLoaderView)findCachedView(R.id.rightImageView));
		
		ImageLoadRequest bottomImageRequest = new ImageLoadRequest(getContext());
		bottomImageRequest.url = cardEntity.getBottom_image() != null ? cardEntity.getBottom_image() : "";
		bottomImageRequest.load((ImageLoaderView)findCachedView(R.id.bottomImageView));
		
		// The null fallback on all three titles means a missing field clears the text an earlier
		// bind set, instead of leaving it.
		TextView titleView = (TextView)findCachedView(R.id.titleView);
        titleView.setText(cardEntity.getTitle() != null ? cardEntity.getTitle() : "");
	 		
		TextView subTitleView = (TextView)findCachedView(R.id.subTitleView);
        subTitleView.setText(cardEntity.getSub_title() != null ? cardEntity.getSub_title() : "");
		
		TextView bottomTitleView = (TextView)findCachedView(R.id.bottomTitleView);
        bottomTitleView.setText(cardEntity.getBottom_title() != null ? cardEntity.getBottom_title() : "");
	 		
		TextView mTvHeat = (TextView)findCachedView(R.id.mTvHeat);
        // The counts are set from CardEntity's formatted strings with no null fallback. The
        // formatting itself lives in CardEntity.
        mTvHeat.setText(cardEntity.getFormattedViewNum());
	 		
		TextView mTvLike = (TextView)findCachedView(R.id.mTvLike);
        mTvLike.setText(cardEntity.getFormattedLikeNum());

	}
	
    /**
     * Id-to-view map, built lazily by findCachedView.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * Looks the id up in viewCache and falls back to findViewById, storing whatever it returns. A
     * stored null counts as a miss on later calls.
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
