/*
 * Handles a tap on a cart goods card by recording a tracking event that carries the goods' SKU ID.
 * It then asks the cart popup helper to open the goods detail page for that SPU and SKU. Modes 0
 * and 1 behave identically.
 */
package unnamed;

import android.view.View;

import app.common.util2.CommonUtils;
import app.cart.address.CartItemPopupHelper;

import com.renvozo.rensarix.common.data.CartGoodsEntity;

public final class CartGoodsClickListener implements View.OnClickListener {
   public final int mode;
   public final Object presenter;
   public final Object goods;

   public CartGoodsClickListener(int mode, Object presenter, Object goods) {
      this.mode = mode;
      this.presenter = presenter;
      this.goods = goods;
   }

   @Override
   public final void onClick(View view) {
      // The presenter must be a CartItemPopupHelper and the goods a CartGoodsEntity. Any mode
      // other than 0 or 1 throws a NullPointerException.
      switch(this.mode) {
      case 0:
         CommonUtils.trackEventWithParam("shoping_cart_card_click", "SKU_ID", ((CartGoodsEntity)this.goods).getSkuId());
         CartItemPopupHelper.openGoodsDetail((CartItemPopupHelper)this.presenter, ((CartGoodsEntity)this.goods).getSpuId(), ((CartGoodsEntity)this.goods).getSkuId());
         break;
      case 1:
         CommonUtils.trackEventWithParam("shoping_cart_card_click", "SKU_ID", ((CartGoodsEntity)this.goods).getSkuId());
         CartItemPopupHelper.openGoodsDetail((CartItemPopupHelper)this.presenter, ((CartGoodsEntity)this.goods).getSpuId(), ((CartGoodsEntity)this.goods).getSkuId());
         break;
      default:
         throw null;
      }

   }
}
