/*
 * Handles the two cart-screen clicks bound to a CartActivity: type 0 closes the activity and type
 * 1 toggles its managing flag. The toggle records an analytics event named for the state being
 * left, flips the flag, then relabels the title bar's right text and swaps which bottom-bar
 * controls of the CartManageView are shown so both match the new state. Every later step reads
 * isManaging() again, so the flag must be set before the title and bar are updated.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util2.CommonUtils;
import app.ids.drawable.StringIds;
import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.core.widget.view.SimpleTitleBar;
import com.renvozo.rensarix.mainpage.ui.cart.view.CartActivity;
import com.renvozo.rensarix.mainpage.ui.cart.view.CartManageView;

public final class CartManageClickListener implements View.OnClickListener {
    // Selects which of the bound click actions this instance performs.
    public final int type;
    /**
     * The CartActivity this listener acts on; it is cast on each use, so it must be a CartActivity
     * for both types.
     */
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                ((CartActivity) this.target).finish();
                return;
            case 1:
                TextView textView;
                // Checked before the toggle: the complete event fires when leaving manage mode,
                // the manage event when entering it.
                if (((CartActivity) this.target).isManaging()) {
                    CommonUtils.trackEvent("shoping_cart_goods_manage_complete");
                } else {
                    CommonUtils.trackEvent("shoping_cart_goods_manage");
                }
                CartActivity cartActivity = (CartActivity) this.target;
                // Flips the flag, and everything below reads the new value; for example, false
                // becomes true, so the title shows the complete text and the delete and like
                // controls appear.
                cartActivity.setManaging(!cartActivity.isManaging());
                SimpleTitleBar titleBar;
                if (((CartActivity) this.target).isManaging()) {
                    titleBar = ((CartActivity) this.target).getTitleBar();
                    // Relabels only when the title bar and its right TextView both exist;
                    // otherwise the text stays as it was while the bottom bar below still
                    // switches.
                    if (!(titleBar == null || (textView = titleBar.getTvRight()) == null)) {
                        textView.setText(((CartActivity) this.target).getString(StringIds.ymyy_text_cart_complete));
                    }
                } else {
                    titleBar = ((CartActivity) this.target).getTitleBar();
                    if (!(titleBar == null || (textView = titleBar.getTvRight()) == null)) {
                        textView.setText(((CartActivity) this.target).getString(StringIds.ymyy_text_cart_manage));
                    }
                }
                // Found through the activity's view cache and used without a null check, so the
                // layout must contain cmv_cart_manage.
                CartManageView manageView = (CartManageView) ((CartActivity) this.target).findViewCached(ViewIds.cmv_cart_manage);
                if (((CartActivity) this.target).isManaging()) {
                    LinearLayout priceContainer = (LinearLayout) manageView.findCachedView(ViewIds.priceContainer);
                    // In manage mode the price and commit
                    // controls hide and delete and like show; the other branch is the exact
                    // inverse.
                    priceContainer.setVisibility(View.GONE);
                    TextView priceHintView = (TextView) manageView.findCachedView(ViewIds.priceHintView);
                    priceHintView.setVisibility(View.GONE);
                    TextView priceView = (TextView) manageView.findCachedView(ViewIds.priceView);
                    priceView.setVisibility(View.GONE);
                    TextView commitView = (TextView) manageView.findCachedView(ViewIds.commitView);
                    commitView.setVisibility(View.GONE);
                    TextView deleteView = (TextView) manageView.findCachedView(ViewIds.deleteView);
                    deleteView.setVisibility(View.VISIBLE);
                    RelativeLayout likeView = (RelativeLayout) manageView.findCachedView(ViewIds.likeView);
                    likeView.setVisibility(View.VISIBLE);
                    return;
                }
                // Leaving manage mode shows the price container, hint, price and commit again and
                // hides delete and like.
                LinearLayout priceContainer2 = (LinearLayout) manageView.findCachedView(ViewIds.priceContainer);
                priceContainer2.setVisibility(View.VISIBLE);
                TextView priceHintView2 = (TextView) manageView.findCachedView(ViewIds.priceHintView);
                priceHintView2.setVisibility(View.VISIBLE);
                TextView priceView2 = (TextView) manageView.findCachedView(ViewIds.priceView);
                priceView2.setVisibility(View.VISIBLE);
                TextView commitView2 = (TextView) manageView.findCachedView(ViewIds.commitView);
                commitView2.setVisibility(View.VISIBLE);
                TextView deleteView2 = (TextView) manageView.findCachedView(ViewIds.deleteView);
                deleteView2.setVisibility(View.GONE);
                RelativeLayout likeView2 = (RelativeLayout) manageView.findCachedView(ViewIds.likeView);
                likeView2.setVisibility(View.GONE);
                return;
            // Types other than 0 and 1 throw a NullPointerException through throw null.
            default:
                throw null;
        }
    }

    public CartManageClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
