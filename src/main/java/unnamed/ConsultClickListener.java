/*
 * Handles two clicks on the quality-products fragment held in holder: type 0 opens the streamer
 * banner's target URL, and type 1 opens an IM session, sending the user to login first when they
 * are not logged in. Both branches run inside try/catch, so any exception, including the one
 * thrown for a missing host activity, is logged and the click ends quietly.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renvozo.rensarix.common.data.BannerEntity;
import com.renvozo.rensarix.common.data.goods.QualityProductCommonConfigEntity;
import com.renvozo.rensarix.common.data.goods.QualityProductConfigEntity;
import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.mainpage.ui.im.IMStartManager;
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.QualityMainViewModel;

import app.log.Logger;
import app.common.util2.CommonUtils;
import app.core.AppManager;
import i.a.a.c.router.PageRouter;
import app.mainpage.product.callback.QualityMainFragment;

public final class ConsultClickListener implements View.OnClickListener {
    // Selects which of the bound click actions this instance performs.
    public final int type;
    /**
     * The QualityMainFragment both types cast to; it supplies the view model's config and the host
     * activity.
     */
    public final Object holder;

    @Override
    public final void onClick(View view) {
        IMStartManager imStartManager;
        FragmentActivity hostActivity;
        switch (this.type) {
            case 0:
                try {
                    BaseFragment fragment = (QualityMainFragment) this.holder;
                    // Reads the config LiveData's current value, so nothing happens until the
                    // config has loaded.
                    QualityProductConfigEntity configEntity = ((QualityMainViewModel) fragment.getViewModel()).getConfig().getValue();
                    // Config, common config and streamer info may each be absent; any null ends
                    // the click with no routing and no event.
                    if (configEntity == null) {
                        return;
                    }
                    QualityProductCommonConfigEntity commonConfig = configEntity.getCommon_config();
                    if (commonConfig == null) {
                        return;
                    }
                    BannerEntity streamer_info = commonConfig.getStreamer_info();
                    if (streamer_info == null) {
                        return;
                    }
                    PageRouter pageRouter = PageRouter.INSTANCE;
                    hostActivity = QualityMainFragment.getHostActivity((QualityMainFragment) this.holder);
                    if (hostActivity == null) {
                        // A missing host activity is logged like any other failure below.
                        throw null;
                    }
                    pageRouter.routeToPage(hostActivity, streamer_info.getTarget_url(), null, -1);
                    // Tracked only after routing has returned without throwing.
                    CommonUtils.trackEvent("yy_yx_channel_first_p_propaganda_click");
                    return;
                } catch (Exception e) {
                    Logger.logError(e);
                    return;
                }
            case 1:
                try {
                    // Tracked before the login check, so every click is recorded, logged in or
                    // not.
                    CommonUtils.trackEvent("yy_yx_channel_first_p_counselor_click");
                    AppManager.MainBridge bridge = AppManager.bridge;
                    // A null bridge counts as not logged in; login is then launched only if a
                    // bridge exists, so with no bridge the click does nothing beyond the event.
                    if (bridge != null ? !bridge.isLoggedIn() : true) {
                        AppManager.MainBridge bridge2 = AppManager.bridge;
                        if (bridge2 != null) {
                            bridge2.launchLogin(2, 16);
                        }
                        return;
                    }
                    imStartManager = IMStartManager.INSTANCE;
                    hostActivity = QualityMainFragment.getHostActivity((QualityMainFragment) this.holder);
                    if (hostActivity == null) {
                        // A missing host activity is logged like any other failure below.
                        throw null;
                    }
                    imStartManager.startIM(hostActivity, "", "", "", "", 16, null, "", "", 3, -1);
                    return;
                } catch (Exception e3) {
                    Logger.logError(e3);
                    return;
                }
            default:
                // This throw sits outside both try blocks, so for an unknown type the
                // NullPointerException is not caught or logged here.
                throw null;
        }
    }

    public ConsultClickListener(int type, Object holder) {
        this.type = type;
        this.holder = holder;
    }
}
