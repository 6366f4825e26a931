/*
 * Base class for gid requests: each instance copies the app key, the config's rsaKey (stored as
 * channel) and etVersion from the context config, and draws its own sign key.
 */
package app.gid;

import app.core2.TeemoContext;
import app.sdk.helper.SdkHelper;
import device.info.HexUtils;

public abstract class BaseGidRequest {

    public final String className = getClass().getSimpleName();

    public String appId;
    public String channel;
    public final byte[] signKey;
    public final short version;

    public BaseGidRequest(TeemoContext context) {
        this.appId = context.config.appKey;
        this.channel = context.config.rsaKey;
        // A new random token is generated for every request object and turned from hex text into
        // raw key bytes.
        this.signKey = HexUtils.hexStringToBytes(SdkHelper.generateRandomToken());
        this.version = context.config.etVersion;
    }

}
