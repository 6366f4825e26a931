package internal.analytics.library.sdk.gid;

import android.text.TextUtils;

import app.core2.TeemoContext;
import app.gid.GidHelper;
import i.a.c.d.u.storage.PrefsKey;

import java.security.SecureRandom;

/**
 * What a request for the gid's related info carries: the stored gid (0 when there is none or it is
 * not a number), the device's Android id and IMEI, the app key, and the keys of the exchange (a
 * fresh AES key for the body, sent under the app's RSA key, and the protocol version).
 */
public final class GidRequestData {
    public final String tag = "GidApi";
    public final long gid;
    public final String androidId;
    public final String appKey;
    public final String imei;
    public final byte[] aesKey = new byte[16];
    public final String publicKey;
    public final short headerVersion;

    public GidRequestData(TeemoContext context) {
        String storedGid = GidHelper.obtainGidInfo(context).mId;
        long id = 0L;
        if (!TextUtils.isEmpty(storedGid)) {
            try {
                id = Long.parseLong(storedGid);
            } catch (NumberFormatException e) {
                id = 0L;
            }
        }
        this.gid = id;
        this.androidId = context.storage.get(PrefsKey.androidId);
        this.imei = context.storage.get(PrefsKey.imei);
        this.appKey = context.config.appKey;
        this.publicKey = context.config.rsaKey;
        this.headerVersion = context.config.etVersion;
        new SecureRandom().nextBytes(aesKey);
    }
}
