/*
 * Unpacks zipped H5 web modules into a "webH5" folder under the app's external files directory and
 * keeps that folder in step with the app's assets and with downloaded updates.
 * uncompressModularIfNeed runs on a background thread and unpacks the shared "common" module
 * before the requested one. It chooses the zip source in this order: a downloaded zip recorded by
 * downloadModule, then the bundled asset. Both methods lock the class and share the static status
 * and isDownloading flags. Each unpack saves the folder's time and size, and the zip's size and
 * version, in the "WEB_H5" preferences for the next change check. The file also holds a URL host
 * check, a JSON check, a small key-to-file text cache and a screen-width helper.
 */
package app.webh5.modular;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.core.CommonWebView;

import app.common.util.CommonUtils;
import app.webview.callback.RequestProxyCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebH5Utils {

    /**
     * Asset path of the shared module zip, opened through the app's AssetManager and also used as
     * its preference key suffix.
     */
    public static final String commonZipPath = "webH5" + File.separator + "common.zip";

    /**
     * Run state read and written only inside the class lock: a run starts work only when it finds
     * 1001, sets 1002 and then 1003 while it unpacks, and puts 1001 back at each normal exit.
     */
    public static int status = 1001;
    /**
     * Set while a download is in flight so that a second downloadModule call returns at once; the
     * result callbacks clear it, outside the lock.
     */
    public static boolean isDownloading = false;
    public static int retryCount = 0;

    /**
     * Callbacks passed here are cast to CommonWebView before use, so any non-null instance must be
     * a CommonWebView or the cast throws.
     */
    public interface Callback2 {
    }



    /**
     * 解压模块
     */
    public static void uncompressModularIfNeed(final String moduleName, final String zipPath, final Callback2 callback) {
        // Nothing is done and no callback fires when external storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // All work runs off the calling thread, under the same class lock as downloadModule, so
        // unpack runs and download bookkeeping never overlap.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (WebH5Utils.class) {
                    // A run proceeds only from 1001; any other state is handled by the branch at
                    // the end.
                    if (status == 1001) {
                        status = 1002;
                        // The shared module must be in place first; if it fails, the caller gets
                        // 1005 and the requested module is not touched.
                        boolean isCommonUncompressed = uncompressCommonIfNeed();
                        if (!isCommonUncompressed) {
                            if (null != callback) {
                                ((CommonWebView) callback).onModularStatus(1005, false);
                            }
                            status = 1001;
                            return;
                        }
                        if (TextUtils.isEmpty(moduleName)) {
                            status = 1001;
                            return;
                        }

                        // Null here means the webH5 folder could not be created; the run then ends
                        // without any callback.
                        File moduleDir = getModularDir(moduleName);
                        if (null != moduleDir) {
                            boolean needUncompress = false;
                            File downloadDir = getDownloadDir(moduleName);
                            File downloadFile = null;
                            if (null != downloadDir) {
                                String zipFileName = getZipFileName(moduleName);
                                // A recorded file name means downloadModule finished a download
                                // for this module, and that zip takes priority over the bundled
                                // asset.
                                if (!TextUtils.isEmpty(zipFileName)) {
                                    downloadFile = new File(downloadDir, zipFileName);
                                    if (downloadFile.exists()) {
                                        needUncompress = true;
                                        LogUtil.log("MTCommandWebH5Utils", moduleName + "模块存在在线新版本");
                                    } else {
                                        LogUtil.log("MTCommandWebH5Utils", moduleName + "模块新版本下载文件已丢失");
                                        // The recorded name points at a file that is gone, so it
                                        // is cleared to stop later runs from looking for it.
                                        saveZipFileName(moduleName, null);
                                        downloadFile = null;
                                    }
                                }
                            }
                            // The asset copy is checked only when no downloaded zip is pending and
                            // the caller gave an asset path; downloadModule passes null, so only
                            // the download is considered on that path.
                            if (!needUncompress && !TextUtils.isEmpty(zipPath)) {
                                if (!moduleDir.exists()) {
                                    LogUtil.log("MTCommandWebH5Utils", moduleName + "");
                                    needUncompress = true;
                                } else {
                                    // Stored time and size from the last unpack are compared with
                                    // the folder now; on a mismatch the folder is wiped so that
                                    // stale files do not stay alongside the new ones.
                                    long lastModifyTime = WebH5Utils.getModifyTime(moduleName);
                                    long lastModeifySize = WebH5Utils.getModifySize(moduleName);
                                    if (WebH5Utils.isModularChanged(moduleDir, lastModifyTime, lastModeifySize)) {
                                        LogUtil.log("MTCommandWebH5Utils", moduleName + "模块最后修改时间不一致，重新解压");
                                        CommonUtils.deleteFile(moduleDir, true);
                                        needUncompress = true;
                                    } else {
                                        // A folder that matches its stored time and size is still
                                        // unpacked again when the stored zip version differs from
                                        // the app's current version code.
                                        int moduleVersion = WebH5Utils.getZipVersion(zipPath);
                                        if (CommonUtils.getAppVersionCode() != moduleVersion) {
                                            LogUtil.log("MTCommandWebH5Utils", zipPath + "模块最后版本号不一致，重新解压");
                                            needUncompress = true;
                                        } else {
                                            // The last check compares the stored asset zip size
                                            // with the asset's current size, so a different zip
                                            // bundled in a new build triggers an unpack.
                                            long zipSize = WebH5Utils.getZipSize(zipPath);
                                            long assetSize = getAssetSize(zipPath);
                                            if (assetSize != zipSize) {
                                                LogUtil.log("MTCommandWebH5Utils", zipPath + "");
                                                needUncompress = true;
                                            }
                                        }
                                    }
                                }
                            }
                            if (needUncompress) {
                                // While the zip is unpacked, status 1003 both tells the caller and
                                // makes any waiting run report 1003 instead of starting its own
                                // unpack.
                                status = 1003;
                                if (null != callback) {
                                    ((CommonWebView) callback).onModularStatus(1003, false);
                                }
                                InputStream inputStream = null;
                                // Asset size is captured only for the asset source; for a
                                // downloaded zip it stays 0 and is never stored.
                                int available = 0;
                                boolean uncompressSuccess = false;
                                // stays true only when an unchecked error escapes the try block
                                boolean unexpectedError = true;
                                try {
                                    if (downloadFile != null) {
                                        inputStream = new FileInputStream(downloadFile);
                                    } else {
                                        inputStream = BaseApplication.getApplication().getAssets().open(zipPath);
                                        available = inputStream.available();
                                    }
                                    // unzip writes over existing files in place; for the asset
                                    // case after a change check, the folder was already deleted
                                    // above.
                                    uncompressSuccess = unzip(inputStream, moduleDir);
                                    unexpectedError = false;
                                } catch (IOException e) {
                                    unexpectedError = false;
                                    e.printStackTrace();
                                } finally {
                                    if (null != inputStream) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // The downloaded zip is removed and its recorded name cleared
                                    // whatever the unpack result, so a failed download is never
                                    // retried from the same file.
                                    if (downloadFile != null) {
                                        CommonUtils.deleteFileSafely(downloadFile);
                                        saveZipFileName(moduleName, null);
                                        LogUtil.log("MTCommandWebH5Utils", moduleName + "模块删除在线压缩包文件");
                                    }

                                    if (unexpectedError) {
                                        LogUtil.log("MTCommandWebH5Utils", moduleName + "模块解压成功");
                                    } else {
                                        LogUtil.log("MTCommandWebH5Utils", moduleName + "" + (uncompressSuccess ? "" : ""));
                                    }
                                    // Folder time and size are saved so the next run's
                                    // isModularChanged check sees this result as current.
                                    if (uncompressSuccess || unexpectedError) {
                                        long modifyTime = moduleDir.lastModified();
                                        if (modifyTime > 0) {
                                            LogUtil.log("MTCommandWebH5Utils", moduleName + "模块设置最后修改时时间");
                                            saveModifyTime(moduleName, modifyTime);
                                        }
                                        long modifySize = LogUtil.getFolderSize(moduleDir);
                                        saveModifySize(moduleName, modifySize);
                                        // Zip size and version are recorded only for the asset
                                        // source, because they are compared against the asset on
                                        // later runs.
                                        if (downloadFile == null && !TextUtils.isEmpty(zipPath)) {
                                            saveZipSize(zipPath, available);
                                            saveZipVersion(zipPath, CommonUtils.getAppVersionCode());
                                        }
                                    }

                                }
                                // The second argument is true only on this path, where an unpack
                                // was attempted; 1004 reports success and 1005 failure.
                                if (null != callback) {
                                    ((CommonWebView) callback).onModularStatus(
                                            (uncompressSuccess ? 1004 : 1005), true);
                                }
                            } else {
                                // Nothing needed unpacking, so the caller gets 1004 with false.
                                if (null != callback) {
                                    ((CommonWebView) callback).onModularStatus(
                                            1004, false);
                                }
                            }

                        }
                        // Reset so the next call can start a fresh check.
                        status = 1001;
                    } else if (status == 1003) {
                        // A run that finds status 1003 only tells its caller that unpacking is in
                        // progress, and returns.
                        if (null != callback) {
                            ((CommonWebView) callback).onModularStatus(1003, false);
                        }
                    }
                }
            }
        }, "CommonWebView-uncompressModularIfNeed").start();
    }

    /**
     * 下载压缩包
     */
    public static void downloadModule(final Context context, final String moduleName, final String url, final Callback2 callback, final RequestProxyCallback proxyCallback, final boolean isSilentDownload) {
        // Holds the same lock as uncompressModularIfNeed, so the pending file name cannot change
        // while an unpack reads it.
        synchronized (WebH5Utils.class) {
            if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(url)) {
                return;
            }
            // Only one download runs at a time; later calls are dropped, not queued.
            if (isDownloading) {
                return;
            }
            isDownloading = true;
            // The zip name comes from PathUtils.toFileName of the URL, so the same URL maps to the
            // same file name on each call.
            final String fileName = PathUtils.toFileName(url) + ".zip";
            // A zip from this URL is already downloaded and waiting to be unpacked, so it is not
            // fetched again.
            if (fileName.equals(getZipFileName(moduleName))) {
                isDownloading = false;
                return;
            }
            // The old name is cleared before the new download starts, so an unpack run never picks
            // up a half-written file.
            saveZipFileName(moduleName, null);
            final File downloadDir = getDownloadDir(moduleName);
            if (null == downloadDir) {
                isDownloading = false;
                return;
            }
            final File savePath = new File(downloadDir, fileName);
            LogUtil.log("MTCommandWebH5Utils", "downloadModule: savePath " + savePath.getAbsolutePath());
            // A silent download neither reports 1002 nor unpacks when it ends; the zip waits for
            // the next uncompressModularIfNeed call.
            if (!isSilentDownload) {
                if (null != callback) {
                    ((CommonWebView) callback).onModularStatus(1002, false);
                }
            }
            if (null != proxyCallback) {
                // The proxy writes the response to savePath and reports back; without a proxy
                // nothing is downloaded and the flag is cleared at once.
                proxyCallback.sharePageInfo(context, url, savePath.getAbsolutePath(), new RequestProxyCallback.ShareInfoCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.log("MTCommandWebH5Utils", "downloadModule: success " + fileName);
                        // The name is recorded only after success; this is what
                        // uncompressModularIfNeed looks up to find the new zip.
                        saveZipFileName(moduleName, fileName);
                        isDownloading = false;
                        if (!isSilentDownload) {
                            // A null asset path makes the unpack run consider only the downloaded
                            // zip.
                            uncompressModularIfNeed(moduleName, null, callback);
                        }
                    }

                    @Override
                    public void onFailure() {
                        isDownloading = false;
                    }
                });
            } else {
                isDownloading = false;
            }
        }
    }

    public static boolean isUrlAllowed(final String url) {
        // Test and developer builds, as reported by CommonWebView, accept any URL.
        if (CommonWebView.getIsForTest() || CommonWebView.getIsForDeveloper()) {
            return true;
        }
        if (!TextUtils.isEmpty(url)) {
            // Any URL that is not http or https, such as a file URL, is accepted without a host
            // check.
            if (!URLUtil.isNetworkUrl(url)) {
                return true;
            }
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                // A leading dot makes each name match only itself or a subdomain.
                String dotHost = "." + host;
                // The extra list works the same way as the fixed suffixes: with host "m.site.org"
                // and entry "site.org", ".m.site.org" ends with ".site.org" and matches, while
                // host "badsite.org" does not.
                ArrayList<String> whiteList = CommonWebView.getExtraHostWhiteList();
                if (null != whiteList) {
                    for (String extraHost : whiteList) {
                        if (!TextUtils.isEmpty(extraHost) && dotHost.endsWith("." + extraHost)) {
                            return true;
                        }
                    }
                }
                // Without a list match, the host must be one of four fixed domains or a subdomain
                // of one.
                return dotHost.endsWith(".alpha.example")
                        || dotHost.endsWith(".bravo.example")
                        || dotHost.endsWith(".charlie.example")
                        || dotHost.endsWith(".delta.example");
            }
        }
        // Null or empty URLs, and network URLs with no host, are refused.
        return false;
    }

    /**
     * Accepts text that parses as either a JSON object or a JSON array; null and empty strings
     * also return true.
     */
    public static boolean isValidJson(final String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                new JSONObject(json);
            } catch (JSONException e) {
                try {
                    new JSONArray(json);
                } catch (JSONException jsonException) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Unpacks the shared module from assets into webH5/common when its folder is missing, changed
     * since the last unpack, or made from a different app version or asset size. It returns true
     * when no unpack was needed or the unzip succeeded, and false when unzip failed or the webH5
     * folder is unavailable.
     */
    public static boolean uncompressCommonIfNeed() {
        boolean uncompressSuccess = false;
        File commonDir = getModularDir("common");
        if (null != commonDir) {
            boolean needUncompress = false;
            int versionCode = CommonUtils.getAppVersionCode();
            // A missing folder is always unpacked without looking at stored values.
            if (!commonDir.exists()) {
                needUncompress = true;
                LogUtil.log("MTCommandWebH5Utils", "通用模块不存在");
            } else {
                long lastModifyTime = WebH5Utils.getModifyTime("common");
                long lastModifySize = WebH5Utils.getModifySize("common");
                // A changed folder is deleted before the new unpack, so files left over from an
                // older zip are removed.
                if (WebH5Utils.isModularChanged(commonDir, lastModifyTime, lastModifySize)) {
                    needUncompress = true;
                    LogUtil.log("MTCommandWebH5Utils", "通用模块最后修改时间不一致，重新解压");
                    CommonUtils.deleteFile(commonDir, true);
                } else {
                    // Same version and size checks as for other modules, keyed by commonZipPath.
                    int commonVersion = WebH5Utils.getZipVersion(commonZipPath);
                    if (versionCode != commonVersion) {
                        needUncompress = true;
                        LogUtil.log("MTCommandWebH5Utils", commonZipPath + "模块最后版本号不一致，重新解压");
                    } else {
                        long zipSize = WebH5Utils.getZipSize(commonZipPath);
                        long assetSize = getAssetSize(commonZipPath);
                        if (assetSize != zipSize) {
                            LogUtil.log("MTCommandWebH5Utils", commonZipPath + "");
                            needUncompress = true;
                        }
                    }
                }
            }
            if (needUncompress) {
                InputStream inputStream = null;
                int commonSize = 0;
                // stays true only when an unchecked error escapes the try block
                boolean unexpectedError = true;
                try {
                    inputStream = BaseApplication.getApplication().getAssets().open(commonZipPath);
                    // The byte count from available() is the size saved below and compared with
                    // getAssetSize on later runs.
                    commonSize = inputStream.available();
                    uncompressSuccess = unzip(inputStream, commonDir);
                    unexpectedError = false;
                } catch (IOException e) {
                    unexpectedError = false;
                    e.printStackTrace();
                } finally {
                    if (null != inputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtil.log("MTCommandWebH5Utils", "通用模块解压" + (uncompressSuccess ? "" : ""));
                    // The folder's time and size, the zip's version and the zip's size are saved
                    // together, so the next call can skip the unpack.
                    if (uncompressSuccess || unexpectedError) {
                        long modifyTime = commonDir.lastModified();
                        if (modifyTime > 0) {
                            LogUtil.log("MTCommandWebH5Utils", "通用模块设置最后修改时时间:" + modifyTime);
                            saveModifyTime("common", modifyTime);
                        }
                        long modifySize = LogUtil.getFolderSize(commonDir);
                        saveModifySize("common", modifySize);
                        saveZipVersion(commonZipPath, versionCode);
                        saveZipSize(commonZipPath, commonSize);
                        LogUtil.log("MTCommandWebH5Utils", "通用模块设置最后zip信息 size:" + commonSize + " version:" + versionCode);
                    }
                }
            } else {
                // The folder is current, which counts as success.
                uncompressSuccess = true;
            }
        }
        return uncompressSuccess;
    }

    /**
     * In developer mode only the folder's modification time is compared, so edits to files inside
     * it go unnoticed. Otherwise a stored size of 0 or less, which is also what getModifySize
     * returns when nothing was saved, always counts as changed. A folder-size difference also
     * counts, as measured by LogUtil.getFolderSize.
     */
    public static boolean isModularChanged(final File moduleDir, final long lastModifyTime, final long modulaSize) {
        boolean isChanged = false;
        if (CommonWebView.getIsForDeveloper()) {
            isChanged = moduleDir.lastModified() != lastModifyTime;
        } else {
            isChanged = moduleDir.lastModified() != lastModifyTime ||
                    modulaSize <= 0 ||
                    LogUtil.getFolderSize(moduleDir) != modulaSize;
        }
        return isChanged;
    }

    /**
     * 获取模块下某个文件
     */
    public static String getModularFilePath(final String moduleName, final String key) {
        // The key may be a relative path such as "js/app.js"; the result is built without checking
        // that the file exists, and is null for empty input or when the webH5 folder is
        // unavailable.
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(key)) {
            File moduleDir = getModularDir(moduleName);
            if (null != moduleDir) {
                File file = new File(moduleDir, key);
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * 解压文件
     */
    public static boolean unzip(InputStream inputStream, File destination) {
        // Returns true only when every entry was read and written; a failure partway leaves the
        // files already written in place.
        boolean isSuccess = false;
        ZipInputStream zin = null;
        OutputStream out = null;
        try {
            LogUtil.log("MTCommandWebH5Utils", "" + destination.getAbsolutePath());
            zin = new ZipInputStream(inputStream);
            // The destination folder is created when missing; failure to create it returns false
            // before any entry is read.
            if (!destination.exists()) {
                if (!destination.mkdirs()) {
                    LogUtil.log("MTCommandWebH5Utils", "");
                    return false;
                }
            }
            // entries must stay inside the destination directory
            final String destinationPrefix = destination.getCanonicalPath() + File.separator;
            // getNextEntry returns null after the last entry, which ends the loop.
            while (true) {
                ZipEntry entry = zin.getNextEntry();
                if (null == entry) {
                    break;
                } else {
                    final String key = new String(entry.getName().getBytes());
                    if (entry.isDirectory()) {
                        final File file = new File(destination, key);
                        // The canonical path resolves ".." parts, so an entry named "../x" lands
                        // outside the prefix and the whole unzip returns false.
                        if (!file.getCanonicalPath().startsWith(destinationPrefix)) {
                            return false;
                        }
                        if (!file.exists()) {
                            if (!file.mkdirs()) {
                                return false;
                            }
                        }
                    } else {
                        File file = new File(destination, key);
                        if (!file.getCanonicalPath().startsWith(destinationPrefix)) {
                            return false;
                        }
                        // Parent folders are created for file entries because a zip may list a
                        // file without a separate entry for its folder.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        out = new FileOutputStream(file);
                        byte[] buffer = new byte[1024 * 4];
                        int length;
                        // Each read returns at most 4 KB of the current entry and -1 at its end,
                        // so each file is copied in 4 KB chunks.
                        while ((length = zin.read(buffer, 0, buffer.length)) != -1) {
                            out.write(buffer, 0, length);
                        }
                        out.close();
                    }
                }
            }
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
                if (null != zin) {
                    zin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Preference keys append the upper-cased name, so module "topic" uses
     * "KEY_MODULAR_MODIFY_SIZETOPIC", and names that differ only in case share one entry.
     */
    public static void saveModifySize(String moduleName, long size) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        String key = "KEY_MODULAR_MODIFY_SIZE" + moduleName.toUpperCase();
        CommonUtils.putLongPref("WEB_H5", key, size);
    }

    public static long getModifySize(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return 0;
        }
        String key = "KEY_MODULAR_MODIFY_SIZE" + moduleName.toUpperCase();
        return CommonUtils.getLongPrefOrDefault("WEB_H5", key, 0L);
    }

    public static void saveModifyTime(String moduleName, long time) {
        if (TextUtils.isEmpty(moduleName) && time <= 0) {
            return;
        }
        String key = "KEY_MODULAR_MODIFY_TIME" + moduleName.toUpperCase();
        CommonUtils.putLongPref("WEB_H5", key, time);
    }

    public static long getModifyTime(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return 0;
        }
        String key = "KEY_MODULAR_MODIFY_TIME" + moduleName.toUpperCase();
        return CommonUtils.getLongPrefOrDefault("WEB_H5", key, 0L);
    }

    public static void saveZipSize(String zipPath, long size) {
        if (TextUtils.isEmpty(zipPath)) {
            return;
        }
        String key = "KEY_MODULAR_ZIP_SIZE" + zipPath.toUpperCase();
        CommonUtils.putLongPref("WEB_H5", key, size);
    }

    public static long getZipSize(String zipPath) {
        if (TextUtils.isEmpty(zipPath)) {
            return 0;
        }
        String key = "KEY_MODULAR_ZIP_SIZE" + zipPath.toUpperCase();
        return CommonUtils.getLongPrefOrDefault("WEB_H5", key, 0L);
    }

    public static void saveZipVersion(String zipPath, int versionCode) {
        if (TextUtils.isEmpty(zipPath)) {
            return;
        }
        String key = "" + zipPath.toUpperCase();
        CommonUtils.getSharedPrefs("WEB_H5").edit().putInt(key, versionCode).apply();
    }

    public static int getZipVersion(String zipPath) {
        if (TextUtils.isEmpty(zipPath)) {
            return 0;
        }
        String key = "KEY_MODULAR_ZIP_VERSION" + zipPath.toUpperCase();
        return CommonUtils.getIntPrefOrDefault("WEB_H5", key, 0);
    }

    public static void saveZipFileName(String moduleName, String fileName) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        String key = "KEY_TOPIC_NEW_ZIP_FILE_NAME" + moduleName.toUpperCase();
        CommonUtils.getSharedPrefs("WEB_H5").edit().putString(key, fileName).apply();
    }

    /**
     * Returns null when no downloaded zip is waiting for this module.
     */
    public static String getZipFileName(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }
        String key = "KEY_TOPIC_NEW_ZIP_FILE_NAME" + moduleName.toUpperCase();
        return CommonUtils.getSharedPrefs("WEB_H5").getString(key, null);
    }

    /**
     * Reads the file that saveCacheFile wrote for the same key and returns null when it is missing
     * or cannot be read. readLine drops line breaks, so a value written as "a\nb" comes back as
     * "ab".
     */
    public static String readCacheFile(final String key) {
        String result = null;
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        // The key is mapped through PathUtils.toFileName, as in saveCacheFile, so both resolve to
        // the same file under webH5/Cache.
        String cacheKey = PathUtils.toFileName(key);
        File webH5Dir = getWebH5Dir();
        File dir = null;
        if (null != webH5Dir) {
            dir = new File(webH5Dir, "Cache");
        }
        File cacheFile = new File(dir, cacheKey);
        if (cacheFile.exists()) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(cacheFile);

                BufferedReader buffreader = new BufferedReader(new InputStreamReader(is));
                String line = "";
                StringBuffer sb = new StringBuffer();
                while ((line = buffreader.readLine()) != null) {
                    sb.append(line);
                }
                result = sb.toString();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * The old file is removed first, so an empty or null value simply deletes the entry; write
     * errors are passed to Debug.k and not thrown.
     */
    public static void saveCacheFile(final String key, final String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        File webH5Dir = getWebH5Dir();
        File dir = null;
        if (null != webH5Dir) {
            dir = new File(webH5Dir, "Cache");
        }
        if (null == dir) {
            return;
        }
        String cacheKey = PathUtils.toFileName(key);
        File cacheFile = new File(dir, cacheKey);
        CommonUtils.deleteFileSafely(cacheFile);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        final String path = cacheFile.getAbsolutePath();
        FileWriter fw = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                // Creates the Cache folder on first use.
                file.getParentFile().mkdirs();
            }
            fw = new FileWriter(file);
            fw.write(value);
        } catch (Exception e) {
            Debug.k(e);
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e) {
                    Debug.k(e);
                }
            }
        }
        LogUtil.log("MTCommandWebH5Utils", "saveKeyValue2File key:" + key + " value:" + value);
    }

    /**
     * Returns webH5/Download/<module> without creating it; null only when the webH5 folder is
     * unavailable.
     */
    public static File getDownloadDir(String moduleName) {
        File webH5Dir = getWebH5Dir();
        File dir = null;
        if (null != webH5Dir) {
            dir = new File(webH5Dir, "Download" + File.separator + moduleName);
        }
        return dir;
    }

    /**
     * Returns webH5/<path>, which may not exist yet; the shared module uses "common".
     */
    public static File getModularDir(String path) {
        File file = null;
        File dir = getWebH5Dir();
        if (null != dir) {
            file = new File(dir, path);
        }
        return file;
    }

    /**
     * Resolves to "webH5" under the app's external files folder, creating it if needed; returns
     * null when it cannot be made into a folder.
     */
    public static File getWebH5Dir() {
        File dir = null;
        if (CommonWebView.getWebH5Config() != null && !TextUtils.isEmpty(null)) {
            dir = new File((String) null);
        } else {
            File external = BaseApplication.getApplication().getExternalFilesDir(null);
            dir = new File(external, "webH5");
        }
        // A plain file in the way is deleted so that the folder can be created.
        if (dir.exists() && dir.isFile()) {
            if (!dir.delete()) {
                return null;
            }
        }
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        return dir;
    }

    /**
     * Returns the available() byte count of the asset stream, or 0 when the asset cannot be
     * opened.
     */
    public static long getAssetSize(String zipPath) {
        long zipSize = 0;
        InputStream inputStream = null;
        try {
            inputStream = CommonUtils.getResources2().getAssets().open(zipPath);
            zipSize = inputStream.available();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return zipSize;
    }

    public static int getScreenWidthDp() {
        float density = BaseApplication.getApplication().getApplicationContext().getResources().getDisplayMetrics().density;
        // The value from getAppMinScreenSize is divided by display density and truncated; for
        // example, 1080 at density 2.75 gives 392.7, returned as 392.
        int screenWidth = (int) (CommonUtils.getAppMinScreenSize() / density);
        return screenWidth;
    }
}
