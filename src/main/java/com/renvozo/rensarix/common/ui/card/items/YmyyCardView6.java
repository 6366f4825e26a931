/*
 * Shows a card of layout ymyy_card6 with a bottom image, several titles, a view count, a video
 * marker and an image area. The image area shows either one animated image or a left and right
 * image pair. bindData fills the shared views first. It then chooses the image area's mode by
 * whether gif_image is empty, and sets the visibility of all six views in that area in both modes.
 * A view bound again with a different entity therefore never mixes the two modes. Children are
 * reached through findCachedView.
 */
package com.renvozo.rensarix.common.ui.card.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.card.CardEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.view.TouchMoveView;

import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.main.shared.res.R;
import app.common.util2.CommonUtils;

import java.util.HashMap;

public final class YmyyCardView6 extends YmyyCardView {

    /**
     * Pixel value of 20dp for this context. It is final and set once by each constructor.
     */
    public final int itemSpacing;

    /**
     * Converts 20dp into itemSpacing and passes 8 to setMarginParentDistance.
     * getMarginParentDistance reads that value during a bind.
     */
    public YmyyCardView6(Context context) {
        super(context);
        CommonUtils.dpToPxFromApp(184.0f);
        CommonUtils.dipToPixels(getContext(), 167);
        CommonUtils.dipToPixels(getContext(), 10);
        itemSpacing = CommonUtils.dipToPixels(getContext(), 20);
        setMarginParentDistance(8);
    }

    /**
     * Same steps as the one-argument constructor, for inflation with an AttributeSet.
     */
    public YmyyCardView6(Context context, AttributeSet attribute_Set) {
        super(context, attribute_Set);
        CommonUtils.dpToPxFromApp(184.0f);
        CommonUtils.dipToPixels(getContext(), 167);
        CommonUtils.dipToPixels(getContext(), 10);
        itemSpacing = CommonUtils.dipToPixels(getContext(), 20);
        setMarginParentDistance(8);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_card6;
    }

