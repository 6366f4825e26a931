package lib.chat.core.kit.ui.list.message.adapter.holder;

import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder;

/**
 * A card row of the chat list: the view type it is registered under, its layout, whether it is a
 * sent row, and the holder class that MsgListAdapter creates for it.
 */
public class ChannelHandler {
    public final int viewType;
    public final int resourceId;
    public final boolean isSender;
    public final Class<? extends BaseMessageViewHolder<?>> holderClass;

    public ChannelHandler(int viewType, int resourceId, boolean isSender, Class<? extends BaseMessageViewHolder<?>> holderClass) {
        this.viewType = viewType;
        this.resourceId = resourceId;
        this.isSender = isSender;
        this.holderClass = holderClass;
    }
}
