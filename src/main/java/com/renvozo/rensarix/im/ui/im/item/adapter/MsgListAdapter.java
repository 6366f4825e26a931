/*
 * View types are mapped to ChannelHandlers (layout, sender flag, holder class) in the adapter's
 * own SparseArray. It is filled from HoldersConfig at construction and can be extended later,
 * where registerViewHolder replaces an entry and registerType keeps the first one. Each row is a
 * MessageItem whose payload supplies the view type. onCreateViewHolder inflates the handler's
 * layout, creates the holder by reflection and copies the current click listeners into it.
 * Listeners must therefore be set before rows are created, because holders made earlier keep the
 * listeners they got.
 */
package com.renvozo.rensarix.im.ui.im.item.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.im.api.entity.IMUIMessage;
import com.renvozo.rensarix.im.data.imEntity.IMessage;
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder;

import app.client.sdk.im.chat.message.view.widget.ScaledBaseView;
import lib.chat.core.kit.ui.list.message.adapter.holder.ChannelHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list's adapter. Position 0 is the newest message (the list is laid out from the
 * bottom). Text, image and voice rows come from HoldersConfig (view types are the ordinals of
 * IMessage.MessageType); cards, the footer and a host's own types are registered by view type.
 * Each holder is created through its (View, boolean isSender) constructor and gets the adapter's
 * click listeners.
 */
