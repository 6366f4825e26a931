/*
 * Rebuilds the confirm-order screen from each ConfirmOrderEntity the activity observes. When
 * entrance is 1, the entity is first passed to the two item binders. The activity's shared items
 * list is then refilled in a fixed order: an optional quality hint, one UI entity per store, the
 * order itself for entrance 2, the user data row and an optional warning row. After that, the
 * mobile number is synced in one direction or the other, the adapter is refreshed and both price
 * views are written. A server toast is shown last, even when no stores came back.
 */
package app.order.listener;

import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.ConfirmOrderEntity;
import com.renvozo.rensarix.common.data.ConfirmOrderGoodsEntity;
import com.renvozo.rensarix.common.data.ConfirmOrderMechanismEntity;
import com.renvozo.rensarix.common.data.ConfirmOrderMechanismUIEntity;
import com.renvozo.rensarix.common.data.ConfirmOrderQualityHintEntity;
import com.renvozo.rensarix.common.data.ConfirmOrderQualityMechanismUIEntity;
import com.renvozo.rensarix.common.data.ConfirmOrderWarningEntity;
import com.renvozo.rensarix.mainpage.ui.order.view.ConfirmOrderActivity;

import java.util.ArrayList;

import app.common.PriceFormatter;
import app.common.util2.CommonUtils;
import app.core.AppManager;
import app.ids.drawable.ViewIds;
import app.mainpage.division.BottomSpaceDecoration;
import app.mechanism.order.ConfirmOrderMechanismAdapter;
import app.mechanism.order.MechanismOrderBinder;
import androidx.lifecycle.Observer;

/**
 * Raw Observer, so onChanged receives Object and casts it; a value that is not a
 * ConfirmOrderEntity throws ClassCastException.
 */
public final class ConfirmOrderDataObserver<T> implements Observer {
    public final ConfirmOrderActivity activity;

    public ConfirmOrderDataObserver(ConfirmOrderActivity confirmOrderActivity) {
        this.activity = confirmOrderActivity;
    }

