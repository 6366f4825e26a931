/*
 * Handles clicks on an organization product item bound by MechanismItemViewBinder, forwarding each
 * to the binder's itemClickListener as an onBaseItemMultiClick call with an action code and the
 * adapter position. Type 0 tracks an order-page event and forwards 1040 with the item, type 1
 * forwards 1041 with the org id, and type 2 forwards 1031, 1032 or 1033 by the item's order state.
 * Types 1 and 2 are debounced through the static ClickState.lastClickTime; for types 0 and 1, an
 * org status of 3 shows a toast instead of forwarding.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import app.common.util2.CommonUtils;
import app.common.ClickState;
import app.mechanism.order.MechanismItemViewBinder;

import com.renvozo.rensarix.common.data.OrgProductEntity;
import com.renvozo.rensarix.common.data.cart.OrgBusinessType;

import java.util.HashMap;

public final class ProductItemClickListener implements View.OnClickListener {
    // Selects which of the bound click actions this instance performs.
    public final int type;
    public final Object holder;
    public final Object item;
    /**
     * The item's holder, whose current adapter position is reported with each forwarded click.
     */
    public final Object viewHolder;

    @Override
    public final void onClick(View v) {
        int clickType = this.type;
        boolean isRepeatClick = false;
        if (clickType != 0) {
            if (clickType != 1) {
                if (clickType == 2) {
                    // Clicks within 700 ms of the previous one are ignored.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Example: with the last accepted click at 10000 ms, a click at 10650 ms gives
                    // 650 ≤ 700 and is ignored; a click at 10701 ms passes.
                    if (uptimeMillis - ClickState.lastClickTime <= 700) {
                        isRepeatClick = true;
                    }
                    if (!isRepeatClick) {
                        // Only accepted clicks move the timestamp, so the 700 ms window counts
                        // from the last accepted click, not the last tap.
                        ClickState.lastClickTime = uptimeMillis;
                    }
                    if (!isRepeatClick) {
                        int orderState = ((OrgProductEntity) this.item).getMOrderState();
                        // State 11 gives 1031, 12 gives 1032 and 13 gives 1033; any other state
                        // does nothing.
                        if (orderState != 11) {
                            switch (orderState) {
                                case 12:
                                    // A negative adapter position is skipped with no callback.
                                    if (((MechanismItemViewBinder.ViewHolder) this.viewHolder).getAdapterPosition() >= 0) {
                                        ((MechanismItemViewBinder) this.holder).itemClickListener.onBaseItemMultiClick(1032, ((MechanismItemViewBinder.ViewHolder) this.viewHolder).getAdapterPosition(), 0);
                                        return;
                                    }
                                    return;
                                case 13:
                                    if (((MechanismItemViewBinder.ViewHolder) this.viewHolder).getAdapterPosition() >= 0) {
                                        ((MechanismItemViewBinder) this.holder).itemClickListener.onBaseItemMultiClick(1033, ((MechanismItemViewBinder.ViewHolder) this.viewHolder).getAdapterPosition(), 0);
                                        return;
                                    }
                                    return;
                                default:
                                    return;
                            }
                        } else if (((MechanismItemViewBinder.ViewHolder) this.viewHolder).getAdapterPosition() >= 0) {
                            ((MechanismItemViewBinder) this.holder).itemClickListener.onBaseItemMultiClick(1031, ((MechanismItemViewBinder.ViewHolder) this.viewHolder).getAdapterPosition(), 0);
                        }
                    }
                } else {
                    // Types other than 0, 1 and 2 throw a NullPointerException.
                    throw null;
                }
            } else {
                // Clicks within 700 ms of the previous one are ignored.
                long uptimeMillis2 = SystemClock.uptimeMillis();
                if (uptimeMillis2 - ClickState.lastClickTime <= 700) {
                    isRepeatClick = true;
                }
                if (!isRepeatClick) {
                    ClickState.lastClickTime = uptimeMillis2;
                }
                if (!isRepeatClick) {
                    // Status 3 blocks the action with a toast, yet the click has already updated
                    // the debounce timestamp.
                    if (((OrgProductEntity) this.item).getOrg_status() == 3) {
                        CommonUtils.showToast("机构异常，请与星河客服联系");
                    } else if (((MechanismItemViewBinder.ViewHolder) this.viewHolder).getAdapterPosition() >= 0) {
                        ((MechanismItemViewBinder) this.holder).itemClickListener.onBaseItemMultiClick(1041, ((MechanismItemViewBinder.ViewHolder) this.viewHolder).getAdapterPosition(), ((OrgProductEntity) this.item).getOrg_id());
                    }
                }
            }
        } else {
            // Type 0 has no debounce and tracks its event before the status check, so blocked
            // clicks are recorded too.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("类型", "咨询机构");
            hashMap.put("SKU_订单ID", ((MechanismItemViewBinder) this.holder).skuOrderId);
            // Adds the business-type event parameters for the item's org type.
            hashMap.putAll(OrgBusinessType.INSTANCE.getBusinessTypeEventParams(((OrgProductEntity) this.item).getOrgType()));
            CommonUtils.trackEventParams("order_page_click", hashMap);
            if (((OrgProductEntity) this.item).getOrg_status() == 3) {
                CommonUtils.showToast("机构异常，请与星河客服联系");
            } else {
                ((MechanismItemViewBinder) this.holder).itemClickListener.onBaseItemMultiClick(1040, ((MechanismItemViewBinder.ViewHolder) this.viewHolder).getAdapterPosition(), (OrgProductEntity) this.item);
            }
        }
    }

    public ProductItemClickListener(int type, Object holder, Object item, Object viewHolder) {
        this.type = type;
        this.holder = holder;
        this.item = item;
        this.viewHolder = viewHolder;
    }
}