public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ViewStyleable {
        void applyStyle(ScaledBaseView style);
    }

    public interface MessageClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface MessageLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(MESSAGE message);
    }

    public interface AvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }

    public interface StatusViewClickListener<MESSAGE extends IMessage> {
        void onStatusViewClick(MESSAGE message);
    }

    /** A row's click targets as one listener: set with setItemListener. */
    public interface ItemListener<MESSAGE extends IMessage> {
    }

    public interface ItemClickListener<MESSAGE extends IMessage> {
    }

    public interface MessageItemListener<MESSAGE extends IMessage> {
    }

    /** The layouts and holders of the text, image and voice rows, sent and received. */
    public static class HoldersConfig {
        /**
         * Keyed by the MessageType ordinal, so setting the same type twice keeps only the later
         * layout and holder.
         */
        final SparseArray<ChannelHandler> handlers = new SparseArray<>();

        private void set(IMessage.MessageType type, int layoutId, Class<? extends BaseMessageViewHolder<?>> holder, boolean isSender) {
            // The ordinal is both the key and the handler's view type. Reordering the MessageType
            // constants changes which rows these handlers serve.
            handlers.put(type.ordinal(), new ChannelHandler(type.ordinal(), layoutId, isSender, holder));
        }

        public void setSenderTxtMsg(int layoutId, Class<? extends BaseMessageViewHolder<?>> holder) {
            set(IMessage.MessageType.SEND_TEXT, layoutId, holder, true);
        }

        public void setReceiverTxtMsg(int layoutId, Class<? extends BaseMessageViewHolder<?>> holder) {
            set(IMessage.MessageType.RECEIVE_TEXT, layoutId, holder, false);
        }

        public void setSenderImageMsg(int layoutId, Class<? extends BaseMessageViewHolder<?>> holder) {
            set(IMessage.MessageType.SEND_IMAGE, layoutId, holder, true);
        }

        public void setReceiverImageMsg(int layoutId, Class<? extends BaseMessageViewHolder<?>> holder) {
            set(IMessage.MessageType.RECEIVE_IMAGE, layoutId, holder, false);
        }

        public void setSenderVoiceMsg(int layoutId, Class<? extends BaseMessageViewHolder<?>> holder) {
            set(IMessage.MessageType.SEND_VOICE, layoutId, holder, true);
        }

        public void setReceiverVoiceMsg(int layoutId, Class<? extends BaseMessageViewHolder<?>> holder) {
            set(IMessage.MessageType.RECEIVE_VOICE, layoutId, holder, false);
        }
    }

    /** One row of the list. */
    public class MessageItem {
        public final Object payload;

        public MessageItem(Object payload) {
            this.payload = payload;
        }
    }

    public final String senderId;
    public final Object imageLoader;
    public final List<MessageItem> items = new ArrayList<>();
    /**
     * This is a copy of the config's entries, so registrations made on the adapter later do not
     * change the HoldersConfig.
     */
    private final SparseArray<ChannelHandler> handlers = new SparseArray<>();
    public RecyclerView recyclerView;
    /**
     * Both fields are captured in onAttachedToRecyclerView. addToStart skips its scroll while
     * layoutManager is still null.
     */
    public RecyclerView.LayoutManager layoutManager;

    private MessageClickListener<MESSAGE> msgClickListener;
    private MessageLongClickListener<MESSAGE> msgLongClickListener;
    private AvatarClickListener<MESSAGE> avatarClickListener;
    private StatusViewClickListener<MESSAGE> statusViewClickListener;

    public MsgListAdapter(String senderId, HoldersConfig holders, Object imageLoader) {
        this.senderId = senderId;
        this.imageLoader = imageLoader;
        for (int i = 0; i < holders.handlers.size(); i++) {
            handlers.put(holders.handlers.keyAt(i), holders.handlers.valueAt(i));
        }
    }

    /** Sets the long-click and status listeners that the given listener also is. */
    @SuppressWarnings("unchecked")
    public void setItemListener(ItemListener<MESSAGE> listener) {
        // Only the interfaces the object actually implements are taken. The others keep their
        // previous values, and null clears nothing because instanceof is false for null. The
        // message-click and avatar listeners are never set here.
        if (listener instanceof MessageLongClickListener) {
            msgLongClickListener = (MessageLongClickListener<MESSAGE>) listener;
        }
        if (listener instanceof StatusViewClickListener) {
            statusViewClickListener = (StatusViewClickListener<MESSAGE>) listener;
        }
    }

    public void setMesClickListener(MessageClickListener<MESSAGE> listener) {
        msgClickListener = listener;
    }

    public void setAvatarListener(AvatarClickListener<MESSAGE> listener) {
        avatarClickListener = listener;
    }

    /**
     * Replaces any handler already registered for this view type.
     */
    public void registerViewHolder(int viewType, ChannelHandler handler) {
        handlers.put(viewType, handler);
    }

    /** False (and nothing changes) when the view type is registered already. */
    public boolean registerType(int viewType, ChannelHandler handler) {
        if (handlers.get(viewType) != null) {
            return false;
        }
        handlers.put(viewType, handler);
        return true;
    }

    public boolean isTypeAvailable(int viewType) {
        return handlers.get(viewType) != null;
    }

    /** The position of the message with this id, or -1. */
    public int indexOfMessage(String messageId) {
        // Linear scan that returns the first match. Rows whose payload is not an IMessage are
        // skipped, and TextUtils.equals lets a null id match a message whose id is also null.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i).payload;
            if (item instanceof IMessage && TextUtils.equals(((IMessage) item).getMsgId(), messageId)) {
                return i;
            }
        }
        return -1;
    }

    public int findPosition(String messageId) {
        return indexOfMessage(messageId);
    }

    /** Adds the newest message at position 0, or 1 above the footer that keeps 0, and, when asked, scrolls down. */
    public void addToStart(MESSAGE message, boolean scrollToBottom) {
        // A footer keeps position 0, the bottom. For example, [footer, m1] becomes [footer, new,
        // m1], and without a footer the new message simply takes position 0.
        int at = !items.isEmpty() && getItemViewType(0) == IMUIMessage.MESSAGE_UI_TYPE_FOOTER ? 1 : 0;
        items.add(at, new MessageItem(message));
        // Uses a single-item insert notification rather than a full refresh, so existing rows are
        // not rebound and the insert animates.
        notifyItemRangeInserted(at, 1);
        if (scrollToBottom && layoutManager != null) {
            // In the reversed layout, position 0 is the bottom of the screen, so this scrolls to
            // the newest message.
            layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position).payload;
        // Payloads that are not an IMessage get view type 0, which needs a registered handler or
        // onCreateViewHolder throws.
        return item instanceof IMessage ? ((IMessage) item).getType() : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChannelHandler handler = handlers.get(viewType);
        if (handler == null) {
            throw new IllegalArgumentException("No holder registered for view type " + viewType);
        }
        // The view is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(handler.resourceId, parent, false);
        BaseMessageViewHolder<MESSAGE> holder;
        // The holder class must declare an accessible constructor taking exactly (View, boolean),
        // with a primitive boolean. Any reflection failure, such as a missing or inaccessible
        // constructor, is rethrown as IllegalStateException with the class name.
        try {
            //noinspection unchecked
            holder = (BaseMessageViewHolder<MESSAGE>) handler.holderClass.getDeclaredConstructor(View.class, boolean.class)
                    .newInstance(view, handler.isSender);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + handler.holderClass.getName(), e);
        }
        // Listener references are copied at creation time, so changing the adapter's listeners
        // later affects only holders created afterwards.
        holder.mMsgClickListener = msgClickListener;
        holder.mMsgLongClickListener = msgLongClickListener;
        holder.mAvatarClickListener = avatarClickListener;
        holder.mMsgStatusViewClickListener = statusViewClickListener;
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseMessageViewHolder<MESSAGE> messageHolder = (BaseMessageViewHolder<MESSAGE>) holder;
        // Holds the position at bind time only. Rows shifted by addToStart's insert are not
        // rebound, so this can differ from the current adapter position.
        messageHolder.mPosition = position;
        // MESSAGE erases to IMessage, so this cast checks IMessage and any payload bound here must
        // be one, or a ClassCastException follows.
        messageHolder.onBind((MESSAGE) items.get(position).payload);
    }
}
