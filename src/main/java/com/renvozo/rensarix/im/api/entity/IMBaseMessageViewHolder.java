/*
 * Base view holder for IM chat messages. On bind it tags a subclass-supplied root view with the
 * message, loads the sender's avatar into a subclass-supplied image view, and forwards taps on
 * that avatar to mAvatarClickListener. Both hooks return null here, and a null hook skips its
 * step. isSender is stored once for subclasses.
 */
package com.renvozo.rensarix.im.api.entity;

import android.view.View;

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter;
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder;

import app.common.util2.CommonUtils;
import app.drawables.ViewIds;
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView;

import kotlin.jvm.internal.Intrinsics;

public abstract class IMBaseMessageViewHolder extends BaseMessageViewHolder<IMUIMessage>
        implements MsgListAdapter.ViewStyleable {

    public final boolean isSender;

    public IMBaseMessageViewHolder(View itemView, boolean isSender) {
        super(itemView);
        // super(itemView) has to come first in Java, so the null check runs only after the
        // superclass has received the view.
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.isSender = isSender;
    }

    public View fetchRootView() {
        return null;
    }

    public ImageLoaderView fetchHeadView() {
        return null;
    }

    @Override
    public void applyStyle(ScaledBaseView view) {
    }

    @Override
    public void onBind(final IMUIMessage message) {
        // A null message changes nothing, so the views keep whatever tag, image and listener they
        // held before.
        if (message == null) {
            return;
        }

        View rootView = fetchRootView();
        if (rootView != null) {
            // Stores the message under this tag id so code holding only the root view can read the
            // bound message back.
            rootView.setTag(ViewIds.ymyy_id_exposure_data_binder, message);
        }
        ImageLoaderView avatarView = fetchHeadView();
        if (avatarView != null) {
            CommonUtils.loadAvatarImage(this, avatarView, message.getUserAvatar());
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The field is read when the tap happens, not at bind time, so a listener set
                    // after binding still receives it; if it is null, the tap is ignored.
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });
        }
    }
}
