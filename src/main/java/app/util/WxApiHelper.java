package app.util;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiHelper {
    public static String appId = "YOUR_WECHAT_APP_ID";
    /**
     * Shared by all callers. 0 means not yet queried, so a reported level of 0 is fetched again on
     * every check.
     */
    public static int wxSupportApi = 0;

    /**
     * Each call builds a new API object for the current appId, so changing appId only affects
     * later calls.
     */
    public static IWXAPI createWxApi(Context context) {
        return WXAPIFactory.createWXAPI(context, appId);
    }

    /**
     * Returns true when the supported API level reported by WeChat is below 0x22000001.
     * The level is queried once and cached while it is non-zero.
     */
    public static boolean isWxVersionTooLow(IWXAPI iwxapi) {
        if (wxSupportApi == 0) {
            wxSupportApi = iwxapi.getWXAppSupportAPI();
        }
        return wxSupportApi < 570425345;
    }
}
