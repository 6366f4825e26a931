/*
 * Handles taps on a hospital list row. Host is the HospitalItemViewBinder whose listener receives
 * the result, entity is the row's HosInfoEntity and holder is its ViewHolder. Both action codes
 * debounce through the shared ClickState.lastClickTime and show a toast when the organisation
 * status is 3. Otherwise they forward the adapter position to the listener: code 0 with event code
 * 1040 and the whole entity, code 1 with 1041 and only the organisation ID. Other codes throw a
 * NullPointerException.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.renvozo.rensarix.common.data.HosInfoEntity;

import app.common.util2.CommonUtils;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.common.ClickState;
import app.mechanism.order.HospitalItemViewBinder;
import kotlin.jvm.internal.Intrinsics;

public final class HospitalItemClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;
    public final Object entity;
    public final Object holder;

    public HospitalItemClickListener(int action, Object host, Object entity, Object holder) {
        this.action = action;
        this.host = host;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            // ignore clicks within 700 ms of the previous one
            boolean isFastClick = uptimeMillis - ClickState.lastClickTime <= 700;
            // Only accepted clicks move the timestamp. For example, with the last accepted tap at
            // 10000 ms, a tap at 10650 gives 650 ≤ 700 and is dropped, while a tap at 10710 gives
            // 710 and is accepted. The timestamp is static and also used by
            // SkinSolutionClickListener, so a tap there can suppress a tap here.
            if (!isFastClick) {
                ClickState.lastClickTime = uptimeMillis;
            }
            if (!isFastClick) {
                if (((HosInfoEntity) this.entity).getOrg_status() == 3) {
                    CommonUtils.showToast("机构异常，请与示例应用客服联系");
                } else if (((HospitalItemViewBinder) this.host).listener != null && ((HospitalItemViewBinder.ViewHolder) this.holder).getAdapterPosition() >= 0) {
                    BaseItemMultiClickListener itemClickListener = ((HospitalItemViewBinder) this.host).listener;
                    if (itemClickListener == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    itemClickListener.onBaseItemMultiClick(1041, ((HospitalItemViewBinder.ViewHolder) this.holder).getAdapterPosition(),
                            ((HosInfoEntity) this.entity).getOrg_id());
                }
            }
            return;
        }
        long uptimeMillis2 = SystemClock.uptimeMillis();
        boolean isFastClick = uptimeMillis2 - ClickState.lastClickTime <= 700;
        if (!isFastClick) {
            ClickState.lastClickTime = uptimeMillis2;
        }
        if (!isFastClick) {
            if (((HosInfoEntity) this.entity).getOrg_status() == 3) {
                CommonUtils.showToast("机构异常，请与示例应用客服联系");
            } else if (((HospitalItemViewBinder) this.host).listener != null && ((HospitalItemViewBinder.ViewHolder) this.holder).getAdapterPosition() >= 0) {
                BaseItemMultiClickListener itemClickListener2 = ((HospitalItemViewBinder) this.host).listener;
                if (itemClickListener2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                itemClickListener2.onBaseItemMultiClick(1040, ((HospitalItemViewBinder.ViewHolder) this.holder).getAdapterPosition(), (HosInfoEntity) this.entity);
            }
        }
    }
}
