/*
 * Handles a tap on one debug-menu row and picks the action by the row's position. Some actions act
 * at once: copying to the clipboard, clearing preference stores or web cache, opening an
 * environment picker, or requesting a location. Others set a text value. When that value is
 * non-empty, it is written into the entry at the same index of the activity's shared item array,
 * and that row is redrawn. So position must index both the menu and that array.
 */
package app.debug.menu;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.piesat.bottomdialog.ActionSheetDialog;

import com.renvozo.rensarix.common.sp.MainGuideStrategyDao;
import com.renvozo.rensarix.common.sp.MirrorChannelDao;
import com.renvozo.rensarix.common.sp.ShareGuideStrategyDao;
import com.renvozo.rensarix.core.sp.AppDao;
import com.renvozo.rensarix.mainpage.ui.debug.view.DebugActivity;

import app.account.UserSession;
import app.city.CityManager;
import app.common.ActivityUtils;
import app.common.NetworkTypeUtils;
import app.common.util2.CommonUtils;
import app.core.AppManager;
import app.permission.PermissionHelper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;

import unnamed.AppEnvSwitchListener;

public final class DebugMenuClickListener implements View.OnClickListener {
    /**
     * The holder's itemView context is cast to DebugActivity, so the holder must sit in a
     * DebugActivity list.
     */
    public final DebugActivity.DebugViewHolder host;
    /**
     * Fixed at construction, so the same action and array entry are used even if the row later
     * moves.
     */
    public final int position;

    public DebugMenuClickListener(DebugActivity.DebugViewHolder host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Stays at its initial value unless a case assigns it, and the row update at the end
        // depends on it.
        String data = "";
        // Throws ClassCastException if the item view was inflated with any other context.
        DebugActivity hostActivity = (DebugActivity) host.itemView.getContext();
        switch (position) {
            case 0:
                // The account id is copied rather than shown in the row, since data is left
                // untouched.
                hostActivity.copyToClipboard(UserSession.instance.getAccountId());
                break;
            case 1:
                // The token is not copied; it is shown as the row's value by the update after the
                // switch.
                data = UserSession.instance.getToken();
                break;
            case 2:
                ActivityUtils.open(hostActivity);
                break;
            case 3:
                MainGuideStrategyDao.Companion.getSp().clear();
                CommonUtils.showToast("");
                break;
            case 4:
                ShareGuideStrategyDao.Companion.getSpLazy().getValue().clear();
                CommonUtils.showToast("");
                break;
            case 5:
                data = "width:" + ScreenUtils.getScreenWidth() + " height:" + ScreenUtils.getScreenHeight();
                break;
            case 6: //  清除缓存和 sharepreference
                // Clears the default SPUtils store, a named store, and the app and both guide
                // stores in one go, covering what cases 3 and 4 clear and more.
                SPUtils.getInstance().clear();
                SPUtils.getInstance("").clear();
                AppDao.INSTANCE.getSp().clear();
                MainGuideStrategyDao.Companion.getSp().clear();
                ShareGuideStrategyDao.Companion.getSpLazy().getValue().clear();
                CommonUtils.showToast("");
                break;
            case 7: //  clear web cache
                new WebView(hostActivity).clearCache(true);
                CommonUtils.showToast("");
                break;
            case 8: {
                // Toggles the flag by writing back the inverse of the value just read.
                boolean enableWebCache = AppDao.INSTANCE.isWebCacheEnabled();
                data = enableWebCache ? "" : "";
                AppDao.INSTANCE.getSp().put("ENABLE_WEB_CACHE", !enableWebCache);
                break;
            }
            case 9: {
                // The bridge and its gid may each be null; data is then left as it was, yet it is
                // still copied.
                AppManager.MainBridge bridge = AppManager.bridge;
                if (bridge != null) {
                    String gid = bridge.getGid();
                    if (gid != null) {
                        data = gid;
                    }
                }
                hostActivity.copyToClipboard(data);
                break;
            }
            case 10: //  测试 GPS 定位权限
                // Resets both the location-permission flag and the GPS-service key to false.
                AppDao.INSTANCE.setAskedLocationPermission(false);
                AppDao.INSTANCE.getSp().put("ASKED_GPS_SERVICE", false);
                CommonUtils.showToast("");
                break;
            case 11: {
                // A cancellable four-item sheet, closed by back or an outside tap, where each item
                // runs one shared environment-switch listener instance.
                ActionSheetDialog dialog = new ActionSheetDialog(hostActivity).builder();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.addSheetItem("dev", ActionSheetDialog.SheetItemColor.Normal, AppEnvSwitchListener.DEV_INSTANCE);
                dialog.addSheetItem("", ActionSheetDialog.SheetItemColor.Normal, AppEnvSwitchListener.PRE_INSTANCE);
                dialog.addSheetItem("beta", ActionSheetDialog.SheetItemColor.Blue, AppEnvSwitchListener.BETA_INSTANCE);
                dialog.addSheetItem("online", ActionSheetDialog.SheetItemColor.Red, AppEnvSwitchListener.RELEASE_INSTANCE);
                dialog.show();
                break;
            }
            case 12:
                CommonUtils.showToast(String.valueOf(NetworkTypeUtils.getNetworkType(hostActivity)));
                break;
            // There is no case 13, so position 13 falls to the default branch.
            case 14:
                MirrorChannelDao.INSTANCE.getSp().clear();
                break;
            case 15: //定位
                // Returns rather than breaks, so nothing after the switch runs when offline.
                if (!NetworkUtils.isConnected()) {
                    CommonUtils.showToast("");
                    return;
                }
                // The result comes back through DebugLocationCallback, which shows it in a copy
                // dialog instead of this row.
                CityManager.instance.requestLocation(new DebugLocationCallback(hostActivity), false);
                break;
            case 16:
                ToastUtils.showShort("");
                LogUtils.d("");
                break;
            // Any position without a case, such as 13 or anything above 16, only shows this toast.
            default:
                CommonUtils.showToast("还未配置操作");
                break;
        }

        // Only non-empty text updates the row: the item at this position gets the value, and just
        // that adapter item is refreshed.
        if (!TextUtils.isEmpty(data)) {
            DebugActivity.Companion.getItems()[position].setValue(data);
            hostActivity.mAdapter.notifyItemChanged(position);
        }
    }
}
