/*
 * Uploads analytics events left in an older SQLite database once, on a worker thread, and then
 * deletes that database. start2 starts the thread only on its first call, with the SDK enabled, no
 * thread running and the OldDbUploadComplete preference still false. The thread builds a config
 * from the shared context, packs one report packet from AnalyticsSdk.db, then gzips, encrypts,
 * frames and posts it. The work is marked complete by a missing or session-less database, by the
 * reply "T", or by a third rejected reply. uploadThread holds the running thread and is cleared
 * when run ends.
 */
package analytics.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.renvozo.library.analytics.sdk.content.Switcher;

import app.sdk.helper.SdkHelper;
import app.core2.TeemoContext;
import app.event3.ForegroundListener;
import app.http.DefaultHttpClient;
import app.http.HttpClient;
import app.http.HttpClientProvider;
import app.analytics.provider.GidProvider;
import app.log.LogFacade;
import device.info.NetworkUtil;
import device.info.RandomStrings;
import analytics.migration.config.AppConfig;
import lib.analytics.tracker.sdk.migration.data.local.sqlite.AnalyticsDatabase;
import app.cache.holder.ContextHolder;
import analytics.report.model.ReportPacket;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPOutputStream;

public class OldDataUploader implements ForegroundListener {
    /**
     * Set by the thread's constructor and cleared at the end of run. While it is non-null, start2
     * starts no second thread.
     */
    public OldDataUploadThread uploadThread;
    /**
     * Lets start2 act only on its first call for this object, even when that call returns early
     * because the SDK is disabled.
     */
    public boolean uploadStarted = false;

    /**
     * Constructing the thread assigns uploadThread before start is called, so the field is already
     * set before run begins.
     */
    public class OldDataUploadThread extends Thread {
        public OldDataUploadThread() {
            setName("Teemo-OldDataUploader");
            uploadThread = this;
        }

