/*
 * Starts a file upload: builds a Puff configuration from CoreEnv.application, creates a client and
 * an upload bean for the path, type and token, then hands the call a PuffUploadCallback that
 * relays results to the listener.
 */
package app.common;

import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffFileType;
import com.renvozo.puff.meitu.MPuffBean;

import app.callback.UploadListener;
import app.env.CoreEnv;
import app.upload2.UploadCall;
import app.upload2.PuffClient;
import app.upload2.client.PuffClientFactory;
import app.lib.upload.log.PuffLogger;

import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class PuffUploader {

    /**
     * Each call builds a fresh config and client and overwrites the static
     * PuffLogger.clientFactory. Any exception during setup is only logged, so the listener then
     * gets no callback.
     */
    public static final void uploadFile(String token, String path,
            PuffFileType type, UploadListener callback, boolean isEncode) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(callback, "callback");

        try {
            Logger.log("upLoadFile---path-->" +  path + "--type-->" + type);
            PuffConfig.Builder builder = new PuffConfig.Builder(CoreEnv.application);
            // isEncode sets enableQuic, and the config is taken straight from the builder.
            builder.config.enableQuic = isEncode;
            PuffConfig puffConfig = builder.config;
            Intrinsics.checkNotNullExpressionValue(puffConfig, "PuffConfig.Builder(CoreE…                 .build()");
            PuffLogger.clientFactory = new PuffClientFactory();
            PuffClient puff = new PuffClient(puffConfig);
            // The bean uses the fixed name "rensarix" and an empty fourth argument.
            MPuffBean puffBean = puff.newPuffBean("rensarix", path, type, "", token);
            Intrinsics.checkNotNullExpressionValue(puffBean, "mPuff.newPuffBean(\n     …  token\n                )");
            PuffLogger.info("提交上传任务: %s", puffBean);
            UploadCall call = new UploadCall(puff, puffBean);
            Intrinsics.checkNotNullExpressionValue(call, "mPuff.newCall(puffBean)");

            call.upload(new PuffUploadCallback(callback));
        } catch (Exception e) {
            Logger.error("upLoadFile" + ".error = " + e);
        }
    }
}
