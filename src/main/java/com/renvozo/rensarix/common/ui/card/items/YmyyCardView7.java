/*
 * Binds a CardEntity into a staggered-grid card: it sizes the cover image from the column width
 * and the image's aspect ratio, fills the title, subtitle, tag and view count, loads the cover,
 * then shows one of two bottom sections chosen by show type. bindData finds every child by id on
 * each call and keeps no references between calls. It also clears and sets visibility on each
 * call, so the views reflect only the latest entity. getLayoutId names the layout that holds these
 * ids.
 */
package com.renvozo.rensarix.common.ui.card.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.base.LayoutRes;
import app.ui.base.ViewIds;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.common.data.card.CardEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.blankj.utilcode.util.ScreenUtils;

public final class YmyyCardView7 extends YmyyCardView {
    public YmyyCardView7(Context context) {
        super(context);
        // Both constructors set the same value, so the card is configured the same whether it is
        // built in code or inflated from XML.
        setMarginParentDistance(8);
    }

    public YmyyCardView7(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setMarginParentDistance(8);
    }

    @Override
    public void bindData(int i, CardEntity cardEntity) {
        // Stays 0 when either image dimension is 0, and a height of 0 means the image is not
        // resized below.
        int height = 0;
        ImageLoaderView imageLoaderView = (ImageLoaderView) findViewById(ViewIds.imageView);
        TextView titleView = (TextView) findViewById(ViewIds.titleView);
        TextView subTitleView = (TextView) findViewById(ViewIds.subTitleView);
        TextView tagView = (TextView) findViewById(ViewIds.tagView);
        TextView viewNumView = (TextView) findViewById(ViewIds.viewNumView);
        ImageView videoTag = (ImageView) findViewById(ViewIds.videoTag);
        View commonStyle = findViewById(ViewIds.common_style);
        View style2Box = findViewById(ViewIds.style_2_box);
        TextView title2View = (TextView) findViewById(ViewIds.tv_title_2);
        ImageLoaderView bottomImageView = (ImageLoaderView) findViewById(ViewIds.bottomImageView_2);
        TextView bottomTitleView = (TextView) findViewById(ViewIds.bottomTitleView_2);
        TextView heatView = (TextView) findViewById(ViewIds.mTvHeat_2);
        // The guard also avoids a float division by zero, which would give Infinity and cast to
        // Integer.MAX_VALUE. Example: screen 1080 px and image 300x400 give (1080 - 8) / 2 = 536
        // (integer division happens first), then 536 / 300 * 400 = 714.67, truncated to 714.
        if (!(cardEntity.getImage_width() == 0.0f || cardEntity.getImage_height() == 0.0f)) {
            // Half of the screen width minus the gap, scaled by the image's aspect ratio
            height = (int) ((ScreenUtils.getScreenWidth() - 8) / 2 / cardEntity.getImage_width() * cardEntity.getImage_height());
        }
        // When no height can be derived, the image keeps whatever height its existing params
        // already carry.
        if (height != 0) {
            // Params are created only when missing, so the height assignment below always has an
            // object to write to.
            if (imageLoaderView.getLayoutParams() == null) {
                imageLoaderView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, height));
            }
            imageLoaderView.getLayoutParams().height = height;
        }
        // Null text fields are turned into "" before setText, here and for every string below.
        String title = cardEntity.getTitle();
        if (title == null) {
            title = "";
        }
        titleView.setText(title);
        String subTitle = cardEntity.getSub_title();
        if (subTitle == null) {
            subTitle = "";
        }
        subTitleView.setText(subTitle);
        String leftTag = cardEntity.getLeft_tag();
        if (leftTag == null) {
            leftTag = "";
        }
        tagView.setText(leftTag);
        // The raw view number is shown through CommonUtils.formatCount, and the same value feeds
        // heatView in the style-2 section.
        viewNumView.setText(CommonUtils.formatCount(cardEntity.getView_number()));
        ImageLoadRequest createRequest = ImageLoadFactory.createRequest(getContext());
        String image = cardEntity.getImage();
        if (image == null) {
            image = "";
        }
        createRequest.url = image;
        createRequest.load(imageLoaderView);
        // Visibility is decided from the raw getters, and TextUtils.isEmpty treats null and ""
        // alike, so a missing field hides its view.
        titleView.setVisibility(TextUtils.isEmpty(cardEntity.getTitle()) ? View.GONE : View.VISIBLE);
        subTitleView.setVisibility(TextUtils.isEmpty(cardEntity.getSub_title()) ? View.GONE : View.VISIBLE);
        videoTag.setVisibility(cardEntity.getShow_video() ? View.VISIBLE : View.GONE);
        tagView.setVisibility(!TextUtils.isEmpty(cardEntity.getLeft_tag()) ? View.VISIBLE : View.GONE);
        // Both sections are hidden first and then exactly one is shown, so a section left visible
        // by an earlier bind is always reset.
        commonStyle.setVisibility(View.GONE);
        style2Box.setVisibility(View.GONE);
        // Show type 2 uses the second section, which repeats the title and adds a bottom image,
        // bottom title and heat count. Any other value, including 0, shows the common style.
        if (cardEntity.getShow_type() == 2) {
            style2Box.setVisibility(View.VISIBLE);
            String title2 = cardEntity.getTitle();
            if (title2 == null) {
                title2 = "";
            }
            title2View.setText(title2);
            Context context = getContext();
            ImageLoadRequest imageLoadRequest = new ImageLoadRequest(context);
            String bottomImage = cardEntity.getBottom_image();
            if (bottomImage == null) {
                bottomImage = "";
            }
            imageLoadRequest.url = bottomImage;
            imageLoadRequest.load(bottomImageView);
            String bottomTitle = cardEntity.getBottom_title();
            if (bottomTitle == null) {
                bottomTitle = "";
            }
            bottomTitleView.setText(bottomTitle);
            heatView.setText(CommonUtils.formatCount(cardEntity.getView_number()));
        } else {
            commonStyle.setVisibility(View.VISIBLE);
        }
        // Stores the entity's analytics object on this view under the exposure-data key, where
        // code holding the view can read it back with getTag and the same key.
        setTag(ViewIds.ymyy_id_exposure_data_binder, cardEntity.getAnalytics());
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.ymyy_card7;
    }
}
