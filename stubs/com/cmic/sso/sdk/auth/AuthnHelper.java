package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for China Mobile's one-click login SDK (no registry serves it; its sign-in service is
 * not rebuilt). getNetworkType reads the SIM's operator code (MCC+MNC) and the active network:
 * "operatortype" is "1" (China Mobile), "2" (China Unicom), "3" (China Telecom) or "0" (other or
 * none); "networktype" is "1" for mobile data, "2" for Wi-Fi, "3" for both, "0" for none.
 */
public final class AuthnHelper {
    private static AuthnHelper instance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public JSONObject getNetworkType(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put("operatortype", operatorType(context));
            result.put("networktype", networkType(context));
        } catch (JSONException ignored) {
        }
        return result;
    }

    static String operatorType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = manager == null ? null : manager.getSimOperator();
        if (code == null) {
            return "0";
        }
        switch (code) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "1";
            case "46001":
            case "46006":
            case "46009":
                return "2";
            case "46003":
            case "46005":
            case "46011":
                return "3";
            default:
                return "0";
        }
    }

    static String networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "0";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
    }
}
