/*
 * Click handler for a recommended-product card: each click passes the bound chat message to the
 * holder's message click listener, if one is set.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View

import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.BestGoodsIMMessage

class BestGoodsClickListener(
    message: BestGoodsIMMessage,
    val holder: IMReceiveBestGoodsViewHolder,
    val data: IMUIMessage
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.mMsgClickListener?.onMessageClick(data)
    }
}
