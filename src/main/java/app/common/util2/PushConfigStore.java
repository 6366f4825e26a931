/*
 * Reads and writes push settings in the private SharedPreferences file mt_push.config. The client
 * id, token and debug flag are read with empty or false defaults, and the token-request flag and
 * current address index are written through CommonUtils helpers. The address list is loaded into a
 * cached list, and setters return this so calls chain on the shared instance.
 */
package app.common.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.common.util.CommonUtils;
import app.push.core.PushLog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 推送 sdk 相关的配置
 */
public class PushConfigStore {
    private static final String SP_PUSH_CONFIG_NAME = "mt_push.config";

    private static final String KEY_IP_ADDRESS_LIST = "key_ip_address_list";
    /**
     * Keys ending in an underscore are used exactly as written; this class appends no suffix.
     */
    private static final String KEY_CUR_IP_ADDRESS_INDEX = "key_cur_ip_address_index_";
    private static final String KEY_REQUEST_TOKEN_FLAG = "key_request_token_flag_";
    private static final String KEY_TOKEN = "key_token_";
    private static final String KEY_DEBUG = "key_debug";

    private static final String KEY_CLIENT_ID = "key_client_id_";
    public static PushConfigStore instance = new PushConfigStore();

    /**
     * Filled by getIpAddressList and handed to callers as this same object, so a caller's changes
     * stay in the cache.
     */
    public ArrayList<String> ipAddresses = new ArrayList<>();

    public PushConfigStore() {
    }

    public String getClientId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(SP_PUSH_CONFIG_NAME, Context.MODE_PRIVATE);
        return pref.getString(KEY_CLIENT_ID, "");
    }

    public String getToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(SP_PUSH_CONFIG_NAME, Context.MODE_PRIVATE);
        return pref.getString(KEY_TOKEN, "");
    }

    public boolean isDebug(Context context) {
        SharedPreferences pref = context.getSharedPreferences(SP_PUSH_CONFIG_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(KEY_DEBUG, false);
    }

    public PushConfigStore setRequestTokenFlag(Context context, boolean isRequesting) {
        CommonUtils.putBooleanPref(context, SP_PUSH_CONFIG_NAME, KEY_REQUEST_TOKEN_FLAG, isRequesting);
        return this;
    }

    public PushConfigStore setCurrentIpIndex(Context context, int ipAddressIndex) {
        CommonUtils.putIntPref(context, SP_PUSH_CONFIG_NAME, KEY_CUR_IP_ADDRESS_INDEX, ipAddressIndex);
        return this;
    }

    /**
     * 读取缓存的ip地址列表，列表以逗号分隔保存
     **/
    public ArrayList<String> getIpAddressList(Context context) {
        if (null == ipAddresses) {
            ipAddresses = new ArrayList<>();
        }
        try {
            // Loads from preferences only while the cache is empty. A stored empty string leaves
            // it empty, so preferences are read again on the next call.
            if (ipAddresses.size() == 0) {
                SharedPreferences pref = context.getSharedPreferences(SP_PUSH_CONFIG_NAME, Context.MODE_PRIVATE);
                String string = pref.getString(KEY_IP_ADDRESS_LIST, "");
                if (!TextUtils.isEmpty(string)) {
                    // For example, a,b yields [a, b]; split keeps the empty middle entry of a,,b
                    // and drops trailing empty entries.
                    String[] strings = string.split(",");
                    ipAddresses.addAll(Arrays.asList(strings));
                }
            }
        } catch (Exception r) {
            // After a failure the error is logged and the list is returned as it stands.
            PushLog.getLogger().e(r);
        }
        return ipAddresses;
    }
}
