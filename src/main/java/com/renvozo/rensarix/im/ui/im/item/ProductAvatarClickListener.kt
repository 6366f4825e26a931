/*
 * Forwards a tap on the product row's avatar to the holder's avatar-click callback with the bound
 * message; nothing happens when that callback is null.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View

import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.BestGoodsIMMessage

class ProductAvatarClickListener(message: BestGoodsIMMessage, private val holder: IMSendBestGoodsViewHolder, private val data: IMUIMessage) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.mAvatarClickListener?.onAvatarClick(data)
    }

}
