/*
 * Forwards a click on a phone message row to a listener held by IMSendPhoneViewHolder, passing the
 * bound message. Type 0 goes to the avatar listener and type 1 to the message listener. A null
 * listener makes the click do nothing.
 */
package com.renvozo.rensarix.im.ui.im.item;

import android.view.View;

import com.renvozo.rensarix.im.api.entity.IMUIMessage;
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter;

/**
 * click listener
 */
public final class PhoneClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Must be an IMSendPhoneViewHolder, because onClick casts it and reads its listeners at click
     * time.
     */
    public final Object holder;
    public final Object message;

    public PhoneClickListener(int type, Object holder, Object message) {
        this.type = type;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final void onClick(View it) {
        MsgListAdapter.MessageClickListener<IMUIMessage> mMsgClickListener = null;
        switch (this.type) {
            case 0:
                MsgListAdapter.AvatarClickListener<IMUIMessage> mAvatarClickListener = ((IMSendPhoneViewHolder) this.holder).mAvatarClickListener;
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onAvatarClick((IMUIMessage) this.message);
                    return;
                }
                return;
            case 1:
                mMsgClickListener = ((IMSendPhoneViewHolder) this.holder).mMsgClickListener;
                if (mMsgClickListener != null) {
                    mMsgClickListener.onMessageClick((IMUIMessage) this.message);
                    return;
                }
                return;
             // Any other type throws a NullPointerException.
             default:
                 throw null;
        }
    }
}
