/*
 * Handles the close button of the top banner. For a logged-in user it hides the rule tips view,
 * asks the view model to close the banner and tracks the click with the name and value arrays
 * given at construction; for anyone else the click does nothing.
 */
package app.im.activity.listener;

import android.view.View;
import android.widget.LinearLayout;

import app.common.util2.CommonUtils;
import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.IMActivityViewModel;

/**
 * 顶部banner关闭按钮
 */
public final class TopBannerCloseListener implements View.OnClickListener {
    /**
     * Passed unchanged to trackOpoEvent; the arrays are kept by reference.
     */
    public final String[] paramNames;
    public final String[] paramValues;
    public final IMActivity activity;

    public TopBannerCloseListener(IMActivity activity, String[] paramNames, String[] paramValues) {
        this.activity = activity;
        this.paramNames = paramNames;
        this.paramValues = paramValues;
    }

    @Override
    public final void onClick(View view) {
        if (((IMActivityViewModel) this.activity.getViewModel()).isLoggedIn()) {
            ((LinearLayout) this.activity.findViewCached(ViewIds.mRuleTips)).setVisibility(View.GONE);
            ((IMActivityViewModel) this.activity.getViewModel()).closeTopBanner();
            this.activity.trackOpoEvent("IM_top_banner_close_click", this.paramNames, this.paramValues);
        }
    }
}
