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
import app.common.NetworkUtils2;
import app.common.util2.CommonUtils;
import app.core.AppManager;
import app.permission.PermissionHelper;

import i.g.a.a.e;
import i.g.a.a.k;
import i.g.a.a.l;
import i.g.a.a.s;

import unnamed.AppEnvSwitchListener;

public final class DebugMenuClickListener implements View.OnClickListener {
    public final DebugActivity.DebugViewHolder host;
    public final int position;

    public DebugMenuClickListener(DebugActivity.DebugViewHolder host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String data = "";
        DebugActivity hostActivity = host.this$0;
        switch (position) {
            case 0:
                hostActivity.copyToClipboard(UserSession.getAccountId());
                break;
            case 1:
                data = UserSession.getToken();
                break;
            case 2:
                ActivityUtils.open(hostActivity);
                break;
            case 3:
                MainGuideStrategyDao.getSp().a();
                CommonUtils.showToast("");
                break;
            case 4:
                ((k) ShareGuideStrategyDao.spLazy.getValue()).a();
                CommonUtils.showToast("");
                break;
            case 5:
                data = "width:" + l.S0() + " height:" + l.R0();
                break;
            case 6: //  清除缓存和 sharepreference
                k.c().a();
                k.d("").a();
                AppDao.getSp().a();
                MainGuideStrategyDao.getSp().a();
                ((k) ShareGuideStrategyDao.spLazy.getValue()).a();
                CommonUtils.showToast("");
                break;
            case 7: //  clear web cache
                new WebView(hostActivity).clearCache(true);
                CommonUtils.showToast("");
                break;
            case 8: {
                boolean enableWebCache = AppDao.isWebCacheEnabled();
                data = enableWebCache ? "" : "";
                AppDao.getSp().a.edit().putBoolean("ENABLE_WEB_CACHE", !enableWebCache).apply();
                break;
            }
            case 9: {
                AppManager.Bridge bridge = AppManager.bridge;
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
                AppDao.setAskedLocationPermission(false);
                AppDao.getSp().a.edit().putBoolean("ASKED_GPS_SERVICE", false).apply();
                CommonUtils.showToast("");
                break;
            case 11: {
                ActionSheetDialog dialog = new ActionSheetDialog(hostActivity).b();
                dialog.b.setCancelable(true);
                dialog.b.setCanceledOnTouchOutside(true);
                dialog.a("dev", ActionSheetDialog.SheetItemColor.Normal, AppEnvSwitchListener.DEV_INSTANCE);
                dialog.a("", ActionSheetDialog.SheetItemColor.Normal, AppEnvSwitchListener.PRE_INSTANCE);
                dialog.a("beta", ActionSheetDialog.SheetItemColor.Blue, AppEnvSwitchListener.BETA_INSTANCE);
                dialog.a("online", ActionSheetDialog.SheetItemColor.Red, AppEnvSwitchListener.RELEASE_INSTANCE);
                dialog.c();
                break;
            }
            case 12:
                CommonUtils.showToast(String.valueOf(NetworkUtils2.getNetworkType(hostActivity)));
                break;
            case 14:
                MirrorChannelDao.Companion.getSp().a();
                break;
            case 15: //定位
                if (!PermissionHelper.networkChecker.check(hostActivity)) {
                    CommonUtils.showToast("");
                    return;
                }
                CityManager.instance.requestLocation(new DebugLocationCallback(hostActivity), false);
                break;
            case 16:
                s.a("");
                e.a("");
                break;
            default:
                CommonUtils.showToast("还未配置操作");
                break;
        }

        if (!TextUtils.isEmpty(data)) {
            DebugActivity.items[position].value = data;
            hostActivity.mAdapter.notifyItemChanged(position);
        }
    }
}
