/*
 * Finds the device's mobile carrier by asking AuthnHelper from com.cmic.sso.sdk for network
 * information, then mapping its "operatortype" field through a fixed table. The result is cached
 * in a static field. getMobileOperator returns the cached value and queries only when none is
 * stored, while resolveMobileOperator with force true queries again every time. Any failure during
 * the query gives null. Since null also means nothing is cached, a device with no recognised
 * carrier is queried again on each call.
 */
package app.account.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.renvozo.library.account.open.MobileOperator;
import com.renvozo.library.account.util.MeltaZaLog;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：获取手机运营商工具类
 */

public class MobileOperatorHelper {
    /**
     * Maps the operatortype strings "1", "2" and "3" to CMCC, CUCC and CTCC; any other value, such
     * as "0", gives no operator.
     */
    public static final Map<String, MobileOperator> operatorMap = new HashMap<>();
    /**
     * Null means no carrier has been resolved yet, or the last query found none.
     */
    public static MobileOperator cachedOperator = null;

    static {
        operatorMap.put("1", MobileOperator.CMCC);
        operatorMap.put("2", MobileOperator.CUCC);
        operatorMap.put("3", MobileOperator.CTCC);
    }

    public static MobileOperator getMobileOperator(Context context) {
        return resolveMobileOperator(context, false);
    }

    public static MobileOperator resolveMobileOperator(Context context, boolean force) {
        // Example: the first call queries and stores CMCC, and later calls return CMCC without
        // querying until force is true.
        if (cachedOperator == null || force) {
            cachedOperator = queryMobileOperator(context);
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("Mobile Operator is : " + cachedOperator);
        }
        return cachedOperator;
    }

    public static MobileOperator queryMobileOperator(final Context context) {
        MobileOperator result = null;
        try {
            // The permission checks only log their state when debug logging is on; they never stop
            // the query.
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                    MeltaZaLog.error("No Internet permission!");
                } else {
                    MeltaZaLog.info("android.permission.INTERNET is granted !");
                }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    MeltaZaLog.error("No Permission android.permission.READ_PHONE_STATE");
                } else {
                    MeltaZaLog.info("android.permission.READ_PHONE_STATE is granted !");
                }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                    MeltaZaLog.error("No Permission android.permission.ACCESS_NETWORK_STATE");
                } else {
                    MeltaZaLog.info("android.permission.ACCESS_NETWORK_STATE is granted !");
                }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                    MeltaZaLog.error("No Permission android.permission.ACCESS_WIFI_STATE");
                } else {
                    MeltaZaLog.info("android.permission.ACCESS_WIFI_STATE is granted !");
                }
            }

            // Any exception from here on, including one from a null networkInfo, is caught below
            // and leaves result null.
            JSONObject networkInfo = AuthnHelper.getInstance(context).getNetworkType(context);
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("getMobileOperator result :" + networkInfo.toString());
            }

            if (networkInfo.has("operatortype")) {
                String operatorType = networkInfo.optString("operatortype");
                // An empty or unmapped operatortype leaves result null.
                if (!TextUtils.isEmpty(operatorType) && operatorMap.containsKey(operatorType)) {
                    result = operatorMap.get(operatorType);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
}
