/*
 * Command that classifies the active connection as wifi, 2g, 3g, 4g, others or 0 and posts it to
 * the page in a result object tagged platform android, always returning true.
 */
package app.webview.command;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.webh5.modular.LogUtil;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;

public class NetworkTypeScript extends BaseCommandScript {
  public NetworkTypeScript(Activity activity, CommonWebView commonWebView, Uri uri) {
    super(activity, commonWebView, uri);
  }

  @Override
  public boolean execute() {
    boolean connected = false;
    int networkSubtype = 0;
    String defaultType = "0";
    String handlerCode = this.getHandlerCode();
    android.app.Application application = BaseApplication.getApplication();
    // "connectivity" is the Context.CONNECTIVITY_SERVICE name; no active network leaves connected
    // false and the type at 0.
    ConnectivityManager connectivityManager = (ConnectivityManager)application.getSystemService("connectivity");
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo != null) {
      connected = networkInfo.isConnected();
    }

    String networkType = defaultType;
    if (connected) {
      // 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE.
      if (networkInfo.getType() == 1) {
        networkType = "wifi";
      } else if (networkInfo.getType() == 0) {
        // From Android R the subtype comes from TelephonyManager; any exception there leaves it at
        // 0, which maps to others.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          try {
            Object telephonyService = BaseApplication.getApplication().getSystemService("phone");
            networkSubtype = ((TelephonyManager)telephonyService).getDataNetworkType();
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          networkSubtype = networkInfo.getSubtype();
        }

        // Subtypes follow TelephonyManager network-type codes: for example 13 gives 4g, 8 gives
        // 3g, 2 gives 2g, and an unlisted 20 gives others.
        switch(networkSubtype) {
        case 1:
        case 2:
        case 4:
        case 7:
        case 11:
          networkType = "2g";
          break;
        case 3:
        case 5:
        case 6:
        case 8:
        case 9:
        case 10:
        case 12:
        case 14:
        case 15:
          networkType = "3g";
          break;
        case 13:
          networkType = "4g";
          break;
        default:
          networkType = "others";
        }

        LogUtil.debug("MTScript", "Network getSubtype : " + Integer.valueOf(networkSubtype).toString());
      } else {
        // A connection that is neither wifi nor mobile reports the same 0 as no connection.
        networkType = "0";
      }
    }

    LogUtil.debug("MTScript", "Network Type : " + networkType);
    StringBuilder script = new StringBuilder();
    // With handler 5 on wifi this builds
    // javascript:MTJs.postMessage({handler:5,result:{platform:'android',type:'wifi'}});
    script.append("javascript:MTJs.postMessage({handler:");
    script.append(handlerCode);
    script.append(",result:{platform:'android',type:'");
    // networkType is never empty here, so it always replaces the default.
    if (!TextUtils.isEmpty(networkType)) {
      defaultType = networkType;
    }

    script.append(defaultType);
    script.append("'}});");
    String message = script.toString();
    if (!TextUtils.isEmpty(message)) {
      this.doJsPostMessage(message);
    }

    return true;
  }

  @Override
  public boolean isNeedProcessInterval() {
    return false;
  }
}
