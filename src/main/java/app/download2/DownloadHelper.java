/*
 * Starts DownloadManager downloads for APKs and images without polling or verification, and
 * records each id with its url and local path in two static maps that are separate from
 * ApkDownloadHelper's. downloadApk rejects a url that is already recorded, deletes any older file
 * with the same name, enqueues the request and reports the destination to an optional
 * DownloadCallback. saveImage enqueues a hidden download to a path from PathUtils and registers it
 * in the same maps, so downloadApk then refuses that url.
 */
package app.download2;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.renvozo.library.application.BaseApplication;

import app.common.library.helper.toast.ToastUtil;
import app.common.util.CommonUtils;
import app.lib.webview.ResourceIds;
import app.webh5.modular.LogUtil;
import app.webh5.modular.PathUtils;

import java.io.File;
import java.util.HashMap;

public class DownloadHelper {

    /**
     * Download id to url; containsValue on this map is the duplicate check in downloadApk.
     */
    public static HashMap<Long, String> downloadUrls = new HashMap<>();
    public static HashMap<Long, String> downloadPaths = new HashMap<>();

    public static boolean downloadApk(final String url, final DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.i("DownloadHelper", "download url is null or length = 0");
            return false;
        }

        if (downloadUrls.containsValue(url)) {
            LogUtil.i("DownloadHelper", "file is downloading! so return. " + url);
            return false;
        }

        // Proceeds only when storage is sufficient and the public Downloads directory exists or
        // can be created.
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

        Application context = BaseApplication.getApplication();
        // If guessFileName yields null, the fixed name application.apk is used, so all such urls
        // share one destination.
        String fileName = URLUtil.guessFileName(url, null, null);
        if (fileName == null)
            fileName = "application.apk";
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + fileName;
        File file = new File(filePath);
        // An earlier file with this name is deleted first so the name is free for the new
        // download, whose path is reported as savePath. The delete result is only logged.
        if (file.exists()) {
            // 删除原文件
            boolean result = file.delete();
            LogUtil.i("DownloadHelper", fileName + " apk file exist, delete it, result: " + result);
        }

        try {
            // Errors from here on, including a url scheme that Request rejects, reach the catch
            // below, which shows the failure toast and returns false.
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(fileName);
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            long downloadId = downloadManager.enqueue(request);
            downloadUrls.put(downloadId, url);
            String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + fileName;
            downloadPaths.put(downloadId, savePath);

            LogUtil.d("DownloadHelper", "start download app: " + url);
            ToastUtil.showOnMain(false, context.getString(ResourceIds.meitu_webview_start_download) + fileName, Toast.LENGTH_SHORT);

            // The callback gets the same path stored in downloadPaths, after the request is
            // queued.
            if (callback != null) {
                callback.onDownloadStarted(url, savePath);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showOnMain(false, context.getString(ResourceIds.meitu_webview_download_failed), Toast.LENGTH_SHORT);
        }
        return false;
    }


    /**
     * Unlike downloadApk, checks storage only and does not look for an enqueued download of the
     * same url.
     */
    public static boolean saveImage(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.i("DownloadHelper", "download url is null or length = 0");
            return false;
        }

        if (!CommonUtils.hasMinimumStorage()) {
            LogUtil.i("DownloadHelper", "SD Card can not Write");
            return false;
        }

        Application context = BaseApplication.getApplication();
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The destination is a file Uri built from PathUtils. The download is hidden from the
            // Downloads UI and offered to the media scanner.
            File file = new File(PathUtils.getDownloadPath(url));
            Uri uri = Uri.fromFile(file);
            request.setDestinationUri(uri);
            request.setVisibleInDownloadsUi(false);
            // The MIME type is looked up from the url's extension; for an unknown extension
            // getMimeTypeFromExtension returns null, and null is what gets passed.
            String mineType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            request.setMimeType(mineType);
            request.allowScanningByMediaScanner();

            long downloadId = downloadManager.enqueue(request);
            downloadUrls.put(downloadId, url);
            downloadPaths.put(downloadId, file.getPath());

            LogUtil.d("DownloadHelper", "start save image: " + url);
            ToastUtil.showOnMain(false, BaseApplication.getApplication().getString(ResourceIds.meitu_webview_saving), Toast.LENGTH_SHORT);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showOnMain(false, BaseApplication.getApplication().getString(ResourceIds.meitu_webview_download_failed), Toast.LENGTH_SHORT);
        }
        return false;
    }
}
