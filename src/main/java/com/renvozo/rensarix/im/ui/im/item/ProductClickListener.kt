/*
 * Forwards a tap on the product card to the holder's message-click callback with the bound
 * message, and does nothing when no callback is set.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View

import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.BestGoodsIMMessage

class ProductClickListener(message: BestGoodsIMMessage, private val holder: IMSendBestGoodsViewHolder, private val data: IMUIMessage) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.mMsgClickListener?.onMessageClick(data)
    }

}
