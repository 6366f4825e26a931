package com.renvozo.rensarix.im.ui.im.item.adapter.config;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.im.data.imEntity.IMessage;
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter;

/**
 * A row of the chat list: MsgListAdapter creates it from its layout (constructor (View, boolean
 * isSender)), hands it the adapter's click listeners and binds each message with onBind.
 */
public abstract class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {

    public Context mContext;
    public int mPosition;
    public MsgListAdapter.MessageClickListener<MESSAGE> mMsgClickListener;
    public MsgListAdapter.MessageLongClickListener<MESSAGE> mMsgLongClickListener;
    public MsgListAdapter.AvatarClickListener<MESSAGE> mAvatarClickListener;
    public MsgListAdapter.StatusViewClickListener<MESSAGE> mMsgStatusViewClickListener;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public abstract void onBind(MESSAGE message);
}
