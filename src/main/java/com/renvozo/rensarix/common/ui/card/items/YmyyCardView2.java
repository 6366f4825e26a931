/*
 * Shows a card of layout ymyy_card2 with an image, a title, a subtitle and a row of at most three
 * tag chips built in code. bindData first fills the fixed views from a CardEntity. It then empties
 * the tag row and adds one styled TextView per tag. Every child is reached through findCachedView,
 * which keeps each id's view after its first lookup.
 */
package com.renvozo.rensarix.common.ui.card.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.card.CardEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.main.shared.res.R;

import app.common.util2.CommonUtils;

import java.util.HashMap;
import java.util.List;

public final class YmyyCardView2 extends YmyyCardView {

    public YmyyCardView2(Context context) {
        super(context);
    }

    public YmyyCardView2(Context context, AttributeSet attribute_Set) {
        super(context, attribute_Set);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_card2;
    }

    @Override
    public void bindData(int index, CardEntity cardEntity) {
		ImageLoadRequest imageRequest = ImageLoadFactory.createRequest(getContext());
		// A null URL is replaced by an empty string so that load always receives a non-null url.
		imageRequest.url = cardEntity.getImage() != null ? cardEntity.getImage() : "";
		imageRequest.load((ImageLoaderView)findCachedView(R.id.imageView));
		
		TextView titleView = (TextView)findCachedView(R.id.titleView);
        titleView.setText(cardEntity.getTitle() != null ? cardEntity.getTitle() : "");
	 		
		TextView subTitleView = (TextView)findCachedView(R.id.subTitleView);
        subTitleView.setText(cardEntity.getSub_title() != null ? cardEntity.getSub_title() : "");
		
		((LinearLayout) findCachedView(R.id.tabListView)).removeAllViews();
		// The row is cleared before this check. An entity without tags therefore leaves an empty
		// row, not chips from an earlier bind.
		if (cardEntity.getTags() == null) {
			return;
		}
		
		List<String> tags = cardEntity.getTags();
		List<String> tagsAll = tags;
    	// Only the first three tags are shown. With five tags, subList(0, 3) keeps indices 0 to 2.
    	// With two tags, the list is used as is. An empty list adds nothing.
    	if (tags.size() > 3) {
			tagsAll = cardEntity.getTags().subList(0, 3);
    	}
		
    	// The row was emptied above, so repeated binds never pile up chips.
    	for (String tag : tagsAll) {
            // The row is fetched once per tag, but after the first pass findCachedView answers
            // from the map.
            LinearLayout tabListView = (LinearLayout) findCachedView(R.id.tabListView);
            TextView tab = new TextView(getContext());

            // The margin and padding values below are raw pixels, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every chip gets the 20-pixel left margin, the first included, so the first chip is
            // also set in from the row's start.
            lp.setMargins(20, 0, 0, 0);
            tab.setPadding(10, 3, 10, 3);
            // In dip, so chips stay 11dp and ignore the user's font-size setting.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
            // Text colour and rounded background come from shared resources that YmyyCardView3
            // uses as well.
            tab.setTextColor(CommonUtils.getColor(R.color.ymyy_core_color_767686));
            tab.setBackgroundResource(R.drawable.ymyy_f7f7f8_radius2);
            // One line with an end ellipsis, so a tag too long for the space left is cut rather
            // than wrapped.
            tab.setMaxLines(1);
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setText(tag);
            tab.setLayoutParams(lp);

            // Chips are added in the order of the tag list.
            tabListView.addView(tab);
        }
		
	}


    /**
     * Id-to-view map filled by findCachedView, created lazily on the first lookup.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * Returns the cached view for an id, or finds it with findViewById and stores it. A missing
     * view is stored as null, and that is treated as a miss next time.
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
