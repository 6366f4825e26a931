/*
 * Gathers device, locale, build and network details into a request parameter list, and signs such
 * a list for a URI. fillDeviceInfo adds each entry through addIfAbsent. Most lookups fall back to
 * an empty string when they return null or throw. getIccid reads the SIM serial once and keeps it
 * in the static iccidCache for later calls. signRequest passes the list's values and the URI path
 * to SigEntity, then appends the returned sig, sigTime and sigVersion entries to the same list.
 */
package app.device.util;

import android.content.pm.PackageManager;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.secret.SigEntity;

import app.cache.config.CacheConfig;
import app.net.request.ParamList;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Collection;
import java.util.HashMap;

public class ApiUtil {
    /**
     * Cached ICCID. An empty or null value means it has not been read yet, so getIccid asks the
     * telephony service again.
     */
    public static String iccidCache = "";

    public static void fillDeviceInfo(ParamList list) {
        String idValue;
        String androidId;
        String mac;
        String text;
        // A failure here is only logged, and unlike the fields below, no iccid entry is added in
        // that case.
        try {
            idValue = getIccid();
            if (idValue == null) {
                idValue = "";
            }
            list.addIfAbsent("iccid", idValue);
        } catch (Exception e) {
            Debug.j("APIUtil", "iccid error = " + e.getMessage(), null);
        }
        list.addIfAbsent("cse_version", "0.0.1");
        // Reset so that a failed getDeviceId call leaves null, which the check below turns into an
        // empty string.
        idValue = null;
        try {
            // Needs the phone-state permission. A SecurityException or any other failure is
            // swallowed and leaves idValue null.
            idValue = ((TelephonyManager) BaseApplication.getApplication().getSystemService("phone")).getDeviceId();
        } catch (Exception e) {
        }
        if (idValue == null) {
            idValue = "";
        }
        list.addIfAbsent("imei", idValue);
        androidId = "";
        try {
            androidId = Settings.Secure.getString(BaseApplication.getApplication().getContentResolver(), "android_id");
        } catch (Exception e) {
        }
        if (androidId == null) {
            androidId = "";
        }
        list.addIfAbsent("android_id", androidId);
        mac = "";
        try {
            mac = ((WifiManager) BaseApplication.getApplication().getApplicationContext().getSystemService("wifi")).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }
        // When the Wi-Fi service gives no address, the wlan0 address file is read through a shell
        // cat instead.
        if (TextUtils.isEmpty(mac)) {
            try {
                Process tmpProcess = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
                if (tmpProcess != null) {
                    LineNumberReader input = new LineNumberReader(new InputStreamReader(tmpProcess.getInputStream()));
                    try {
                        text = "";
                        // the first line of the file holds the address
                        while (text != null) {
                            text = input.readLine();
                            if (text != null) {
                                mac = text.trim();
                                break;
                            }
                        }
                    } finally {
                        // Runs even when readLine throws, so the reader is closed and the process
                        // ended on every path.
                        input.close();
                        tmpProcess.destroy();
                    }
                }
                Debug.d("DeviceUtils", "Runtime mac=" + mac, null);
            } catch (Exception e) {
            }
        }
        if (mac == null) {
            mac = "";
        }
        list.addIfAbsent("mac", mac);
        // Passing true makes LanguageConfig replace the follow-system value 0 with the system
        // language.
        int language = LanguageConfig.Holder.INSTANCE.getLanguage(true);
        // Codes 1, 2, 5, 4 and 6 map to the tags below, so code 5 gives ja. Any other code, such
        // as 3, keeps en.
        String result = "en";
        if (language == 1) {
            result = "zh-Hans";
        } else if (language == 2) {
            result = "zh-Hant";
        } else if (language == 5) {
            result = "ja";
        } else if (language == 4) {
            result = "ko";
        } else if (language == 6) {
            result = "th";
        }
        list.addIfAbsent("client_language", result);

        text = Build.VERSION.RELEASE;
        if (text == null) {
            text = "";
        }
        list.addIfAbsent("client_os", text);
        text = Build.BRAND;
        if (text == null) {
            text = "";
        }
        list.addIfAbsent("client_brand", text);
        // Concatenation always yields a non-null string, so the SDK level is sent as its decimal
        // text, for example 29.
        text = "" + Build.VERSION.SDK_INT;
        if (text == null) {
            text = "";
        }
        list.addIfAbsent("client_sdk_version", text);
        list.addIfAbsent("os_type", "android");
        text = Build.MODEL;
        if (text == null) {
            text = "";
        }
        list.addIfAbsent("client_model", text);
        text = Build.PRODUCT;
        if (text == null) {
            text = "";
        }
        list.addIfAbsent("client_product", text);
        text = Build.DEVICE;
        if (text == null) {
            text = "";
        }
        list.addIfAbsent("client_device", text);
        list.addIfAbsent("client_network", NetworkUtils.getNetworkTypeName(BaseApplication.getApplication()));
        // A null defaultMode is sent as an empty cse_source.
        String mode = CacheConfig.defaultMode;
        list.addIfAbsent("cse_source", mode == null ? "" : mode);
    }

