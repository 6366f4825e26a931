/*
 * Handles a tap on the login hint row: passes the fixed code 1200, the row's current position and
 * its entity to the adapter's click listener, then logs a click event even when no listener is
 * set.
 */
package i.a.a.a.a.plastic.item;

import android.view.View;

import app.common.util2.CommonUtils;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

import com.renvozo.rensarix.common.data.PlasticLoginEntity;

public final class LoginTipClickListener implements View.OnClickListener {
    public final LoginTipAdapter owner;
    public final LoginTipAdapter.LoginTipHolder holder;
    public final PlasticLoginEntity entity;

    public LoginTipClickListener(LoginTipAdapter owner, LoginTipAdapter.LoginTipHolder holder, PlasticLoginEntity entity) {
        this.owner = owner;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        BaseItemMultiClickListener listener = owner.clickListener;

        if (listener != null) {
            // The position is read at tap time, so it follows any moves since the bind; it can be
            // RecyclerView.NO_POSITION if the row has been removed.
            listener.onBaseItemMultiClick(1200, holder.getAdapterPosition(), entity);
        }

        CommonUtils.trackEvent("mock_shaping_report_page_login_hint_click");
    }
}
