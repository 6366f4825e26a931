/*
 * Shows a login hint row in a multi-type list: each bind attaches a LoginTipClickListener that
 * forwards taps to the listener given at construction, and logs an impression event. The holder
 * looks up no child views, so the whole row is the tap target.
 */
package i.a.a.a.a.plastic.item;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util2.CommonUtils;
import app.ids.drawable.LayoutIds;
import com.renvozo.rensarix.core.widget.multitype.BaseLayoutAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

import com.renvozo.rensarix.common.data.PlasticLoginEntity;

/**
 * 登录提示语.
 */
public final class LoginTipAdapter extends BaseLayoutAdapter {

    /**
     * Read by LoginTipClickListener at tap time, not at bind time, so replacing it later changes
     * where rows that are already bound send their taps; it may be null.
     */
    public BaseItemMultiClickListener clickListener;

    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_item_plastic_report_project_login_tip;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new LoginTipHolder(view);
    }

    public LoginTipAdapter(Context context, BaseItemMultiClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, Object itemBean) {
        LoginTipHolder holdel = (LoginTipHolder) holder;
        PlasticLoginEntity entity = (PlasticLoginEntity) itemBean;

        holdel.itemView.setOnClickListener(new LoginTipClickListener(LoginTipAdapter.this, holdel, entity));

        // Logged on every bind, so a row that scrolls off and back is counted again.
        CommonUtils.trackEvent("mock_shaping_report_page_login_hint_impression");
    }

    /**
     * 登录提示语.
     */
    public final class LoginTipHolder extends RecyclerView.ViewHolder {
        public LoginTipHolder(View itemView) {
            super(itemView);
        }

    }
}
