/*
 * Binds a phone-call message row. It loads the sender avatar, shows or hides a formatted
 * timestamp, and wires the avatar and the whole row to PhoneClickListener. Unlike the report row,
 * it has no send-status views. Any exception in onBind is logged and ends the bind early.
 */
package com.renvozo.rensarix.im.ui.im.item;

import android.view.View;
import android.widget.TextView;

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.im.api.entity.IMUIMessage;
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter;

import app.common.util2.CommonUtils;
import app.drawables.ViewIds;
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView;

import com.blankj.utilcode.util.TimeUtils;

import java.util.Calendar;

/**
 * 拨打电话
 */
public final class IMSendPhoneViewHolder extends com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder<IMUIMessage> implements MsgListAdapter.ViewStyleable {
    public final boolean isSender;
    public View rootView;
    public ImageLoaderView headView;
    public TextView timeView;
    public TextView sendView;
    public TextView sentView;

    /**
     * Each id must exist in the row layout. Otherwise findViewById leaves the field null, which
     * makes onBind fail and log.
     */
    public IMSendPhoneViewHolder(View view, boolean isSender) {
        super(view);
        this.isSender = isSender;
        this.timeView = (TextView) view.findViewById(ViewIds.tv_item_im_time);
        this.headView = (ImageLoaderView) view.findViewById(ViewIds.iv_im_rec_phone_head);
        this.sendView = (TextView) view.findViewById(ViewIds.tv_im_rec_phone_send);
        this.sentView = (TextView) view.findViewById(ViewIds.tv_im_rec_phone_sent);
        this.rootView = view.findViewById(ViewIds.phone_root);
    }

    @Override
    public void onBind(IMUIMessage message) {
        try {
            // Tags the root view with the message under the exposure data binder key.
            rootView.setTag(ViewIds.ymyy_id_exposure_data_binder, message);

            // 加载图片
            CommonUtils.loadAvatarImage(this, this.headView, message.getUserAvatar());

            // 内容
            long time = message.getMessageBody().getTime();
            TextView timeTextView = this.timeView;
            if (message.isShowTimeStr()) {
                timeTextView.setVisibility(View.VISIBLE);
                Calendar now = Calendar.getInstance();
                Calendar messageTime = Calendar.getInstance();
                messageTime.setTimeInMillis(time);
                String prefix = "";
                String pattern;
                // the last days of the current year get their own format
                if (messageTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    // A message from yesterday gives 1 and one from two days ago gives 2. Larger
                    // or negative differences fall through to the full pattern, as does any
                    // message from another year.
                    int dayDiff = now.get(Calendar.DAY_OF_YEAR) - messageTime.get(Calendar.DAY_OF_YEAR);
                    if (dayDiff == 0) {
                        pattern = "";
                    } else if (dayDiff == 1) {
                        prefix = "";
                        pattern = "";
                    } else if (dayDiff == 2) {
                        prefix = "";
                        pattern = "";
                    } else {
                        pattern = "yyyy/MM/dd HH:mm:ss";
                    }
                } else {
                    pattern = "yyyy/MM/dd HH:mm:ss";
                }
                timeTextView.setText(prefix + TimeUtils.millis2String(time, pattern));
            } else {
                timeTextView.setVisibility(View.GONE);
            }
            // This row has only two click targets, types 0 and 1, and PhoneClickListener throws
            // for any other type.
            this.headView.setOnClickListener(new PhoneClickListener(0, this, message));
            this.rootView.setOnClickListener(new PhoneClickListener(1, this, message));
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e(e);
        }
    }

    @Override
    public void applyStyle(ScaledBaseView style) {
    }
}