    @Override
    public void onChanged(Object obj) {
        boolean qualityOrder;
        ConfirmOrderEntity confirmOrderEntity = (ConfirmOrderEntity) obj;
        // Only the entrance-1 flow needs both binders. If either one was never assigned, an
        // uninitialized-property exception is thrown before anything is drawn.
        if (this.activity.entrance == 1) {
            MechanismOrderBinder mechanismOrderBinder = this.activity.confirmOrderItemViewBinder;
            if (mechanismOrderBinder != null) {
                mechanismOrderBinder.orderEntity = confirmOrderEntity;
                ConfirmOrderMechanismAdapter confirmOrderMechanismAdapter = this.activity.qualityConfirmOrderItemViewBinder;
                if (confirmOrderMechanismAdapter != null) {
                    confirmOrderMechanismAdapter.order = confirmOrderEntity;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mQualityConfirmOrderItemViewBinder");
                    throw null;
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mConfirmOrderItemViewBinder");
                throw null;
            }
        }
        ConfirmOrderActivity confirmOrderActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(confirmOrderEntity, "it");
        // Clearing first means each emission replaces the list instead of appending to it. With no
        // stores, the list stays empty and the block below is skipped, including the adapter
        // refresh and the price updates.
        confirmOrderActivity.items.clear();
        if (confirmOrderEntity.getProduct_data().size() > 0) {
            RecyclerView recyclerView = (RecyclerView) confirmOrderActivity.findViewCached(ViewIds.mRvOrder);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView, "mRvOrder");
            // 0 is View.VISIBLE. The list and the commit bar are both shown whenever there is at
            // least one store.
            recyclerView.setVisibility(0);
            RelativeLayout relativeLayout = (RelativeLayout) confirmOrderActivity.findViewCached(ViewIds.mRLCommit);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout, "mRLCommit");
            relativeLayout.setVisibility(0);
            // The warning entity is built up front from the four tip fields, but it is added to
            // items only if the warning row is shown further down.
            ConfirmOrderWarningEntity confirmOrderWarningEntity = new ConfirmOrderWarningEntity(confirmOrderEntity.getConfirm_tips(), confirmOrderEntity.getConfirm_tips_url(), confirmOrderEntity.getConfirm_tips_privacy_url(), confirmOrderEntity.getConfirm_tips_service_url());
            // The order is a quality order when some store has a non-empty product list and no
            // product in any store has business_type 1. Example: stores with types [1] then [2]
            // and [2] then [1] both do not count as quality.
            boolean showWarning = false;
            ArrayList<ConfirmOrderMechanismEntity> product_data = confirmOrderEntity.getProduct_data();
            if (product_data != null && product_data.size() > 0) {
                qualityOrder = false;
                stores:
                for (ConfirmOrderMechanismEntity confirmOrderMechanismEntity : product_data) {
                    ArrayList<ConfirmOrderGoodsEntity> product_list = confirmOrderMechanismEntity.getProduct_list();
                    if (product_list != null && product_list.size() > 0) {
                        qualityOrder = true;
                        for (ConfirmOrderGoodsEntity confirmOrderGoodsEntity : product_list) {
                            if (confirmOrderGoodsEntity != null && confirmOrderGoodsEntity.getBusiness_type() == 1) {
                                qualityOrder = false;
                                break stores;
                            }
                        }
                    }
                }
            } else {
                qualityOrder = false;
            }
            if (qualityOrder) {
                // firstLoad is cleared right after this check, so the decoration call runs only on
                // the first load that turns out to be a quality order. Later emissions skip it.
                if (confirmOrderActivity.firstLoad) {
                    ((RecyclerView) confirmOrderActivity.findViewCached(ViewIds.mRvOrder)).j(new BottomSpaceDecoration());
                }
                confirmOrderActivity.firstLoad = false;
                // The hint goes at the top of the list, ahead of the per-store quality entities
                // added next.
                confirmOrderActivity.items.add(new ConfirmOrderQualityHintEntity());
                ArrayList items = confirmOrderActivity.items;
                ArrayList<ConfirmOrderMechanismEntity> qualityProducts = confirmOrderEntity.getProduct_data();
                ArrayList qualityItems = new ArrayList<>();
                for (ConfirmOrderMechanismEntity qualityMechanism : qualityProducts) {
                    ConfirmOrderQualityMechanismUIEntity confirmOrderQualityMechanismUIEntity = new ConfirmOrderQualityMechanismUIEntity();
                    confirmOrderQualityMechanismUIEntity.setData(qualityMechanism);
                    qualityItems.add(confirmOrderQualityMechanismUIEntity);
                }
                items.addAll(qualityItems);
            } else {
                // Orders that are not quality orders get one ConfirmOrderMechanismUIEntity per
                // store, in product_data order, and no hint row.
                ArrayList items = confirmOrderActivity.items;
                ArrayList<ConfirmOrderMechanismEntity> products = confirmOrderEntity.getProduct_data();
                ArrayList mechanismItems = new ArrayList<>();
                for (ConfirmOrderMechanismEntity mechanism : products) {
                    ConfirmOrderMechanismUIEntity confirmOrderMechanismUIEntity = new ConfirmOrderMechanismUIEntity();
                    confirmOrderMechanismUIEntity.setData(mechanism);
                    mechanismItems.add(confirmOrderMechanismUIEntity);
                }
                items.addAll(mechanismItems);
            }
            // For entrance 2, the whole order entity becomes its own row, placed after the store
            // rows.
            if (confirmOrderActivity.entrance == 2) {
                confirmOrderActivity.items.add(confirmOrderEntity);
            }
            // A number the activity already holds wins and is written into the user data; only an
            // empty one is filled from mt_phone. Example: the user typed a number, a reload then
            // returns a different mt_phone, and the typed number is kept and shown.
            if (TextUtils.isEmpty(confirmOrderActivity.mobile)) {
                confirmOrderActivity.mobile = confirmOrderEntity.getUser_data().getMt_phone();
            } else {
                confirmOrderEntity.getUser_data().setMt_phone(confirmOrderActivity.mobile);
            }
            confirmOrderActivity.items.add(confirmOrderEntity.getUser_data());
            // The warning row is added for every product name except "app", the same condition
            // under which the submit click requires the agreement to be accepted.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(AppManager.productName, "app")) {
                showWarning = true;
            }
            if (showWarning) {
                confirmOrderActivity.items.add(confirmOrderWarningEntity);
            }
            // A single full refresh is done after all rows are in place, because the number and
            // kinds of rows can change between emissions.
            confirmOrderActivity.multiTypeAdapter.notifyDataSetChanged();
            TextView totalPriceView = (TextView) confirmOrderActivity.findViewCached(ViewIds.mTvTotalPrice);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(totalPriceView, "mTvTotalPrice");
            // This tag stores advancePrice as it was before this emission, because advancePrice is
            // overwritten with the new total just below. The surplus view's tag is reset to 0.0.
            totalPriceView.setTag(Double.valueOf(confirmOrderActivity.advancePrice));
            TextView surplusPriceView = (TextView) confirmOrderActivity.findViewCached(ViewIds.mTvSurplusPrice);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(surplusPriceView, "mTvSurplusPrice");
            surplusPriceView.setTag(Double.valueOf(0.0d));
            confirmOrderActivity.advancePrice = confirmOrderEntity.getAdvance_price_total();
            PriceFormatter priceFormatter = PriceFormatter.INSTANCE;
            TextView totalPriceText = (TextView) confirmOrderActivity.findViewCached(ViewIds.mTvTotalPrice);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(totalPriceText, "mTvTotalPrice");
            // Both price views show the server's preformatted strings. The two calls differ only
            // in one boolean flag and in the final int argument.
            PriceFormatter.setPriceWithPrefix(priceFormatter, totalPriceText, confirmOrderEntity.getAdvance_price_total_str(), false, true, false, 0.0f, null, false, 244);
            PriceFormatter surplusFormatter = PriceFormatter.INSTANCE;
            TextView surplusPriceText = (TextView) confirmOrderActivity.findViewCached(ViewIds.mTvSurplusPrice);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(surplusPriceText, "mTvSurplusPrice");
            PriceFormatter.setPriceWithPrefix(surplusFormatter, surplusPriceText, confirmOrderEntity.getRest_price_total_str(), false, false, false, 0.0f, null, false, 236);
        }
        // Runs even when product_data was empty, so a server message still reaches the user.
        if (!TextUtils.isEmpty(confirmOrderEntity.getToast())) {
            ConfirmOrderActivity toastActivity = this.activity;
            String toast = confirmOrderEntity.getToast();
            if (toast == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            CommonUtils.showToastIfAlive(toastActivity, toast);
        }
    }
}
