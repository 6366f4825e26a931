/*
 * Prices cart entries with a coupon code through the shared cart service.
 */
package com.renvozo.rensarix.mainpage.ui.cart

import com.renvozo.rensarix.common.data.cart.CartPriceEntity
import com.renvozo.rensarix.common.net.APIServices

object CartRepo {

    /**
     * Suspends on the network call and returns only the response's data field.
     */
    suspend fun countPrice(cartIds: String, couponCode: String): CartPriceEntity {
        return APIServices.cartService.countPrice(cartIds, couponCode).data
    }
}
