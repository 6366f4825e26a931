package app.common;

import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffFileType;
import com.renvozo.puff.meitu.MPuffBean;

import app.callback.UploadListener;
import app.env.CoreEnv;
import app.upload2.UploadCall;
import app.upload2.client.PuffClient;
import app.upload2.client.PuffClientFactory;
import app.upload2.log.PuffLogger;

import common.utils.Logger;

import i1.r.b.Intrinsics;

public final class PuffUploader {

    /**
     * Setup errors are only logged, and then the callback receives nothing. Results that do arrive
     * reach the callback on the main thread through PuffUploadCallback.
     */
    public static final void uploadFile(String token, String path,
            PuffFileType type, UploadListener callback, boolean isEncode) {
        Intrinsics.f(token, "token");
        Intrinsics.f(path, "path");
        Intrinsics.f(type, "type");
        Intrinsics.f(callback, "callback");

        try {
            Logger.log("upLoadFile---path-->" +  path + "--type-->" + type);
            PuffConfig.b builder = new PuffConfig.b(CoreEnv.application);
            // isEncode is set on the config held by the builder, and that object is used directly
            // as the config.
            builder.a_4.e = isEncode;
            PuffConfig puffConfig = builder.a_4;
            Intrinsics.b(puffConfig, "PuffConfig.Builder(CoreE…                 .build()");
            // Replaces the shared client factory on every upload.
            PuffLogger.clientFactory = new PuffClientFactory();
            PuffClient puff = new PuffClient(puffConfig);
            MPuffBean puffBean = puff.newPuffBean("rensarix", path, type, "", token);
            Intrinsics.b(puffBean, "mPuff.newPuffBean(\n     …  token\n                )");
            PuffLogger.log("提交上传任务: %s", puffBean);
            UploadCall call = new UploadCall(puff, puffBean);
            Intrinsics.b(call, "mPuff.newCall(puffBean)");

            call.upload(new PuffUploadCallback(callback));
        } catch (Exception e) {
            Logger.error("upLoadFile" + ".error = " + e);
        }
    }
}
