package unnamed;

import android.view.View;

import com.renvozo.youyanvirtualmirror.ui.channel.helper.ChannelHelper;
import com.renvozo.youyanvirtualmirror.ui.detect.view.MirrorAggregateActivity;

import app.net.util.NetworkUtils;

/**
 * Click handler of the channel page's views (written from ChannelHelper, which binds one per
 * type): 0 the city asks for the location, 1 the skin text opens the skin test, 2 the camera
 * card asks for the camera permission, 3 retry loads the page again.
 */
public final class ClickAction implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        ChannelHelper helper = (ChannelHelper) this.target;
        switch (this.type) {
            case 0:
                // A tap may lead to the permission or GPS settings, unlike the quiet request on start.
                helper.viewModel.requestLocation(helper.mActivity, true);
                return;
            case 1:
                MirrorAggregateActivity.launch(helper.mActivity, 2, "频道页测肤入口");
                return;
            case 2:
                helper.askCameraPermission(helper.fragment, false, true, () -> kotlin.Unit.INSTANCE);
                return;
            case 3:
                // The same loads as the page's first start; still offline, the error stays.
                if (NetworkUtils.isNetworkAvailable()) {
                    helper.viewModel.getMirrorData(false);
                    helper.viewModel.checkSkinSampleAndReport();
                    helper.viewModel.getBeautyScheme();
                }
                return;
            default:
        }
    }
}
