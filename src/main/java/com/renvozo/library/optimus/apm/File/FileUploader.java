/*
 * Uploads a list of ApmFiles and blocks until each one has reported back, collecting the JSON
 * results. startUpload sizes a CountDownLatch to the file count, serves cached results directly
 * and hands the other files to FileUploadHelper.onUploadStart with a callback. Each success,
 * failure, token error or cache hit counts the latch down once. Results are added to resultList
 * under the instance lock, and failures go into the caller's exception list. cancel can run on
 * another thread: it stops each upload and drains the latch so a blocked startUpload returns.
 */
package com.renvozo.library.optimus.apm.File;

import android.text.TextUtils;

import com.renvozo.library.optimus.apm.ApmCall;
import com.renvozo.library.optimus.apm.FileUploadHelper;
import com.renvozo.library.optimus.apm.UploadException;
import com.renvozo.library.optimus.apm.utils.ApmLogger;
import com.renvozo.mtuploader.bean.MtUploadBean;

import app.upload.UploadCallback;
import app.upload.UploadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploader implements ApmCall{

    /**
     * Keys added to each result object: the local file path, and org_collect, which is 1 for a
     * fresh upload and 0 for a cached result.
     */
    public static final String FILE_PATH = "fpath";
    public static final String ORG_COLLECT = "org_collect";

    public List<ApmFile> apmFiles;
    public String uploadKey;
    /**
     * Volatile because callbacks and cancel read it from other threads. It is assigned only in
     * startUpload, so a cancel that runs before then finds it null and skips draining.
     */
    public volatile CountDownLatch mCountDownLatch;
    public ArrayList<JSONObject> resultList;
    /**
     * Kept so that cancel clears the helper's tracking entries with the same Wi-Fi mode the
     * uploads started with.
     */
    public boolean mOnlyUploadInWifi;

    public volatile boolean isCanceled = false;

    public FileUploader(List<ApmFile> files, String uploadKey){
        this.apmFiles = files;
        this.uploadKey = uploadKey;
    }

    public ArrayList<JSONObject> startUpload(final UploadResultCache uploadResultCache, final boolean onlyUploadInWifi,
                                      final List<UploadException> exceptionList){
        if (ApmLogger.isLogOpen()){
            ApmLogger.d("apm startUpload start " + (apmFiles == null ? 0 : apmFiles.size()));
        }
        // Returns null rather than an empty list when there is nothing to upload. Callers also get
        // null when no result was ever collected.
        if (apmFiles == null || apmFiles.size() == 0){
            return null;
        }
        mOnlyUploadInWifi = onlyUploadInWifi;
        final int size = apmFiles.size();
        mCountDownLatch = new CountDownLatch(size);

        for (int i = 0 ; i < apmFiles.size(); i++) {
            // Checked before each file. If uploads are restricted to Wi-Fi and the device is now
            // on mobile data, the loop stops and returns a copy of the results gathered so far,
            // without waiting on the latch.
            if (!FileUploadHelper.canUploadFile(onlyUploadInWifi)) {
                synchronized (this) {
                    return resultList == null ? null : new ArrayList<>(resultList);
                }
            }
            ApmFile apmFile = apmFiles.get(i);
            final String path = apmFile.getFile().getAbsolutePath();
            final String savedUploadId = apmFile.getUploadId();
            final boolean allowLoadFromCache = apmFile.isAllowLoadFromCache();
            // A non-empty cached string counts as a success. onFileUploadSuccess records it with
            // org_collect 0 and counts the latch down, and no upload starts for this file.
            if (allowLoadFromCache) {
                String resultStringFromCache = uploadResultCache.get(path);
                if (ApmLogger.isLogOpen()) {
                    ApmLogger.d("loadFromCache : path=" + path + ",result=" + resultStringFromCache);
                }
                if (!TextUtils.isEmpty(resultStringFromCache)) {
                    onFileUploadSuccess(path, resultStringFromCache, onlyUploadInWifi, true);
                    continue;
                }
            }

            UploadCallback mtUploadCallback = new UploadCallback() {
                @Override
                public void onStart(String id) {
                    if (ApmLogger.isLogOpen()) {
                        ApmLogger.d("mtUploadCallback onStart id=" + id);
                    }
                }

                @Override
                public void onSuccess(String id, String result) {
                    onFileUploadSuccess(path, result, onlyUploadInWifi, false);

                    // The cache is written after onFileUploadSuccess has counted the latch down,
                    // so a waiting startUpload may already have returned before the save happens.
                    if (allowLoadFromCache) {
                        uploadResultCache.save(path, result);
                    }
                    if (ApmLogger.isLogOpen()) {
                        ApmLogger.d("mtUploadCallback onSuccess id=" + id + " result=" + result);
                    }
                }

                @Override
                public void onRetry(String id, int retryCount) {
                    if (ApmLogger.isLogOpen()) {
                        ApmLogger.d("mtUploadCallback onRetry id=" + id + " retryCount=" + retryCount);
                    }
                }

                @Override
                public void onProgress(String id, int progress) {
                    if (ApmLogger.isLogOpen()) {
                        ApmLogger.d("mtUploadCallback onProgress id=" + id + " progress=" + progress);
                    }
                }

                @Override
                public void onFail(String id, int failCode, String msg) {
                    // A failure counts down once, just as a success does, so the latch reaches
                    // zero once every file has reported either way. The file's saved upload id is
                    // also passed to queueUploadRecord.
                    exceptionList.add(new UploadException(id, failCode, msg));
                    FileUploadHelper.onUploadComplete(onlyUploadInWifi, path, uploadKey);
                    mCountDownLatch.countDown();
                    UploadManager.queueUploadRecord(uploadKey, savedUploadId);
                    if (ApmLogger.isLogOpen()) {
                        ApmLogger.d("mtUploadCallback onFail id=" + id + " failCode=" + failCode + " msg=" + msg);
                    }

                }

                @Override
                public void onGetTokenError(String id, int errorCode, String msg){
                    // Unlike onFail, a token error does not pass the saved id to
                    // queueUploadRecord.
                    exceptionList.add(new UploadException(id, errorCode, msg));
                    FileUploadHelper.onUploadComplete(onlyUploadInWifi, path, uploadKey);
                    mCountDownLatch.countDown();
                    if (ApmLogger.isLogOpen()) {
                        ApmLogger.d("mtUploadCallback onGetTokenError id=" + id + " code=" + errorCode + " msg=" + msg);
                    }

                }
            };
            MtUploadBean mUploadBeans = new MtUploadBean(null, path, mtUploadCallback);
            // The saved id is set on the bean only when present; otherwise the bean keeps the id
            // it got at construction.
            if (savedUploadId != null) {
                mUploadBeans.setId(savedUploadId);
            }
            mUploadBeans.setUploadKey(uploadKey);
            mUploadBeans.setFileType(apmFile.getType());
            mUploadBeans.setRequestTokenBean(apmFile.getRequestTokenBean());

            if (ApmLogger.isLogOpen()) {
                ApmLogger.d( "onUploadStart " );
            }
            FileUploadHelper.onUploadStart(onlyUploadInWifi, mUploadBeans);
            if (ApmLogger.isLogOpen()) {
                ApmLogger.d( "onUploadStart end" );
            }
        }
        try {
            if (ApmLogger.isLogOpen()){
                ApmLogger.d("mCountDownLatch.wait");
            }
            // Waits until every file has counted down once or cancel drains the latch. An
            // interrupt is logged and the results so far are returned. This path returns the live
            // list that callbacks add to, whereas the early exit returns a copy.
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            if (ApmLogger.isLogOpen()){
                ApmLogger.e("mCountDownLatch.wait error.", e);
            }
        }
        return resultList;
    }

    /**
     * Creates resultList lazily under the lock. A result that is not valid JSON is logged and
     * dropped, but the latch still counts down, so one bad response cannot leave startUpload
     * blocked.
     */
    private void onFileUploadSuccess(String fpath, String res, boolean onlyUploadInWifi, boolean fromCache) {
        FileUploadHelper.onUploadComplete(onlyUploadInWifi, fpath, uploadKey);
        synchronized (this) {
            if (resultList == null) {
                resultList = new ArrayList<>();
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(res);
            jsonObject.put(FILE_PATH, fpath);
            jsonObject.put(ORG_COLLECT, fromCache ? 0 : 1);
            synchronized (this) {
                resultList.add(jsonObject);
            }
        } catch (JSONException e) {
            ApmLogger.e("onFileUploadSuccess error.", e);
        }
        mCountDownLatch.countDown();
    }

    @Override
    public void cancel() {
        if (!isCanceled && apmFiles != null) {
            isCanceled = true;
            for (ApmFile file : apmFiles) {
                if (file != null && file.getFile() != null ) {
                    String filePath = file.getFile().getAbsolutePath();
                    UploadManager.stopUpload(uploadKey, filePath);
                    FileUploadHelper.onUploadComplete(mOnlyUploadInWifi, filePath, uploadKey);
                }
            }

            // Copied to a local so the loop keeps working on one latch even if the field is
            // reassigned meanwhile.
            CountDownLatch countDownLatch = mCountDownLatch;
            while (countDownLatch != null && countDownLatch.getCount() > 0) {
                countDownLatch.countDown();
            }
            if (ApmLogger.isLogOpen()){
                ApmLogger.d("fileUploader cancel !");
            }
        }
    }

    @Override
    public boolean isCanceled() {
        return isCanceled;
    }
}
