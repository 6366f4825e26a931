/*
 * Updates the rule tips area from a top banner result: status 1 shows the banner content, any
 * other status hides it, and a null result changes nothing. A per-from-type config can then hide
 * the tips again.
 */
package app.im.activity.listener;

import android.view.View;
import android.widget.LinearLayout;

import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.common.data.FromTypeConfigEntity;
import com.renvozo.rensarix.common.data.im.ImBannerEntity;
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.IMActivityViewModel;

import androidx.lifecycle.Observer;

/**
 * 顶部banner
 */
public final class TopBannerObserver<T> implements Observer<T> {
    public final IMActivity activity;

    public TopBannerObserver(IMActivity iMActivity) {
        this.activity = iMActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ImBannerEntity imBannerEntity = (ImBannerEntity) obj;
        if (imBannerEntity != null) {
            if (imBannerEntity.getTop_banner_status() == 1) {
                this.activity.showRuleTips(imBannerEntity.getTop_banner_content());
            } else {
                ((LinearLayout) this.activity.findViewCached(ViewIds.mRuleTips)).setVisibility(View.GONE);
            }
            IMActivity iMActivity = this.activity;
            // For from type 6 outside the service type, the decision above stands and the config
            // is not consulted.
            if (iMActivity.fromType == 6 && !iMActivity.isServiceType()) {
                return;
            }
            FromTypeConfigEntity fetchFromTypeConfig = ((IMActivityViewModel) this.activity.getViewModel()).fetchFromTypeConfig(this.activity.fromType);
            if (fetchFromTypeConfig == null) {
                return;
            }
            // This can hide tips that were just shown. Example: status 1, fromType 3 and a config
            // with show_org_top_tips 0 first show the tips and then hide them, while a null config
            // leaves them shown.
            if (fetchFromTypeConfig.getShow_org_top_tips() == 0) {
                ((LinearLayout) this.activity.findViewCached(ViewIds.mRuleTips)).setVisibility(View.GONE);
            }
        }
    }
}
