/*
 * Message-list row holder whose bind and style hooks both do nothing, so the row shows its
 * inflated layout unchanged.
 */
package com.renvozo.rensarix.im.ui.im.item;

import android.view.View;

import com.renvozo.rensarix.im.api.entity.IMUIMessage;
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter;

import app.client.sdk.im.chat.message.view.widget.ScaledBaseView;

/**
 * 空白 ViewHolder
 */
public final class IMFooterViewHolder extends com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder<IMUIMessage> implements MsgListAdapter.ViewStyleable {
    public final boolean isSender;

    public IMFooterViewHolder(View view, boolean isSender) {
        super(view);
        this.isSender = isSender;
    }

    /**
     * Binding leaves the view untouched, so any message, even null, is accepted.
     */
    @Override
    public void onBind(IMUIMessage message) {
    }

    @Override
    public void applyStyle(ScaledBaseView style) {
    }
}
