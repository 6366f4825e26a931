/*
 * Binds a CardEntity into a card with an image, a title, a right-hand title and a row of at most
 * two tag chips built in code. Child views are found through a lazily created map keyed by view
 * id, so each id normally goes through findViewById only once. The tag row is rebuilt on every
 * bind: it is cleared, then one styled TextView is appended per tag.
 */
package com.renvozo.rensarix.common.ui.card.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util2.CommonUtils;
import app.ui.base.ColorRes;
import app.ui.base.DrawableRes;
import app.ui.base.LayoutRes;
import app.ui.base.ViewIds;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import com.renvozo.rensarix.common.data.card.CardEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;


import java.util.HashMap;
import java.util.List;

public final class YmyyCardView8 extends YmyyCardView {
    /**
     * Id-to-view cache, null until the first lookup creates it.
     */
    public HashMap _$_findViewCache;

    public YmyyCardView8(Context context) {
        super(context);
    }

    /**
     * On a miss it calls findViewById and stores the result. A null result is stored too, but get
     * then returns null, so that id is looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public YmyyCardView8(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void bindData(int i, CardEntity cardEntity) {
        // The image URL falls back to "" when the entity has none, and null titles do the same
        // below.
        ImageLoadRequest createRequest = ImageLoadFactory.createRequest(getContext());
        String image = cardEntity.getImage();
        if (image == null) {
            image = "";
        }
        createRequest.url = image;
        createRequest.load((ImageLoaderView) _$_findCachedViewById(ViewIds.imageView));
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.titleView);
        String title = cardEntity.getTitle();
        if (title == null) {
            title = "";
        }
        textView.setText(title);
        textView = (TextView) _$_findCachedViewById(ViewIds.rightTitleView);
        String rightTitle = cardEntity.getRight_title();
        if (rightTitle == null) {
            rightTitle = "";
        }
        textView.setText(rightTitle);
        // When the tag list is null, the tag row is left empty.
        ((LinearLayout) _$_findCachedViewById(ViewIds.tabListView)).removeAllViews();
        if (cardEntity.getTags() != null) {
            List<String> tags = cardEntity.getTags();
            // Show at most two tags
            if (tags.size() > 2) {
                // For example, five tags become a view of the first two. Two or fewer are used as
                // they are.
                tags = cardEntity.getTags().subList(0, 2);
            }
            for (String tag : tags) {
                // Fetched on every iteration, but after the first call this is a map hit rather
                // than a view search.
                LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.tabListView);
                TextView tagView = new TextView(getContext());
                // The 4 dp left margin spaces adjacent tags.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(CommonUtils.dipToPixels(getContext(), 4), 0, 0, 0);
                // The chip padding is 6 dp left and right and 3 dp top and bottom, converted to
                // pixels for the current screen density.
                int paddingLeft = CommonUtils.dipToPixels(getContext(), 6);
                int paddingTop = CommonUtils.dipToPixels(getContext(), 3);
                int paddingRight = CommonUtils.dipToPixels(getContext(), 6);
                tagView.setPadding(paddingLeft, paddingTop, paddingRight, CommonUtils.dipToPixels(getContext(), 3));
                // In dip, so the text is 9 dp.
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f);
                tagView.setTextColor(CommonUtils.getColor(ColorRes.ymyy_core_color_767686));
                tagView.setBackgroundResource(DrawableRes.ymyy_f7f7f8_radius2);
                // A long tag is cut to one line ending in an ellipsis instead of wrapping the row.
                tagView.setMaxLines(1);
                tagView.setEllipsize(TextUtils.TruncateAt.END);
                tagView.setText(tag);
                tagView.setLayoutParams(layoutParams);
                linearLayout.addView(tagView);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.ymyy_card8;
    }
}
