/*
 * Forwards a tap on the product row's error icon to the holder's status-view callback with the
 * bound message, if that callback is set.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View

import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.BestGoodsIMMessage

class ProductStatusClickListener(message: BestGoodsIMMessage, private val holder: IMSendBestGoodsViewHolder, private val data: IMUIMessage) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.mMsgStatusViewClickListener?.onStatusViewClick(data)
    }

}