    @Override
    public void bindData(int index, CardEntity cardEntity) {
        if (cardEntity.getRealItemWidth() != 0) {
            cardEntity.getRealItemWidth();
            getMarginParentDistance();
        }
		// The bottom image, the titles, the view count and the video marker are filled before the
		// gif check, so they apply in both image modes.
		ImageLoadRequest bottomImageRequest = ImageLoadFactory.createRequest(getContext());
		bottomImageRequest.url = cardEntity.getBottom_image() != null ? cardEntity.getBottom_image() : "";
		bottomImageRequest.load((ImageLoaderView)findCachedView(R.id.bottomImageView));
        TextView titleView = (TextView)findCachedView(R.id.titleView);
        titleView.setText(cardEntity.getTitle() != null ? cardEntity.getTitle() : "");
		
        TextView subTitleView = (TextView)findCachedView(R.id.subTitleView);
        subTitleView.setText(cardEntity.getSub_title() != null ? cardEntity.getSub_title() : "");
		
        TextView imageTitleView = (TextView)findCachedView(R.id.imageTitleView);
        // imageTitleView always receives its text here. The gif branch then hides it and the other
        // branch shows it.
        imageTitleView.setText(cardEntity.getImage_title() != null ? cardEntity.getImage_title() : "");
		
        TextView bottomTitleView = (TextView)findCachedView(R.id.bottomTitleView);
        bottomTitleView.setText(cardEntity.getBottom_title() != null ? cardEntity.getBottom_title() : "");
		
        TextView mTvHeat = (TextView)findCachedView(R.id.mTvHeat);
        mTvHeat.setText(cardEntity.getFormattedViewNum());
		
        ImageView imageView = (ImageView)findCachedView(R.id.hasVideoTagView);
        // INVISIBLE keeps the marker's space, so the layout does not shift between video and
        // non-video cards.
        imageView.setVisibility(cardEntity.getShow_video() ? View.VISIBLE : View.INVISIBLE);
		// The left image is requested before the mode is known. With a gif, this load still runs
		// for a view that the branch below hides.
		ImageLoadRequest leftImageRequest = new ImageLoadRequest(getContext());
		leftImageRequest.url = cardEntity.getLeft_image() != null ? cardEntity.getLeft_image() : "";
		leftImageRequest.load((ImageLoaderView)findCachedView(R.id.leftImageView));
        // A non-empty gif_image selects the animated mode; null and "" both count as empty. In
        // that mode the left and right images, the image title, the drag view and the cover are
        // hidden, and only gifImageView is shown and loaded.
        if (!TextUtils.isEmpty(cardEntity.getGif_image())) {
            // The view is cast to TouchMoveView and held as a FrameLayout. The layout must declare
            // a TouchMoveView under this id, or the cast throws ClassCastException.
            FrameLayout mDragView = (TouchMoveView)findCachedView(R.id.dragView);
            mDragView.setVisibility(View.GONE);
			ImageLoaderView coverImageView = (ImageLoaderView)findCachedView(R.id.coverImageView);
            coverImageView.setVisibility(View.GONE);
			ImageLoaderView rightImageView = (ImageLoaderView)findCachedView(R.id.rightImageView);
            rightImageView.setVisibility(View.GONE);
            TextView imageTitleView2 = (TextView)findCachedView(R.id.imageTitleView);
            imageTitleView2.setVisibility(View.GONE);
			ImageLoaderView leftImageView = (ImageLoaderView)findCachedView(R.id.leftImageView);
            leftImageView.setVisibility(View.GONE);
			ImageLoaderView gifImageView = (ImageLoaderView)findCachedView(R.id.gifImageView);
            gifImageView.setVisibility(View.VISIBLE);
			ImageLoadRequest gifImageRequest = new ImageLoadRequest(getContext());
			gifImageRequest.url = cardEntity.getGif_image() != null ? cardEntity.getGif_image() : "";
			gifImageRequest.load((ImageLoaderView)findCachedView(R.id.gifImageView));
            // Returning here skips the right image request below, so a gif card never starts it.
            return;
        }
        // Without a gif, the drag view and the cover stay hidden as in the other mode. The image
        // title and the left and right images are shown and the gif view is hidden, which undoes
        // an earlier gif bind.
        FrameLayout mDragView2 = (TouchMoveView)findCachedView(R.id.dragView);
        mDragView2.setVisibility(View.GONE);
		ImageLoaderView coverImageView2 = (ImageLoaderView)findCachedView(R.id.coverImageView);
        coverImageView2.setVisibility(View.GONE);
        TextView imageTitleView3 = (TextView)findCachedView(R.id.imageTitleView);
        imageTitleView3.setVisibility(View.VISIBLE);
		ImageLoaderView rightImageView2 = (ImageLoaderView)findCachedView(R.id.rightImageView);
        rightImageView2.setVisibility(View.VISIBLE);
		ImageLoaderView gifImageView2 = (ImageLoaderView)findCachedView(R.id.gifImageView);
        gifImageView2.setVisibility(View.GONE);
		ImageLoaderView leftImageView2 = (ImageLoaderView)findCachedView(R.id.leftImageView);
        leftImageView2.setVisibility(View.VISIBLE);
		// Only this mode loads the right image. The left one was already requested before the
		// branch.
		ImageLoadRequest rightImageRequest = new ImageLoadRequest(getContext());
		rightImageRequest.url = cardEntity.getRight_image() != null ? cardEntity.getRight_image() : "";
		rightImageRequest.load((ImageLoaderView)findCachedView(R.id.rightImageView));
	}
	
    /**
     * Maps ids to found views and is created lazily on the first lookup.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * Answers from viewCache when it holds a non-null view. Otherwise it calls findViewById and
     * stores the result, even null, so a missing id is searched again next time.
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
