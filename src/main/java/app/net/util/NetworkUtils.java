package app.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.common.util.CommonUtils;

/**
 * Reports "available" whenever the state cannot be read (no context, or the query throws), so
 * callers go ahead rather than block.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {

        Context context = CommonUtils.appContext;
        if (context == null){
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()){
                return true;
            }
            return false;
        }catch (Exception e){
            // 无法判断网络状态时按可用处理
            return true;
        }

    }

}
