package com.renvozo.library.optimus.apm;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the APM uploader's native libraries "opticomn" and "apm" (not in the tree). The
 * Android host (Robolectric) routes {@link DataProcessor}'s library load and its natives here
 * (listed under {@code shadows=} in robolectric.properties, the class under
 * {@code instrumentedPackages}): the libraries count as loaded, and {@code nativeProcess} packs an
 * upload in a plain form instead of the library's keyed encryption: the JSON text
 * {"client_info": client info JSON, "file_list": file list JSON, "data": the data as UTF-8 text}.
 * The app key, password, RSA key, crypto version and compress type are not used.
 */
@Implements(DataProcessor.class)
public final class ApmNative {

    @Implementation
    protected static void loadLibrariesOnce(Context context) {
        DataProcessor.sIsLibLoaded = true;
    }

    @Implementation
    protected static byte[] nativeProcess(String appKey, String password, String rsaPublicKey, int cryptoVersion,
                                          int compressType, String clientInfo, byte[] dataArray, String fileList) {
        try {
            JSONObject packed = new JSONObject();
            packed.put("client_info", new JSONObject(clientInfo));
            packed.put("file_list", fileList == null || fileList.isEmpty() ? null : new JSONObject(fileList));
            packed.put("data", new String(dataArray, StandardCharsets.UTF_8));
            return packed.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return null;
        }
    }
}
