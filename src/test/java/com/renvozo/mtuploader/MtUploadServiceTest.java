package com.renvozo.mtuploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.upload.UploadCallback;
import app.upload.UploadManager;
import app.upload.model.StatisticUploadBean;

import com.google.gson.JsonParser;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.bean.MtUploadRequestTokenBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.LocalServer;

/**
 * A client's upload through the bound MtUploadService: a token from the upload policy of the
 * local server stand-in, then the file posted under that token.
 */
@RunWith(RobolectricTestRunner.class)
public class MtUploadServiceTest {

    @Test
    public void uploadsTheFileUnderATokenFromThePolicy() throws Exception {
        String base = LocalServer.start();
        String access = signIn(base, "13700000017");
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setApplication(app);
        File file = new File(app.getCacheDir(), "face.jpg");
        Files.write(file.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        // the host binds the service with the client's global parameters, at their defaults (fastdns off)
        Intent bind = new Intent(app, MtUploadService.class).putExtra("apply_global_params", UploadManager.globalConfig);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MtUploadService.class),
                Robolectric.buildService(MtUploadService.class, bind).create().get().onBind(bind));

        MtUploadBean bean = new MtUploadBean(access, file.getPath(), new UploadCallback() {
            public void onStart(String id) { }
            public void onProgress(String id, int progress) { }
            public void onSuccess(String id, String result) { }
            public void onFail(String id, int code, String message) { }
            public void onGetTokenError(String id, int code, String message) { }
            public void onRetry(String id, int count) { }
        });
        bean.setUploadKey("avatar");
        bean.setFileType("photo");
        bean.setRequestTokenBean(new MtUploadRequestTokenBean(base));
        UploadManager.startUpload(bean);
        // the service keeps the upload's record on the bean (one object while client and service
        // share this process): its end time is set when the upload ends, its error code on failure
        for (int i = 0; i < 500 && (bean.getStatisticUploadBean() == null
                || bean.getStatisticUploadBean().endTime == 0 && bean.getStatisticUploadBean().errorCode == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        StatisticUploadBean record = bean.getStatisticUploadBean();
        assertEquals(null, record.errorCode);
        assertEquals(0, record.result);
        assertEquals(100, record.progress);
        assertEquals(8, record.fileSize);
        assertEquals(base + "/upload/file", record.domain);
        assertTrue(bean.getTokenBean().getQiniu().getKey().startsWith("avatar/photo/"));
    }

    private static String signIn(String base, String phone) throws Exception {
        post(base + "/common/login_verify_code.json", "phone_cc=86&phone=" + phone + "&type=login");
        String code = LocalServer.get().store.lastSmsCode("86", phone);
        String answer = post(base + "/oauth/access_token.json", "grant_type=phone_login_by_login_verify_code&phone_cc=86&phone="
                + phone + "&verify_code=" + URLEncoder.encode(code, "UTF-8"));
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("response").get("access_token").getAsString();
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
