/*
 * Emoji adapter: each String item is written as text into the tv_emoji view of the emoji item
 * layout.
 */
package com.renvozo.rensarix.im.ui.im.item;

import app.drawables.LayoutIds;
import app.drawables.ViewIds;

import java.util.List;

/**
 * 表情适配
 */
public class IMEmojiAdapter extends CommonAdapter<String>{

    public IMEmojiAdapter(List<String> data) {
        super(LayoutIds.ymyy_item_im_emoji, data);
    }

    @Override
    public void convert(CommonViewHolder helper, String item) {
        helper.setText(ViewIds.tv_emoji, item);
    }
}
