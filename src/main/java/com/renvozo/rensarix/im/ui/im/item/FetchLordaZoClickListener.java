/*
 * Routes a click on a report message row to the matching listener held by its
 * IMSendFetchLordaZoViewHolder. That holder creates three instances per bind, each carrying the
 * bound message: type 0 on the avatar, 1 on the row root and 2 on the error icon.
 */
package com.renvozo.rensarix.im.ui.im.item;

import android.view.View;

import com.renvozo.rensarix.im.api.entity.IMUIMessage;
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter;

public final class FetchLordaZoClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Typed as Object but cast to IMSendFetchLordaZoViewHolder in onClick, so any other holder
     * throws ClassCastException on the first click.
     */
    public final Object holder;
    public final Object message;

    public FetchLordaZoClickListener(int type, Object holder, Object message) {
        this.type = type;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final void onClick(View it) {
        MsgListAdapter.StatusViewClickListener<IMUIMessage> mMsgStatusViewClickListener;
        switch (this.type) {
            case 0:
                MsgListAdapter.AvatarClickListener<IMUIMessage> mAvatarClickListener = ((IMSendFetchLordaZoViewHolder) this.holder).mAvatarClickListener;
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onAvatarClick((IMUIMessage) this.message);
                    return;
                }
                return;
            case 1:
                MsgListAdapter.MessageClickListener<IMUIMessage> mMsgClickListener = ((IMSendFetchLordaZoViewHolder) this.holder).mMsgClickListener;
                if (mMsgClickListener != null) {
                    mMsgClickListener.onMessageClick((IMUIMessage) this.message);
                    return;
                }
                return;
            case 2:
                mMsgStatusViewClickListener = ((IMSendFetchLordaZoViewHolder) this.holder).mMsgStatusViewClickListener;
                if (mMsgStatusViewClickListener != null) {
                    mMsgStatusViewClickListener.onStatusViewClick((IMUIMessage) this.message);
                    return;
                }
                return;
            // Any type other than 0, 1 or 2 throws a NullPointerException.
            default:
                throw null;
        }
    }
}
