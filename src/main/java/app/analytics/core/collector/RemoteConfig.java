/*
 * Reads the stored cloud-control value, Base64-decodes it into a JSON wrapper and caches both the
 * raw string and the wrapper. getConfig reparses only when the stored string differs from the last
 * one it saw.
 */
package app.analytics.core.collector;

import android.util.Base64;

import app.analytics.core.library.sdk.api.ConfigSource;
import i.a.c.d.u.storage.PrefsKey;
import i.a.c.d.u.storage.StorageManager;
import device.info.JsonBuilder;
import app.sdk.helper.SdkHelper;

public class RemoteConfig implements ConfigSource {
    public final StorageManager provider;
    public JsonBuilder config;
    public String lastRawConfig;

    public RemoteConfig(StorageManager provider) {
        this.provider = provider;
        this.config = SdkHelper.createJsonWrapper("");
    }

    // 存储的配置为 Base64 编码的 JSON，内容变化时才重新解析
    public final JsonBuilder getConfig() {
        // The stored value is read on every call; only the decoding is cached.
        String str = provider.get(PrefsKey.cloudControl);
        if (!SdkHelper.stringEquals(str, lastRawConfig)) {
            // The raw string is recorded before decoding, so if Base64.decode throws
            // IllegalArgumentException on a malformed value, later calls with that same value
            // return the earlier wrapper without trying again.
            lastRawConfig = str;
            config = SdkHelper.createJsonWrapper(new String(Base64.decode(str, Base64.DEFAULT)));
        }
        return config;
    }
}