    /**
     * Returns the cached ICCID when it is set. Otherwise it reads the SIM serial, but only when
     * READ_PHONE_STATE is granted and the SDK is below Q, and caches what it reads.
     */
    @SuppressLint({"MissingPermission"})
    public static String getIccid() {
        String emptyValue = "";
        String result = iccidCache;
        if (TextUtils.isEmpty(result)) {
            try {
                // Without the permission, the empty or null cache is returned and nothing is
                // stored, so a later call checks again.
                if (ContextCompat.checkSelfPermission(BaseApplication.getApplication(), "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                    return iccidCache;
                }
                // From Android 10 on, the SIM serial is not read: an empty string is returned and
                // not cached.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return emptyValue;
                }
                String simSerialNumber = ((TelephonyManager) BaseApplication.getApplication().getSystemService("phone")).getSimSerialNumber();

                // A null serial is cached too; because isEmpty treats null as empty, the next call
                // queries the service again.
                iccidCache = simSerialNumber;
                result = iccidCache;
                return result;
            } catch (Exception e) {
                // Any failure returns an empty string and leaves the cache unchanged.
                return emptyValue;
            }
        }
        return result;
    }

    /**
     * Does nothing for an empty URI or an empty parameter list. Otherwise it signs the values of
     * brothers with key and adds three signature entries to brothers.
     */
    public static void signRequest(String uri, ParamList brothers, String key) {
        if (!TextUtils.isEmpty(uri)) {
            HashMap<String, String> params = brothers.toMap();
            if (!params.isEmpty()) {
                Collection<String> values = params.values();
                Object[] objs = values.toArray(new Object[values.size()]);
                // One slot per value plus a final slot, which is set to an empty string below. A
                // value whose conversion throws leaves its slot null.
                String[] args = new String[(values.size() + 1)];
                for (int i = 0; i < objs.length; i++) {
                    try {
                        args[i] = String.valueOf(objs[i]);
                    } catch (Exception e) {
                        Debug.k(e);
                    }
                }
                args[args.length - 1] = "";
                Uri mUri = Uri.parse(uri);
                String host = mUri.getHost();
                // sign only the part after the host
                if (!TextUtils.isEmpty(host)) {
                    int pathStart = uri.indexOf("/", uri.indexOf(host) + host.length()) + 1;
                    if (pathStart <= uri.length()) {
                        uri = uri.substring(pathStart);
                    }
                }
                // The signature covers the trimmed path, the value array and the key.
                SigEntity sigEntity = SigEntity.generatorSig(uri, args, key, BaseApplication.getApplication());
                brothers.add("sig", sigEntity.sig);
                brothers.add("sigTime", sigEntity.sigTime);
                brothers.add("sigVersion", sigEntity.sigVersion);
            }
        }
    }
}
