/*
 * Shows a cart price breakdown as an overlay inside its own layout and lets the caller observe
 * when it opens or closes. setPriceEntity pushes six price strings from the entity into their text
 * views through PriceFormatter. The constructor wires taps on the backdrop and on the close icon
 * to hide the panel. Every path that shows or hides it goes through the overridden setVisibility,
 * which reports the new state to onShowStateListener, and child views are looked up once by id and
 * kept in viewCache.
 */
package com.renvozo.rensarix.mainpage.ui.cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.cart.CartPriceEntity;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.callback.ResultCallback;
import app.common.PriceFormatter;

import java.util.HashMap;

/**
 * Overlay panel with the cart price breakdown. It hides itself (View.GONE) when the backdrop
 * or the close icon is tapped, and every visibility change is reported to onShowStateListener.
 */
public final class CartPriceDetailDialogView extends FrameLayout {
    /**
     * Created lazily by getCachedView; maps a view id to the view found for it.
     */
    public HashMap viewCache;
    public CartPriceEntity priceEntity;
    public ResultCallback<Boolean> onShowStateListener;

    public CartPriceDetailDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout with this panel as its parent, so the ids looked up below resolve to
        // children of this view.
        View.inflate(context, LayoutIds.ymyy_cart_price_detail_dialog, this);
        // While the constructor runs the panel has no parent yet, so getRootView() resolves to
        // this panel itself, and a tap anywhere outside the content closes it.
        getRootView().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                CartPriceDetailDialogView.this.setVisibility(View.GONE);
            }
        });
        // Keeps clicks on the content from reaching the outer click listener
        ((FrameLayout)this.getCachedView(ViewIds.contentView)).setOnClickListener(NoOpClickListener.INSTANCE);
        ((ImageView)this.getCachedView(ViewIds.closeView)).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                CartPriceDetailDialogView.this.setVisibility(View.GONE);
            }
        });
    }

    public final CartPriceEntity getPriceEntity() {
        return this.priceEntity;
    }

    /**
     * A null value is stored, but the texts keep whatever was last set. The two discount lines get
     * a "-" prefix, while the other four lines pass null for the prefix.
     */
    public final void setPriceEntity(CartPriceEntity value) {
        this.priceEntity = value;
        if (value != null) {
            PriceFormatter formatter = PriceFormatter.INSTANCE;
            TextView textView = (TextView)this.getCachedView(ViewIds.totalPriceView);
            PriceFormatter.setPriceWithPrefix(formatter, textView, value.getTotal_final_price_str(), false, true, false, 0.0F, null, false, 244);
            formatter = PriceFormatter.INSTANCE;
            textView = (TextView)this.getCachedView(ViewIds.discountPriceView);
            PriceFormatter.setPriceWithPrefix(formatter, textView, value.getTotal_coupon_price_str(), false, true, false, 0.0F, "-", false, 180);
            formatter = PriceFormatter.INSTANCE;
            textView = (TextView)this.getCachedView(ViewIds.prepayDiscountView);
            PriceFormatter.setPriceWithPrefix(formatter, textView, value.getCoupon_advance_price_str(), false, true, false, 0.0F, "-", false, 180);
            formatter = PriceFormatter.INSTANCE;
            textView = (TextView)this.getCachedView(ViewIds.realPayView);
            PriceFormatter.setPriceWithPrefix(formatter, textView, value.getReal_total_price_str(), false, true, false, 0.0F, null, false, 244);
            formatter = PriceFormatter.INSTANCE;
            textView = (TextView)this.getCachedView(ViewIds.prepayTotalView);
            PriceFormatter.setPriceWithPrefix(formatter, textView, value.getFinal_advance_price_str(), false, false, false, 0.0F, null, false, 236);
            formatter = PriceFormatter.INSTANCE;
            textView = (TextView)this.getCachedView(ViewIds.arrivePayView);
            PriceFormatter.setPriceWithPrefix(formatter, textView, value.getFinal_rest_price_str(), false, false, false, 0.0F, null, false, 236);
        }

    }

    public final ResultCallback<Boolean> getOnShowStateListener() {
        return this.onShowStateListener;
    }

    public final void setOnShowStateListener(ResultCallback<Boolean> value) {
        this.onShowStateListener = value;
    }

    /**
     * Reports on every call, even when the state does not change. VISIBLE reports true, and both
     * INVISIBLE and GONE report false, so the two close taps set up in the constructor always
     * deliver false.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            ResultCallback<Boolean> listener = this.onShowStateListener;
            if (listener != null) {
                listener.onResult(true);
            }
        } else {
            ResultCallback<Boolean> listener = this.onShowStateListener;
            if (listener != null) {
                listener.onResult(false);
            }
        }

    }

    /**
     * Checks viewCache first and calls findViewById only on a miss. A null result is stored too,
     * but get then returns null again, so that id is searched on every call.
     */
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

}
