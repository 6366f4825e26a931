/*
 * Frame holding a picture thumbnail and a delete control, both inflated from a layout into this
 * view. setImage loads a URL into the image with a size multiplier of 0.2 and reveals the delete
 * control, whose clicks go to the listener given.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.res.AppLayout;
import app.res.ViewIds;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

public final class PicSeleView extends FrameLayout {

    public Context mContext;
    public ImageLoaderView imageView;
    public View deleteView;

    public PicSeleView(Context context) {
        super(context);
        initViews(context);
    }

    public PicSeleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Both constructors run this, so the views exist before setImage or
        // setOnDeleteClickListener use them; the cast needs the layout's imageView to be an
        // ImageLoaderView.
        mContext = context;
        inflate(mContext, AppLayout.ymyy_view_pic_sele, this);
        View findViewById = findViewById(ViewIds.imageView);
        imageView = (ImageLoaderView) findViewById;
        View findViewById2 = findViewById(ViewIds.deleteView);
        deleteView = findViewById2;
    }

    public final void setImage(String url) {
        ImageLoadRequest request = ImageLoadFactory.createRequest(mContext);
        request.url = url;
        request.sizeMultiplier = 0.2f;
        request.load(imageView);
        deleteView.setVisibility(View.VISIBLE);
    }

    public final void setOnDeleteClickListener(OnClickListener listener) {
        deleteView.setOnClickListener(listener);
    }
}
