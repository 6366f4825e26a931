package com.renvozo.mtuploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import app.upload.UploadCallback;
import app.upload.UploadManager;

import com.google.gson.JsonParser;
import com.renvozo.library.optimus.apm.File.ApmFile;
import com.renvozo.mtuploader.bean.MtUploadBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import server.AppEnv;
import server.MainLooperWaitKt;
import server.SignedInAppKt;

/**
 * An upload through the bound MtUploadService at the app's default settings, by a caller as APM's
 * FileUploader makes one (no access token, no token server of its own): a token from the upload
 * policy (TokenUtil's host, on the server stand-in), then the file posted under that token; the
 * caller's callback hears the start, the progress and the success.
 */
@RunWith(RobolectricTestRunner.class)
public class MtUploadServiceTest {

    @Test
    public void theCallerHearsStartProgressAndSuccess() throws Exception {
        Application app = AppEnv.appEnv();
        File file = new File(app.getCacheDir(), "apm.log");
        Files.write(file.toPath(), "LOGLINES".getBytes(StandardCharsets.UTF_8));
        List<String> heard = upload(app, file);

        assertEquals(heard.toString(), "start", heard.isEmpty() ? "nothing" : heard.get(0));
        assertTrue(heard.toString(), heard.contains("progress 100"));
        // the stand-in's answer names the file that it keeps
        String kept = JsonParser.parseString(heard.get(heard.size() - 1)).getAsJsonObject().get("data").getAsString();
        assertTrue(kept, kept.contains("/apm/logApm/") && SignedInAppKt.uploaded(kept));
    }

    /**
     * A file above the upload SDK's 4 MiB threshold goes up in blocks (mkblk and bput pieces, then
     * mkfile at the root of the token's address): the caller hears the success, and the stand-in
     * keeps the whole file.
     */
    @Test
    public void aFileAboveTheThresholdArrivesWhole() throws Exception {
        Application app = AppEnv.appEnv();
        byte[] bytes = new byte[5 * 1024 * 1024];
        new Random(46).nextBytes(bytes);
        File file = new File(app.getCacheDir(), "apm-large.log");
        Files.write(file.toPath(), bytes);
        List<String> heard = upload(app, file);

        String last = heard.isEmpty() ? "nothing" : heard.get(heard.size() - 1);
        assertTrue(last, last.startsWith("{"));
        String kept = JsonParser.parseString(last).getAsJsonObject().get("data").getAsString();
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
            sha1.append(String.format("%02x", b));
        }
        assertEquals(bytes.length, SignedInAppKt.uploadedFile(kept).get("size").getAsLong());
        assertEquals(sha1.toString(), SignedInAppKt.uploadedFile(kept).get("hash").getAsString());
    }

    /** Uploads the file as APM's caller does and returns what its callback heard, up to the end. */
    private static List<String> upload(Application app, File file) {
        // the host binds the service with the client's global parameters, at their defaults (fastdns off)
        Intent bind = new Intent(app, MtUploadService.class).putExtra("apply_global_params", UploadManager.globalConfig);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MtUploadService.class),
                Robolectric.buildService(MtUploadService.class, bind).create().get().onBind(bind));

        List<String> heard = new CopyOnWriteArrayList<>();
        MtUploadBean bean = new MtUploadBean(null, file.getPath(), new UploadCallback() {
            public void onStart(String id) { heard.add("start"); }
            public void onProgress(String id, int progress) { heard.add("progress " + progress); }
            public void onSuccess(String id, String result) { heard.add(result); }
            public void onFail(String id, int code, String message) { heard.add("fail " + code); }
            public void onGetTokenError(String id, int code, String message) { heard.add("token error " + code); }
            public void onRetry(String id, int count) { }
        });
        bean.setUploadKey("apm");
        bean.setFileType(ApmFile.LOG);
        UploadManager.startUpload(bean);
        MainLooperWaitKt.waitFor(() -> !heard.isEmpty() && !heard.get(heard.size() - 1).startsWith("progress")
                && !heard.get(heard.size() - 1).equals("start"));
        return heard;
    }
}
