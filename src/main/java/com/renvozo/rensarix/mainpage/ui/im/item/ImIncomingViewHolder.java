/*
 * A chat message view holder for incoming messages. It caches the avatar and loading-indicator
 * views from the item layout, exposes the avatar to the base class through fetchHeadView, and on
 * each bind plays an animated GIF in the loading view with Glide.
 */
package com.renvozo.rensarix.mainpage.ui.im.item;

import android.view.View;
import android.widget.ImageView;

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.im.api.entity.IMBaseMessageViewHolder;
import com.renvozo.rensarix.im.api.entity.IMUIMessage;

import app.ids.drawable.ViewIds;
import app.ids.drawable.DrawableIds;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class ImIncomingViewHolder extends IMBaseMessageViewHolder {
    public ImageLoaderView headView;
    public ImageView loadView;

    /**
     * The views are looked up once here so that later binds reuse the same references.
     */
    public ImIncomingViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        View findViewById = itemView.findViewById(ViewIds.iv_im_rec_image_head);
        this.headView = (ImageLoaderView) findViewById;
        View findViewById2 = itemView.findViewById(ViewIds.iv_loading);
        this.loadView = (ImageView) findViewById2;
    }

    @Override
    public ImageLoaderView fetchHeadView() {
        return this.headView;
    }

    @Override
    public void onBind(IMUIMessage message) {
        super.onBind(message);
        // Any exception from starting the GIF load is logged and not rethrown, so the rest of the
        // bind already done by super.onBind still takes effect.
        try {
            RequestManager requestManager = Glide.with(this.mContext);
            requestManager.asGif().load(DrawableIds.ymyy_ic_im_incoming).into(this.loadView);
        } catch (Exception exception) {
            LogUtils.e(exception + "");
        }
    }
}
