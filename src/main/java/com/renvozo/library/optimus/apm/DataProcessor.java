/*
 * Bridges APM report data to a native library. loadLibrariesOnce loads two native libraries under
 * a class lock and records the outcome in a volatile flag. process turns the client info and file
 * list into JSON bodies and passes them, with the context's key, password, RSA key and encrypt
 * version, to nativeProcess. formatRsaKey wraps a bare public key string into PEM text cut into
 * 64-character lines. The native methods need a successful load first, and isLibLoaded lets
 * callers check that before calling them.
 */
package com.renvozo.library.optimus.apm;

import android.content.Context;

import com.renvozo.library.optimus.apm.utils.ApmLogger;

import app.core.os.util.CommonUtils;
import app.support.jni.loader.ScreenUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class DataProcessor {

    public DataProcessor() {
        // Passing null sends loading through the CommonUtils path rather than the context-based
        // ScreenUtils path.
        loadLibrariesOnce(null);
    }

    /**
     * Written only inside loadLibrariesOnce while the class lock is held; volatile so isLibLoaded
     * sees the latest outcome without taking the lock.
     */
    public static volatile boolean sIsLibLoaded;

    /**
     * Native方法
     * 用于客户端加密数据
     *
     * @param appKey        应用标识
     * @param password      密码
     * @param rsaPublicKey  RSA公钥
     * @param cryptoVersion 加密版本号
     * @param compressType  压缩类型
     * @param clientInfo    客户端描述信息，json格式
     * @param dataArray     数据内容
     * @param fileList      文件列表，json格式
     * @return 经过处理的数据
     */
    public static native byte[] nativeProcess(String appKey,
                                              String password,
                                              String rsaPublicKey,
                                              int cryptoVersion,
                                              int compressType,
                                              String clientInfo,
                                              byte[] dataArray,
                                              String fileList);

    public static native boolean compressFile(String filePath, String destPath, String logId);

    /**
     * For a 150-character key the loop emits lines of 64, 64 and 22 characters, each ending in a
     * newline, between the BEGIN and END markers. An empty key yields only the two marker lines,
     * and a null key throws NullPointerException at length().
     */
    public static String formatRsaKey(String publicKey) {
        StringBuilder formatKey = new StringBuilder();
        formatKey.append("-----BEGIN PUBLIC KEY-----\n");
        // 每行64个字符
        int signLen = 64;
        int start = 0;
        while (start < publicKey.length()) {
            int end = start + signLen;
            if (end > publicKey.length()) {
                formatKey.append(publicKey.substring(start));
                formatKey.append("\n");
            } else {
                formatKey.append(publicKey.substring(start, end));
                formatKey.append("\n");
            }
            start += signLen;
        }
        formatKey.append("-----END PUBLIC KEY-----\n");
        return formatKey.toString();
    }

    static public boolean isLibLoaded() {
        return sIsLibLoaded;
    }

    /**
     * The flag is checked inside the synchronized block, so concurrent callers load at most once.
     * On any Throwable the flag stays false and the error is logged, so a later call tries again.
     * In both branches opticomn is loaded before apm.
     */
    public static void loadLibrariesOnce(Context context) {
        synchronized (DataProcessor.class) {
            if (!sIsLibLoaded) {
                try {
                    if (context != null) {
                        ScreenUtils.loadLibrary(context, "opticomn");
                        ScreenUtils.loadLibrary(context, "apm");
                    } else {
                        CommonUtils.loadNativeLibrary("opticomn");
                        CommonUtils.loadNativeLibrary("apm");
                    }
                    sIsLibLoaded = true;

                } catch (Throwable ex) {
                    sIsLibLoaded = false;
                    ApmLogger.e("loadLibrariesOnce errors.", ex);
                }
            }
        }
    }

    /**
     * The compress type sent to native code is fixed at 1, and the native result is returned
     * unchanged.
     */
    public static byte[] process(ApmContext context, String clientInfo, byte[] data, ArrayList<JSONObject> fileList) {
        String clientInfoBody = ClientInfoEntity.buildClientInfoBody(context, clientInfo);
        String fileListBody = FileListEntity.buildFileListBody(fileList);
        byte[] result = DataProcessor.nativeProcess(
                context.getAppKey(),
                context.getPassword(),
                context.getRsaKey(),
                context.getEncryptVersion(),
                1,
                clientInfoBody,
                data,
                fileListBody);
        return result;
    }

}