        @Override
        public void run() {
            TeemoContext teemo = TeemoContext.getInstance();
            GidProvider gidProvider = teemo.sessionFactory.fetch(teemo, false);
            AppConfig internalConfig = new AppConfig(
                    teemo.context,
                    teemo.config.appKey,
                    teemo.config.appPassword,
                    teemo.config.rsaKey,
                    teemo.config.etVersion,
                    teemo.isSwitchOn(Switcher.NETWORK),
                    teemo.config.testMode,
                    new DefaultHttpClient(HttpClientProvider.sharedClient()),
                    gidProvider.getId(),
                    gidProvider.getStatus()
            );
            // ContextHolder wraps the config. Its context field is the AppConfig, whose own
            // context field is the Android Context, hence contextHolder.context.context below.
            ContextHolder contextHolder = new ContextHolder(internalConfig);

            Context context = contextHolder.context.context;
            File file = context.getDatabasePath("AnalyticsSdk.db");
            AnalyticsDatabase db = null;
            // With no rows in t_session nothing can be packed, so db becomes null and the
            // completion branch below runs.
            if (file.exists()) {
                db = new AnalyticsDatabase(context);
                // an old database without sessions is dropped right away
                if (DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "t_session") <= 0) {
                    db.close();
                    context.deleteDatabase("AnalyticsSdk.db");
                    db = null;
                }
            }
            // No database left means nothing to upload. Setting OldDbUploadComplete makes every
            // later start2 skip the thread.
            if (db == null) {
                LogFacade.debug("MigrateDBUploader", "Don't upload old data, db is null.");
                TeemoContext teemo2 = TeemoContext.getInstance();
                new CountDownLatch(1);
                SharedPreferences.Editor editor = teemo2.context.getSharedPreferences("TeemoPrivatizedPrefs", 0).edit();
                editor.putBoolean("OldDbUploadComplete", true);
                editor.apply();
            } else {
                ReportPacket reportPacket = null;
                // Packing happens under the holder's lock and only with INTERNET permission,
                // network enabled in the config and a connected network. Otherwise reportPacket
                // stays null and the completion preference is left false, so a later start2 can
                // try again.
                synchronized (contextHolder) {
                    AppConfig config = contextHolder.context;
                    if (SdkHelper.hasPermission(config.context, "android.permission.INTERNET")
                            && config.networkEnabled
                            && NetworkUtil.isNetworkConnected(config.context)) {
                        reportPacket = db.buildPacket(config);
                    }
                }
                if (reportPacket == null) {
                    LogFacade.debug("MigrateDBUploader", "Build DataEntity is null");
                } else {
                    LogFacade.debug("MigrateDBUploader", "Upload start");
                    AppConfig appConfig = contextHolder.context;
                    TeemoContext teemo2;
                    byte[] avroBytes;
                    byte[] gzipData;
                    byte[] aesBytes;
                    String netUrl = null;
                    if ((teemo2 = TeemoContext.getInstance()) != null) {
                        String appKey = appConfig.appKey;
                        String appPwd = appConfig.appPassword;
                        short version = (short) appConfig.etVersion;
                        String rsaKey = appConfig.rsaKey;
                        // Any empty key, password or RSA key, or a version of 0, skips the upload
                        // with no preference change. The version is cast to short first, so an
                        // etVersion of 65536 becomes 0 and is also skipped.
                        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appPwd) && !TextUtils.isEmpty(rsaKey) && version != 0) {
                            try {
                                // An IOException is logged and turned into null, which then takes
                                // the same branch as a null result.
                                avroBytes = reportPacket.serialize();
                            } catch (IOException unused) {
                                LogFacade.debug("MigrateDBUploader", "Failed to process avro data.");
                                avroBytes = null;
                            }
                            if (avroBytes == null) {
                                LogFacade.debug("MigrateDBUploader", "Failed to process avro data.");
                            } else {
                                ByteArrayOutputStream byteArrayOutputStream = null;
                                GZIPOutputStream gZIPOutputStream = null;
                                try {
                                    byteArrayOutputStream = new ByteArrayOutputStream();
                                    // finish writes the gzip trailer into the byte stream before
                                    // toByteArray copies it. Without it the copy would be an
                                    // incomplete gzip stream.
                                    gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                                    gZIPOutputStream.write(avroBytes);
                                    gZIPOutputStream.finish();
                                    gzipData = byteArrayOutputStream.toByteArray();
                                } catch (Exception exception) {
                                    Log.e("AnalyticsDataSecurity", "Failed processGzip:" + exception.getMessage());
                                    gzipData = null;
                                } finally {
                                    // Close failures are ignored because the compressed bytes have
                                    // already been copied out.
                                    if (gZIPOutputStream != null) {
                                        try {
                                            gZIPOutputStream.close();
                                        } catch (Exception exception2) {
                                        }
                                    }
                                    if (byteArrayOutputStream != null) {
                                        try {
                                            byteArrayOutputStream.close();
                                        } catch (Exception exception2) {
                                        }
                                    }
                                }
                                byte[] mixBytes = null;
                                if (gzipData != null) {
                                    // random AES key encrypts the body, RSA encrypts the AES key
                                    byte[] aes = SdkHelper.hexStringToBytes(RandomStrings.randomString(32));
                                    aesBytes = SdkHelper.aesEncrypt(aes, gzipData);
                                    if (aesBytes != null) {
                                        byte[] rsaBytes = null;
                                        // rsaEncrypted records whether rsaEncrypt threw. A failure
                                        // leaves mixBytes null and ends at the final-data log.
                                        boolean rsaEncrypted;
                                        try {
                                            rsaBytes = SdkHelper.rsaEncrypt(rsaKey, aes);
                                            rsaEncrypted = true;
                                        } catch (Exception e) {
                                            rsaEncrypted = false;
                                        }
                                        if (rsaEncrypted) {
                                            // The business header is 40 fixed bytes plus the RSA
                                            // output: 2 version bytes, four single bytes, a 2-byte
                                            // zero, 8 key bytes, 8 time bytes and the 16-byte MD5
                                            // sign. Example: a 128-byte RSA block gives headLen
                                            // 168.
                                            int headLen = rsaBytes.length + 40;
                                            int bodyLen = aesBytes.length;
                                            // 8 byte outer header: two marker bytes, total length, header length
                                            byte[] mixHead = new byte[8];
                                            ByteBuffer byteBuffer = ByteBuffer.wrap(mixHead);
                                            byteBuffer.put((byte) 1);
                                            byteBuffer.put((byte) 1);
                                            // Both length fields include the 8-byte outer header.
                                            // With headLen 168 and a 1000-byte body the total is
                                            // 1176, and the short holds 176, the offset where the
                                            // body starts.
                                            byteBuffer.putInt(bodyLen + headLen + 8);
                                            byteBuffer.putShort((short) (headLen + 8));
                                            long currMillis = System.currentTimeMillis();
                                            // getBytes uses the platform default charset, which on
                                            // Android is UTF-8.
                                            byte[] passBytes = appPwd.getBytes();
                                            // The sign input is the time, then the encrypted body,
                                            // then the password. The same currMillis value is
                                            // written into the header as well, so the sign is
                                            // computed over the time that is sent.
                                            ByteBuffer bizHeadBuff = ByteBuffer.allocate(aesBytes.length + 8 + passBytes.length);
                                            bizHeadBuff.putLong(currMillis);
                                            bizHeadBuff.put(aesBytes);
                                            bizHeadBuff.put(passBytes);
                                            byte[] bizHeadSign = SdkHelper.md5(bizHeadBuff.array());
                                            if (bizHeadSign != null) {
                                                byte[] bizHead = new byte[headLen];
                                                ByteBuffer bizHeadBuff2 = ByteBuffer.wrap(bizHead);
                                                bizHeadBuff2.putShort(version);
                                                bizHeadBuff2.put((byte) 9);
                                                bizHeadBuff2.put((byte) 44);
                                                bizHeadBuff2.put((byte) 0);
                                                bizHeadBuff2.put((byte) 0);
                                                bizHeadBuff2.putShort((short) 0);
                                                // The app key must decode to exactly 8 bytes to fill
                                                // its slot. Any other length drops the header, and
                                                // with it the upload.
                                                byte[] bizKey = SdkHelper.hexStringToBytes(appKey);
                                                if (bizKey.length != 8) {
                                                    Log.e("AnalyticsDataSecurity", "Failed call generateHeader, appKey hex byte len:" + bizKey.length);
                                                    bizHead = null;
                                                } else {
                                                    bizHeadBuff2.put(bizKey);
                                                    bizHeadBuff2.putLong(currMillis);
                                                    bizHeadBuff2.put(bizHeadSign);
                                                    bizHeadBuff2.put(rsaBytes);
                                                }
                                                if (bizHead != null) {
                                                    // The final layout is outer header, then business
                                                    // header, then encrypted body, so its length equals
                                                    // the total written by byteBuffer.putInt.
                                                    mixBytes = new byte[bizHead.length + 8 + aesBytes.length];
                                                    ByteBuffer mixBuff = ByteBuffer.wrap(mixBytes);
                                                    mixBuff.put(mixHead);
                                                    mixBuff.put(bizHead);
                                                    mixBuff.put(aesBytes);
                                                }
                                            } else {
                                                Log.e("AnalyticsDataSecurity", "bizHeaderSign is null");
                                            }
                                        }
                                    }
                                }
                                if (mixBytes == null) {
                                    LogFacade.debug("MigrateDBUploader", "Failed to process final data.");
                                } else {
                                    // testMode chooses the test collector address instead of the
                                    // production one.
                                    netUrl = appConfig.testMode ? "http://test.collector.example/plain" : "https://collector.example/plain";
                                    HttpClient httpClient;
                                    if ((httpClient = appConfig.httpClient) == null) {
                                        LogFacade.debug("MigrateDBUploader", "The networkClient is null please init the param");
                                    } else {
                                        HttpClient.HttpResponse httpResponse = httpClient.execute(netUrl, mixBytes);
                                        int code = httpResponse.code;
                                        // A non-200 code or an empty body changes no preference.
                                        // The data stays for another attempt and does not count
                                        // toward the failure limit.
                                        if (code == 200) {
                                            byte[] body = httpResponse.body;
                                            if (body == null) {
                                                LogFacade.debug("MigrateDBUploader", "Post: http response data is null. code:" + code);
                                            } else {
                                                String result = new String(body);
                                                LogFacade.debug("MigrateDBUploader", "Post: http response code:" + code + " result:" + result);
                                                TeemoContext teemo3 = TeemoContext.getInstance();
                                                boolean complete = true;
                                                new CountDownLatch(1);
                                                // Only the exact body "T" counts as accepted.
                                                if (TextUtils.equals("T", result)) {
                                                    SharedPreferences.Editor editor = teemo3.context.getSharedPreferences("TeemoPrivatizedPrefs", 0).edit();
                                                    editor.putBoolean("OldDbUploadComplete", true);
                                                    editor.apply();
                                                } else {
                                                    // give up after three failed uploads
                                                    SharedPreferences sp = teemo3.context.getSharedPreferences("TeemoPrivatizedPrefs", 0);
                                                    // errorCount persists across runs. The first and
                                                    // second rejected replies store 1 and 2 and keep the
                                                    // database. The third stores 3 and marks the work
                                                    // complete, so the database is deleted below.
                                                    int errorCount = sp.getInt("OldDbUploadErrorCount", 0) + 1;
                                                    SharedPreferences.Editor editor = sp.edit();
                                                    if (errorCount >= 3) {
                                                        editor.putInt("OldDbUploadErrorCount", errorCount);
                                                        editor.putBoolean("OldDbUploadComplete", true);
                                                        complete = true;
                                                    } else {
                                                        editor.putInt("OldDbUploadErrorCount", errorCount);
                                                        editor.putBoolean("OldDbUploadComplete", false);
                                                        complete = false;
                                                    }
                                                    editor.apply();
                                                }
                                                // The database is closed before deleteDatabase
                                                // removes its file.
                                                if (complete) {
                                                    db.close();
                                                    if (teemo2.context.deleteDatabase("AnalyticsSdk.db")) {
                                                        LogFacade.debug("MigrateDBUploader", "Delete database:AnalyticsSdk.db");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    LogFacade.debug("MigrateDBUploader", "Upload end");
                }
            }
            // Runs on every path that kept the database open, including skipped, rejected and
            // failed uploads.
            if (db != null) {
                db.close();
            }
            // Cleared last, so start2 sees a running thread until all of its work is done.
            uploadThread = null;
        }
    }

    @Override
    public void start2() {
        if (uploadStarted) return;
        uploadStarted = true;

        TeemoContext teemo = TeemoContext.getInstance();
        // uploadStarted is already set at this point, so if the SDK is disabled, this object never
        // uploads, even if the SDK is enabled later.
        if (!teemo.config.enabledFlag) return;

        if (uploadThread != null) {
            return;
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        SharedPreferences sp = teemo.context.getSharedPreferences("TeemoPrivatizedPrefs", 0);
        // Completion is kept in the TeemoPrivatizedPrefs file. After an accepted upload, three
        // rejections or a missing database, later calls never start the thread.
        if (sp.getBoolean("OldDbUploadComplete", false)) {
            LogFacade.debug("AnalyticsMigrationHelper", "Don't need to upload old data.");
        } else {
            new OldDataUploadThread().start();
        }
    }

    @Override
    public void stop() {
    }
}
