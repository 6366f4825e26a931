package app.gid;

import android.text.TextUtils;

import com.renvozo.library.analytics.gid.GidInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import app.analytics.store.EventDeviceInfoHelper;
import app.core2.TeemoContext;
import app.sdk.helper.SdkHelper;
import i.a.c.d.u.storage.PrefsKey;

/**
 * What a gid request carries (the stored and the current device record, the device info, the
 * Android id attempts) and its keys: a fresh AES key for the body, sent under the app's RSA key,
 * the app key and the protocol version; parse reads the answer that comes back under the AES key.
 */
public final class GidNetWrapper {
    public final GidInfo currentInfo;
    public final GidInfo localInfo;
    public final JSONObject deviceInfo;
    public final String androidUpdateCount;
    public final byte[] aesKey = new byte[16];
    public final String rsaPublicKey;
    public final short protocolVersion;
    public final String appKeyHex;

    public GidNetWrapper(TeemoContext context, GidInfo currentInfo, GidInfo localInfo) {
        this.currentInfo = currentInfo;
        this.localInfo = localInfo;
        JSONObject info;
        try {
            String json = EventDeviceInfoHelper.getDeviceInfoJson();
            info = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            info = new JSONObject();
        }
        this.deviceInfo = info;
        this.androidUpdateCount = context.storage.get(PrefsKey.androidUpdateCount);
        new SecureRandom().nextBytes(aesKey);
        this.rsaPublicKey = context.config.rsaKey;
        this.protocolVersion = context.config.etVersion;
        this.appKeyHex = context.config.appKey;
    }

    /** The current record with the gid and status of the answer ({gid, status} under the AES key). */
    public GidInfo parse(byte[] responseData) throws JSONException {
        byte[] plain = SdkHelper.aesDecrypt(aesKey, responseData);
        if (plain == null) {
            return null;
        }
        JSONObject json = new JSONObject(new String(plain, StandardCharsets.UTF_8));
        currentInfo.update(json.optString("gid", null), json.optInt("status", 0));
        return currentInfo;
    }
}
