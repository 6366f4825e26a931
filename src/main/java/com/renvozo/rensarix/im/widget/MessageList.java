/*
 * The MsgListAdapter overload of setAdapter installs a reversed vertical LinearLayoutManager and
 * an item animator without change animations, then attaches the adapter. The two display-name
 * flags are only stored here for other code to read.
 */
package com.renvozo.rensarix.im.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.im.data.imEntity.IMessage;
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter;

/**
 * The chat's message list: laid out from the bottom, position 0 (the newest message) last, so a
 * new message shows at the bottom and older ones are above it.
 */
public class MessageList extends RecyclerView {
    private boolean mShowReceiverDisplayName;
    private boolean mShowSenderDisplayName;

    public MessageList(Context context) {
        super(context);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public <MESSAGE extends IMessage> void setAdapter(MsgListAdapter<MESSAGE> adapter) {
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Turning off change animations stops DefaultItemAnimator from cross-fading a row that is
        // rebound after notifyItemChanged.
        itemAnimator.setSupportsChangeAnimations(false);
        setItemAnimator(itemAnimator);
        // With reverseLayout set, position 0 is laid out at the bottom and higher positions go
        // upward.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        // Even without stacking from the end, the reversed layout fills from the bottom, so a
        // short chat sits at the bottom of the list.
        layoutManager.setStackFromEnd(false);
        setLayoutManager(layoutManager);
        // The layout manager is set before the adapter, so the adapter's onAttachedToRecyclerView
        // captures it for addToStart's scroll.
        super.setAdapter(adapter);
    }

    public void setShowReceiverDisplayName(boolean show) {
        mShowReceiverDisplayName = show;
    }

    public void setShowSenderDisplayName(boolean show) {
        mShowSenderDisplayName = show;
    }

    public boolean isShowReceiverDisplayName() {
        return mShowReceiverDisplayName;
    }

    public boolean isShowSenderDisplayName() {
        return mShowSenderDisplayName;
    }
}
