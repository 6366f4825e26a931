/*
 * Downloads APK files through the system DownloadManager into the public Downloads directory,
 * checks an optional MD5 once the file is there, and then installs or deletes it. downloadApk
 * either reuses a file already at the derived path or enqueues a request, records its id in
 * downloadUrls and downloadPaths, and starts a DownloadPollTask on a Timer. That task keeps
 * downloadProgress current, calls verifyApk on success and clears the maps on failure.
 */
package app.download2;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.renvozo.library.application.BaseApplication;

import app.common.library.helper.toast.ToastUtil;
import app.common.util.CommonUtils;
import app.lib.webview.ResourceIds;
import app.webh5.modular.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class ApkDownloadHelper {

    /**
     * Maps each enqueued download id to its url. downloadApk refuses a url that is still a value
     * here, and DownloadPollTask removes the entry when the download ends. Callers and the poll
     * task's Timer thread both read and write these maps.
     */
    public static ConcurrentHashMap<Long, String> downloadUrls = new ConcurrentHashMap<>();

    /**
     * Download id to the local path recorded at enqueue time; on success the poll task verifies
     * only if this entry is still present.
     */
    public static ConcurrentHashMap<Long, String> downloadPaths = new ConcurrentHashMap<>();

    /**
     * Url to percent done (0 to 100) as last seen by the poll task; removed when the download
     * ends.
     */
    public static ConcurrentHashMap<String, Integer> downloadProgress = new ConcurrentHashMap<>();

    /**
     * Memory-maps the whole file read-only, digests it with MD5 and formats the result as
     * lowercase hex. A null or empty md5 skips the check, and the file counts as valid. If reading
     * fails, md5ByFile stays null and the comparison fails, so the file is deleted. The comparison
     * is case-sensitive, so the expected value must be lowercase.
     */
    public static void verifyApk(String url, final String md5, final String filePath) {
        boolean isApkLegal = true;
        if (!TextUtils.isEmpty(md5)) {
            String md5ByFile = null;
            File apkFile = new File(filePath);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(apkFile);
                MappedByteBuffer byteBuffer = fis
                        .getChannel()
                        .map(FileChannel.MapMode.READ_ONLY, 0,
                                apkFile.length());
                MessageDigest md5Digest = MessageDigest.getInstance("MD5");
                md5Digest.update(byteBuffer);
                // Signum 1 keeps the value positive. toString(16) drops leading zeros, so a digest
                // starting with byte 0x00 yields 30 digits, and the loop below prepends two zeros
                // to reach 32.
                BigInteger bigInt = new BigInteger(1, md5Digest.digest());
                md5ByFile = bigInt.toString(16);
                while (md5ByFile.length() < 32)
                    md5ByFile = "0" + md5ByFile;
            } catch (Exception e) {
                LogUtil.d("MTWebView", e.getMessage());
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    LogUtil.d("MTWebView", e.getMessage());
                }
            }
            isApkLegal = TextUtils.equals(md5, md5ByFile);
            LogUtil.d("DownloadApkHelper", "md5 = " + md5 + " md5ByFile = " + md5ByFile + " isApkLegal = " + isApkLegal);
        }
        if (isApkLegal) {
            LogUtil.installApk(filePath);
        } else {
            LogUtil.e("DownloadApkHelper", "apk error url=" + url);
            CommonUtils.deleteFileByPath(filePath);
        }
    }

    /**
     * 下载Apk包
     */
    public static boolean downloadApk(final Context context, final String url,
            final boolean openNow, final boolean doubleCheck, final String md5) {
        // Returns true only when a new request was enqueued. A duplicate url, reuse of an existing
        // file, or any failure returns false.
        if (context == null || TextUtils.isEmpty(url)) {
            LogUtil.i("DownloadApkHelper",
                    "download url is null or length = 0");
            return false;
        }

        // A url still mapped to an enqueued download is rejected, so the same APK is not queued
        // twice.
        if (downloadUrls.containsValue(url)) {
            LogUtil.i("DownloadApkHelper", "file is download! so return. "
                    + url);
            return false;
        }

        // Counts as writable only when CommonUtils reports enough storage and the public Downloads
        // directory exists as a directory or mkdirs creates it.
        boolean sdCardWritable = false;
        final String typePictures = Environment.DIRECTORY_DOWNLOADS;
        if (CommonUtils.hasMinimumStorage()) {
            boolean bNeedCreate = false;
            File dir = Environment.getExternalStoragePublicDirectory(typePictures);
            if (!(dir.exists() && dir.isDirectory())) {
                if (dir.mkdirs()) {
                    bNeedCreate = true;
                }
            } else {
                bNeedCreate = true;
            }
            if (bNeedCreate) {
                sdCardWritable = true;
            }
        }
        if (!sdCardWritable) {
            return false;
        }

        boolean downloadExist = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                String filePath = getDownloadPath(getFileName(url));
                File file = new File(filePath);
                if (file.exists()) {
                    downloadExist = true;
                }
            } catch (Exception e) {
                LogUtil.e("DownloadApkHelper", e.getMessage());
            }
        }

        // If a file is already at the target path and openNow is set, the archive's package is
        // launched when it is installed. Otherwise, with doubleCheck, the existing file is
        // verified and then installed or deleted. Without either of these, control falls through
        // and the url is downloaded again.
        if (downloadExist) {
            final String filePath = getDownloadPath(getFileName(url));
            if (openNow) {
                String packageName = null;
                if (!TextUtils.isEmpty(filePath)) {
                    PackageInfo info = BaseApplication.getApplication()
                            .getPackageManager()
                            .getPackageArchiveInfo(filePath,
                                    PackageManager.GET_ACTIVITIES);
                    if (info != null)
                        packageName = info.packageName;
                }
                if (!TextUtils.isEmpty(packageName)
                        && CommonUtils.isPackageInstalled(packageName)) {
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        Intent intent = packageManager
                                .getLaunchIntentForPackage(packageName);
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        return false;
                    } catch (Exception e) {
                        LogUtil.e("DownloadApkHelper", e.getMessage());
                    }
                }
            }
            if (doubleCheck && CommonUtils.fileExists(filePath)) {
                verifyApk(url, md5, filePath);
                return false;
            }
        }

        try {
            DownloadManager downloadManager = (DownloadManager) BaseApplication
                    .getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                String fileName = getFileName(url);
                String filePath = getDownloadPath(fileName);
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(url));
                request.setTitle(fileName);
                request.setMimeType("application/vnd.android.package-archive");
                request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, fileName);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Both maps are filled right after enqueue, so the poll task, which looks entries
                // up by this id, finds them on its first run.
                long downloadId = downloadManager.enqueue(request);
                downloadUrls.put(downloadId, url);
                downloadPaths.put(downloadId, filePath);

                LogUtil.d("DownloadApkHelper", "start download app: " + url);
                ToastUtil.showOnMain(false, BaseApplication.getApplication().getString(ResourceIds.meitu_webview_start_download) + fileName, Toast.LENGTH_SHORT);

                DownloadManager.Query query = new DownloadManager.Query();
                Timer timer = new Timer();
                // Polls at once and then every 1000 ms on the Timer's thread; the task cancels the
                // timer when the download succeeds or fails.
                timer.schedule(new DownloadPollTask(downloadManager, query, downloadId, url, md5, filePath, timer), 0, 1000);
                return true;
            }
        } catch (Exception e) {
            LogUtil.e("DownloadApkHelper", e.getMessage());
            ToastUtil.showOnMain(false, BaseApplication.getApplication().getString(ResourceIds.meitu_webview_download_failed), Toast.LENGTH_SHORT);
        }
        return false;
    }

    /**
     * 获取apk包文件名
     */
    public static String getFileName(String url) {
        // When guessFileName gives null, the name is the url's hash in hex plus ".apk", so a given
        // url maps to the same file on every call.
        String fileName = URLUtil.guessFileName(url, null, null);
        if (fileName == null) {
            fileName = Integer.toHexString(url.hashCode()) + ".apk";
        }
        return fileName;
    }

    /**
     * 获取apk文件路径
     */
    public static String getDownloadPath(String fileName) {
        // Same public Downloads directory the request targets, so the existence check and the
        // recorded path match the downloaded file.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + fileName;
    }
}
