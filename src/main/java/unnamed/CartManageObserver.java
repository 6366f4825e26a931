/*
 * Reacts to Boolean LiveData values for the cart screen and picks one of three jobs by mode. Mode
 * 0 passes the managing flag to the org item binder, mode 1 syncs the manage view's select-all
 * state, and mode 2 shows or hides the manage bar. The held activity must be a CartActivity. Each
 * value is checked non-null before it is unboxed, so a null value throws instead of counting as
 * false.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import app.ids.drawable.ViewIds;
import app.shop.main.ui.mall.cart.binder.OrgItemBinder;

import com.renvozo.rensarix.core.widget.view.SimpleTitleBar;
import com.renvozo.rensarix.mainpage.ui.cart.view.CartActivity;
import com.renvozo.rensarix.mainpage.ui.cart.view.CartManageView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class CartManageObserver<T> implements Observer {
   public final int mode;
   public final Object activity;

   public CartManageObserver(int mode, Object activity) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      // Any mode outside 0 to 2 throws a NullPointerException.
      switch(this.mode) {
      case 0:
         // If the activity has not set its binder yet, the Kotlin helper throws an
         // uninitialized-property exception naming cartOrgItemViewBinder. Values must therefore
         // arrive only after the binder exists.
         OrgItemBinder binder = ((CartActivity)this.activity).getOrgItemBinder();
         if(binder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cartOrgItemViewBinder");
            throw null;
         }

         Intrinsics.checkNotNullExpressionValue((Boolean)value, "it");
         binder.managing = (Boolean)value;
         break;
      case 1:
         // Mode 1 hands the value to the manage view's select-all change handler. The view is
         // fetched through the activity's cached lookup by id.
         CartManageView manageView = (CartManageView)((CartActivity)this.activity).findViewCached(ViewIds.cmv_cart_manage);
         Intrinsics.checkNotNullExpressionValue((Boolean)value, "it");
         manageView.setAllSelectChange((Boolean)value);
         break;
      case 2:
         Intrinsics.checkNotNullExpressionValue((Boolean)value, "it");
         // true shows the manage bar and the title bar's right text; false hides both with
         // GONE. A missing title bar or right text is skipped.
         if(((Boolean)value).booleanValue()) {
            // The manage bar is required, so a null lookup fails the check here. The title bar and
            // its right text below are optional.
            CartManageView shownView = (CartManageView)((CartActivity)this.activity).findViewCached(ViewIds.cmv_cart_manage);
            Intrinsics.checkNotNullExpressionValue(shownView, "cmv_cart_manage");
            shownView.setVisibility(View.VISIBLE);
            SimpleTitleBar titleBar = ((CartActivity)this.activity).getTitleBar();
            if(titleBar != null) {
               TextView tvRight = titleBar.getTvRight();
               if(tvRight != null) {
                  tvRight.setVisibility(View.VISIBLE);
               }
            }
         } else {
            CartManageView hiddenView = (CartManageView)((CartActivity)this.activity).findViewCached(ViewIds.cmv_cart_manage);
            Intrinsics.checkNotNullExpressionValue(hiddenView, "cmv_cart_manage");
            hiddenView.setVisibility(View.GONE);
            SimpleTitleBar titleBar = ((CartActivity)this.activity).getTitleBar();
            if(titleBar != null) {
               TextView tvRight = titleBar.getTvRight();
               if(tvRight != null) {
                  tvRight.setVisibility(View.GONE);
               }
            }
         }
         break;
      default:
         throw null;
      }

   }
}
