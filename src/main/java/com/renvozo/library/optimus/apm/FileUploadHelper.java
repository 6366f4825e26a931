/*
 * Tracks Wi-Fi-only uploads so they can be stopped when the device moves to mobile data.
 * initNetState sets isMobileNet at startup, and onNetStateChange updates it. onUploadStart
 * registers the path and key of each Wi-Fi-only upload before starting it, and onUploadComplete
 * removes the first matching entry. stopUploadOnMobileNet stops every registered upload while on
 * mobile data. All list access holds the list's own lock.
 */
package com.renvozo.library.optimus.apm;

import android.content.Context;

import com.renvozo.mtuploader.bean.MtUploadBean;

import app.common.util.CommonUtils;
import app.upload.UploadManager;

import java.util.LinkedList;
import java.util.List;

public class FileUploadHelper {

    public static class UploadEntry {

        public String path;
        public String key;

        public UploadEntry(String path, String key) {
            this.path = path;
            this.key = key;
        }
    }

    public static final List<UploadEntry> uploadFilesList = new LinkedList<>();

    public static volatile boolean isMobileNet = false;

    public static boolean canUploadFile(boolean onlyInWifi) {
        if (!onlyInWifi) {
            return true;
        }
        // With Wi-Fi only, uploading is allowed unless on mobile data. initNetState sets the flag
        // to false when no network is usable at all, so that case also allows uploading.
        return !isMobileNet;
    }

    // 获取初始网络状态
    public static void initNetState(Context context) {
        boolean wifiConnected = CommonUtils.isWifiConnected(context);
        boolean networkUsable = CommonUtils.isNetworkUsable(context);
        isMobileNet = !wifiConnected && networkUsable;
    }

    // 当前网络状态变化
    public static void onNetStateChange(boolean isMobile) {
        FileUploadHelper.isMobileNet = isMobile;
        stopUploadOnMobileNet();
    }

    public static void onUploadComplete(boolean onlyInWifi, String path, String key) {
        if (path == null || key == null) {
            return;
        }

        // Only Wi-Fi-only uploads are registered, so other calls return here. Only the first entry
        // matching both path and key is removed, and any duplicate entries stay in the list.
        if (!onlyInWifi) {
            return;
        }
        synchronized (uploadFilesList) {
            for (int i = 0; i < uploadFilesList.size(); i++) {
                UploadEntry entry = uploadFilesList.get(i);
                if (entry != null && path.equals(entry.path) && key.equals(entry.key)) {
                    uploadFilesList.remove(i);
                    break;
                }
            }
        }
    }

    public static void onUploadStart(boolean onlyInWifi, MtUploadBean bean) {
        String filePath = bean.getFile();
        if (filePath == null) {
            return;
        }

        if (!onlyInWifi) {
            UploadManager.startUpload(bean);
            return;
        }

        synchronized (uploadFilesList) {
            uploadFilesList.add(new UploadEntry(filePath, bean.getUploadKey()));
        }
        UploadManager.startUpload(bean);
    }

    public static void stopUploadOnMobileNet() {
        // Entries are not removed here. They leave the list through onUploadComplete, which the
        // uploader's callbacks and cancel call.
        if (!isMobileNet) {
            return;
        }

        synchronized (uploadFilesList) {
            for (int i = 0; i < uploadFilesList.size(); i++) {
                UploadEntry entry = uploadFilesList.get(i);
                if (entry != null) {
                    UploadManager.stopUpload(entry.key, entry.path);
                }
            }
        }
    }
}
