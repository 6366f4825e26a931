/*
 * Drives APM uploads: the public entry points check that the native data library loaded and
 * replace null data with an empty array. Each then wraps the work in an ApmRunnable that runs on
 * the caller's thread or through ThreadUtils.execute. A runnable passes cancel, GDPR and strategy
 * checks, may compress and upload files, processes the payload with DataProcessor, sends it with
 * ApmHttpCall and reports progress to an ApmStateListener. When the context enables caching,
 * failed sends go to DataCache, and activeCached later replays them with CacheRunnable.
 */
package com.renvozo.library.optimus.apm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.optimus.apm.File.ApmFile;
import com.renvozo.library.optimus.apm.File.FileUploader;
import com.renvozo.library.optimus.apm.cache.DataCache;
import com.renvozo.library.optimus.apm.utils.ApmLogger;
import com.renvozo.library.optimus.apm.utils.CompressUtil;
import com.renvozo.library.optimus.apm.utils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ApmImpl extends Apm {

    /**
     * Cached entries from the last activeCached batch whose listener has not yet reported
     * onComplete; activeCached sets it to the batch size and each onComplete decrements it.
     */
    public AtomicInteger mUploadingCount = new AtomicInteger(0);

    /**
     * Loads the native libraries first, since the upload paths below check
     * DataProcessor.isLibLoaded() and stop when it is false.
     */
    public ApmImpl(Context context) {
        DataProcessor.loadLibrariesOnce(context);
        if (ApmLogger.isLogOpen()) {
            ApmLogger.d("ApmImpl init() call and DataProcessor.isLibLoaded()=" + DataProcessor.isLibLoaded());
        }
    }

    /**
     * Resends entries stored in DataCache, one CacheRunnable per entry on the ThreadUtils
     * executor. Does nothing while the library is not loaded or an earlier batch is in flight:
     * with 3 cached entries the counter becomes 3, and only after all three onComplete callbacks
     * bring it back to 0 can a later call start another batch.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void activeCached() {

        if (!DataProcessor.isLibLoaded()) {
            return;
        }
        int unCompleteSize = mUploadingCount.get();
        if (unCompleteSize > 0) {
            ApmLogger.d("activeCached upload retry waiting..");
            return;
        }
        List<DataCache.CacheBean> caches = DataCache.get().readCaches();
        if (caches != null && caches.size() > 0) {
            ApmLogger.d(String.format("cache upload size = %d", caches.size()));
            mUploadingCount.set(caches.size());
            for (final DataCache.CacheBean cacheBean : caches) {
                CacheRunnable runnable = new CacheRunnable(new ApmRealCall(), cacheBean,
                        new ApmStateListener() {
                            @Override
                            public void onComplete(boolean isSuccess, ApmResponse apmResponse) {
                                mUploadingCount.decrementAndGet();
                                ApmLogger.d(String.format("cache upload onComplete: success[%s], logType = %s",
                                        isSuccess, cacheBean.tag));
                            }

                            @Override
                            public void onStart() {
                                ApmLogger.d(String.format("cache upload onStart; logType = %s", cacheBean.tag));
                            }

                            @Override
                            public void onPreUploadFile(List<ApmFile> files) {

                            }

                            @Override
                            public void onUploadFileComplete(int allFileSize, int successFileSize) {

                            }
                        });
                ThreadUtils.execute(runnable);
            }
        }
    }

    /**
     * Key handed to FileUploader; "apm" is used when mUploadKey is null or empty.
     */
    public String getUploadKey() {
        if (TextUtils.isEmpty(mUploadKey)) {
            return "apm";  // 默认值
        } else {
            return mUploadKey;
        }
    }

    /**
     * Runs a PreUploadRunnable on the caller's thread with the request's call and files and
     * returns its response; a null request yields the empty-request error without running
     * anything.
     */
    @Override
    public ApmResponse preUpload(ApmRequest request, ApmStateListener listener) {
        if (request == null) {
            return ErrorResponseFactory.emptyRequest();
        }
        PreUploadRunnable runnable = new PreUploadRunnable(this, request.mCall, request.getFiles(), listener);
        runnable.run();
        return runnable.getResponse();
    }

    /**
     * Runs on the ThreadUtils executor when the request is async, otherwise on the caller's
     * thread. A missing library is reported to the listener, if any, as onComplete(false); a null
     * request returns with no callback.
     */
    @Override
    public void upload(ApmRequest request, ApmStateListener listener) {
        if (!DataProcessor.isLibLoaded()) {
            if (listener != null) {
                listener.onComplete(false, ErrorResponseFactory.libLoadedFailed());
            }
            return;
        }
        if (request == null) {
            return;
        }
        byte[] data = request.getData();
        if (data == null) {
            data = "".getBytes();
        }
        // Passing request.mCall means ApmRequest.cancel() reaches this runnable, since both share
        // one ApmRealCall.
        ApmRunnable runnable = new ApmRunnable(
                request.mCall, request.getLogType(), data, request.getFiles(), listener);

        if (request.isAsync()) {
            ThreadUtils.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Builds a fresh ApmRealCall that is not returned to the caller, so this upload has no outside
     * handle for cancelling it.
     */
    @Override
    public void uploadAsync(String logType, byte[] data, List<ApmFile> files, ApmStateListener listener) {

        if (!DataProcessor.isLibLoaded()) {
            if (listener != null) {
                listener.onComplete(false, ErrorResponseFactory.libLoadedFailed());
            }
            return;
        }
        if (data == null) {
            data = "".getBytes();
        }
        ApmRealCall call = new ApmRealCall();
        ApmRunnable runnable = new ApmRunnable(call, logType, data, files, listener);
        ThreadUtils.execute(runnable);
    }

    /**
     * Runs on the caller's thread and returns the stored response; a missing library is reported
     * only through the return value, not the listener.
     */
    @Override
    public ApmResponse uploadSync(String logType, byte[] data, List<ApmFile> files, ApmStateListener listener) {

        if (!DataProcessor.isLibLoaded()) {
            return ErrorResponseFactory.libLoadedFailed();
        }
        if (data == null) {
            data = "".getBytes();
        }
        ApmRealCall call = new ApmRealCall();
        ApmRunnable runnable = new ApmRunnable(call, logType, data, files, listener);
        runnable.run();
        return runnable.mResponse;
    }

    @Override
    public ApmResponse uploadSync(ApmRequest request) {
        return uploadSync(request, null);
    }

    /**
     * Runs on the caller's thread regardless of the request's async flag and returns the response
     * the runnable stored.
     */
    @Override
    public ApmResponse uploadSync(ApmRequest request, ApmStateListener listener) {
        if (request == null) {
            return ErrorResponseFactory.emptyRequest();
        }
        byte[] data = request.getData();
        if (data == null) {
            data = "".getBytes();
        }
        ApmRunnable runnable = new ApmRunnable(request.mCall, request.getLogType(), data, request.getFiles(), listener);
        runnable.run();
        return runnable.mResponse;
    }


    /**
     * One upload job; mResponse holds the outcome that synchronous callers read after run()
     * returns. Subclasses change where the payload comes from and what follows the HTTP reply by
     * overriding getProcessedData and handleHttpResponse.
     */
    public class ApmRunnable implements Runnable {
        public ApmRealCall call;
        public ApmStateListener apmStateListener;
        public String logType;
        public byte[] data;
        public List<ApmFile> files;
        public DataCache dataCache;
        public ApmResponse mResponse;
        /**
         * Set by the first afterUpload that passes its cancel check; a second afterUpload on the
         * same runnable is answered as cancelled.
         */
        public boolean isUploadComplete = false;

        public ApmRunnable(ApmRealCall call, String logType, byte[] data, List<ApmFile> files, ApmStateListener listener) {
            this.call = call;
            this.logType = logType;
            this.data = data;
            this.files = files;
            this.dataCache = DataCache.get();
            this.apmStateListener = listener;
        }

        /**
         * After onStart come three early exits (call cancelled, GDPR mode, logType filtered by
         * strategy), each storing an error in mResponse and reporting onComplete(false). With no
         * files it goes straight to afterUpload; otherwise it compresses and uploads the files
         * first.
         */
        public void doRun() {
            if (ApmLogger.isLogOpen()) {
                ApmLogger.d("apm start. " + Integer.toHexString(hashCode()));
            }

            if (apmStateListener != null) {
                apmStateListener.onStart();
            }

            if (call.isCanceled()) {
                if (ApmLogger.isLogOpen()) {
                    ApmLogger.d("apm canceled. 0");
                }
                ApmResponse response = ErrorResponseFactory.callCanceled();
                mResponse = response;
                if (apmStateListener != null) {
                    apmStateListener.onComplete(false, response);
                }
                return;
            }

            if (mApmContext.isGDPR()) {
                if (ApmLogger.isLogOpen()) {
                    ApmLogger.d("apm isGDPR. canceled. 1");
                }
                ApmResponse response = ErrorResponseFactory.callCanceledByGDPR();
                mResponse = response;
                if (apmStateListener != null) {
                    apmStateListener.onComplete(false, response);
                }
                return;
            }

            /* strategy部分 */
            if (ApmFilterStrategy.checkStrategyFilter(mApmContext, logType)) {
                ApmResponse response = ErrorResponseFactory.callCanceledByStrategy();
                mResponse = response;
                if (apmStateListener != null) {
                    apmStateListener.onComplete(false, response);
                }
                return;
            }

            // A null or empty file list skips compression and file upload, so afterUpload gets
            // null results.
            if (files == null || files.size() == 0) {   //没有文件上传
                mResponse = afterUpload(null, call);
            } else {
                if (ApmLogger.isLogOpen()) {
                    ApmLogger.d("apm file compress start... filesize=" + files.size());
                }
                // The call is passed so compression can see cancellation; the returned temporary
                // files are deleted on the cancel exit below or at the end of this branch.
                List<File> compressedFiles = CompressUtil.compressApmFileIfNeeded(files, true, call);
                if (call.isCanceled()) {
                    mResponse = ErrorResponseFactory.callCanceled();
                    CompressUtil.deleteCompressedFiles(compressedFiles);
                    if (apmStateListener != null) {
                        apmStateListener.onComplete(false, mResponse);
                    }
                    return;
                }
                if (apmStateListener != null) {
                    apmStateListener.onPreUploadFile(files);
                }
                FileUploader upLoader = new FileUploader(files, getUploadKey());
                if (ApmLogger.isLogOpen()) {
                    ApmLogger.d("apm file mid 01...");
                }
                // Registers the uploader so ApmRealCall.cancel() during the upload also cancels
                // it; callFinish unregisters it once startUpload returns.
                call.callStart(upLoader);
                if (ApmLogger.isLogOpen()) {
                    ApmLogger.d("apm file mid 02...");
                }
                if (!call.isCanceled()) {
                    // Upload errors go into the call's exception list, which afterUpload attaches
                    // to the response; afterUpload reports the size of the returned list as the
                    // success count.
                    ArrayList<JSONObject> fileUploadRes = upLoader.startUpload(mUploadResultCache,
                            mOnlyUploadFileInWifi, call.getExceptionsList());
                    call.callFinish();
                    if (ApmLogger.isLogOpen()) {
                        ApmLogger.d("apm file mid 03...");
                    }
                    mResponse = afterUpload(fileUploadRes, call);
                    if (ApmLogger.isLogOpen()) {
                        ApmLogger.d("apm file mid 04...");
                    }
                }
                if (compressedFiles != null) {
                    for (int i = 0; i < compressedFiles.size(); i++) {
                        File compressFile = compressedFiles.get(i);
                        compressFile.delete();
                        if(ApmLogger.isLogOpen()){
                            ApmLogger.d("apm file delete " + compressFile.getPath());
                        }
                    }
                }
            }
            if (ApmLogger.isLogOpen()) {
                ApmLogger.d("apm run() end. " + Integer.toHexString(hashCode()));
            }
        }

        /**
         * Prefixes the thread name with "apm_" while the job runs, e.g. "pool-1-thread-2" becomes
         * "apm_pool-1-thread-2", and restores it in finally.
         */
        @Override
        public void run() {
            final Thread currentThread = Thread.currentThread();
            final String oldName = currentThread.getName();
            try {
                currentThread.setName("apm_" + oldName);
                doRun();
            } catch (Throwable e) {
                ApmLogger.e("doRun", e);
                // A Throwable from doRun becomes an error response only when no response was
                // stored yet, so an outcome already recorded is kept; an exception thrown by the
                // listener here is logged and swallowed.
                if (mResponse == null) {
                    ApmResponse response = new ApmResponse();
                    response.setErrorInfo("apm doRun exception: " + e);
                    mResponse = response;
                    if (apmStateListener != null) {
                        try {
                            apmStateListener.onComplete(false, response);
                        } catch (Throwable t) {
                            ApmLogger.e("doRun onComplete", t);
                        }
                    }
                }
            } finally {
                currentThread.setName(oldName);
            }
        }

        /**
         * Passes context, logType, raw data and file results to DataProcessor.process;
         * CacheRunnable overrides this to resend stored bytes.
         */
        public byte[] getProcessedData(ArrayList<JSONObject> fileUploadRes) {
            return DataProcessor.process(mApmContext, logType, data, fileUploadRes);
        }

        /**
         * Caches the processed payload under logType only when caching is enabled and the response
         * is non-null and unsuccessful; a null response is never cached.
         */
        public void handleHttpResponse(ApmResponse apmResponse, byte[] processedData) {
            if (getApmContext().isCacheEnable()) {
                if (apmResponse != null && !apmResponse.isSuccess()) {
                    ApmLogger.d("upload failed! cache for next upload, logType=" + logType);
                    dataCache.put(logType, processedData);
                }
            }
        }

        /**
         * Rejects cancelled or repeated calls, reports file counts, stops when file results are
         * required but absent, then notifies the proxy client, builds the payload and sends it
         * with ApmHttpCall. The return value becomes mResponse in doRun.
         */
        public ApmResponse afterUpload(ArrayList<JSONObject> fileUploadRes, ApmRealCall call) {
            if (ApmLogger.isLogOpen()) {
                ApmLogger.d("apm afterUpload start...");
            }
            if (isUploadComplete || call.isCanceled()) {
                ApmResponse response = ErrorResponseFactory.callCanceled();
                response.setExceptionsList(call.getExceptionsList());
                response.setFileUploadResult(fileUploadRes);
                if (ApmLogger.isLogOpen()) {
                    ApmLogger.d("apm canceled. 2");
                }
                if (apmStateListener != null) {
                    apmStateListener.onComplete(false, response);
                }
                return response;
            }
            isUploadComplete = true;
            // Counts are reported only when a file list was given; 3 files with 2 result objects
            // gives onUploadFileComplete(3, 2), and null results count as 0.
            if (files != null && apmStateListener != null) {
                int fileSize = files.size();
                int successCount = fileUploadRes == null ? 0 : fileUploadRes.size();
                if (ApmLogger.isLogOpen()) {
                    ApmLogger.d("apm onUploadFileComplete fileSize=" + fileSize + " successCount=" + successCount);
                }
                apmStateListener.onUploadFileComplete(fileSize, successCount);
            }
            // Unless mUploadWithoutFile is set, absent or empty results end here with an error and
            // onComplete(false) and nothing is sent; with no files fileUploadRes is null, so this
            // applies then as well.
            if (!mUploadWithoutFile && (fileUploadRes == null || fileUploadRes.isEmpty())) {  //上传文件失败
                ApmResponse response = new ApmResponse();
                response.setExceptionsList(call.getExceptionsList());
                response.setErrorInfo("upload without file : false");
                if (ApmLogger.isLogOpen()) {
                    ApmLogger.d("apm onComplete, " + response.getErrorInfo());
                }
                if (apmStateListener != null) {
                    apmStateListener.onComplete(false, response);
                }
                return response;
            }
            mApmProxyClient.afterFileUploadComplete(fileUploadRes);
            byte[] processedData = getProcessedData(fileUploadRes);
            ApmResponse apmResponse = null;
            apmResponse = new ApmHttpCall(mApmProxyClient).call(mApmContext,
                    call, processedData, fileUploadRes, apmStateListener);
            handleHttpResponse(apmResponse, processedData);
            if (ApmLogger.isLogOpen()) {
                ApmLogger.d("apm afterUpload end...");
            }
            return apmResponse;
        }
    }

    /**
     * 用于重传。
     */
    public class CacheRunnable extends ApmRunnable {
        public DataCache.CacheBean cacheBean;

        /**
         * Null data and null files send doRun down the no-file path; the entry's tag becomes
         * logType and getProcessedData supplies its bytes.
         */
        public CacheRunnable(ApmRealCall call, DataCache.CacheBean bean, ApmStateListener listener) {
            super(call, bean.tag, null, null, listener);
            this.cacheBean = bean;
        }

        @Override
        public byte[] getProcessedData(ArrayList<JSONObject> fileUploadRes) {
            return cacheBean.data;
        }

        /**
         * Removes the entry only on a successful response; on failure it stays in DataCache for
         * the next activeCached and is not stored a second time.
         */
        @Override
        public void handleHttpResponse(ApmResponse apmResponse, byte[] processedData) {
            if (apmResponse != null && apmResponse.isSuccess()) {
                DataCache.get().remove(cacheBean);
            }
        }
    }
}
