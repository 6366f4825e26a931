/*
 * Runs a pre-upload of files for one APM call and leaves the outcome in mResponse. It checks
 * cancellation, the context's GDPR flag and an empty file list, compresses files where needed and
 * reports the files to the listener. Then it registers a FileUploader with the call and blocks on
 * its startUpload. Cancellation is checked again after compression and after registration. Every
 * exit after onStart calls onComplete exactly once, and compressed copies are deleted on every
 * exit that follows compression.
 */
package com.renvozo.library.optimus.apm;

import com.renvozo.library.optimus.apm.File.ApmFile;
import com.renvozo.library.optimus.apm.File.FileUploader;
import com.renvozo.library.optimus.apm.utils.CompressUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PreUploadRunnable implements Runnable {

    public ApmImpl mApm;

    public ApmRealCall call;
    public ApmResponse mResponse;

    public List<ApmFile> files;
    public Apm.ApmStateListener apmStateListener;

    public PreUploadRunnable(ApmImpl apm, ApmRealCall call, List<ApmFile> files, Apm.ApmStateListener listener) {
        this.mApm = apm;
        this.call = call;
        this.files = files;
        this.apmStateListener = listener;
    }

    public ApmResponse getResponse() {
        return mResponse;
    }

    @Override
    public void run() {
        // A call cancelled before starting gets no listener callback at all; only the response is
        // set.
        if (call.isCanceled()) {
            mResponse = ErrorResponseFactory.callCanceled();
            return;
        }

        if (apmStateListener != null) {
            apmStateListener.onStart();
        }

        if (mApm.mApmContext.isGDPR()) {
            mResponse = ErrorResponseFactory.callCanceledByGDPR();
            if (apmStateListener != null) {
                apmStateListener.onComplete(false, mResponse);
            }
            return;
        }

        if (files == null || files.size() == 0) {
            // No code is set on this response, unlike the factory responses, which use -1.
            mResponse = new ApmResponse();
            String errorMsg = "pre upload failed: no files";
            mResponse.setErrorInfo(errorMsg);
            if (apmStateListener != null) {
                apmStateListener.onComplete(false, mResponse);
            }
            return;
        }

        // 首先，压缩文件
        List<File> uploadCompressedFiles = CompressUtil.compressApmFileIfNeeded(files, true, call);

        // 判断 call 是否被取消，避免压缩文件之后不进行判断，之后的代码执行无意义内容
        if (call.isCanceled()) {
            // At this point the listener has had onStart, so it also gets onComplete(false).
            mResponse = ErrorResponseFactory.callCanceled();
            if (apmStateListener != null) {
                apmStateListener.onComplete(false, mResponse);
            }
            CompressUtil.deleteCompressedFiles(uploadCompressedFiles);
            return;
        }

        // 提供文件信息给业务方
        if (apmStateListener != null) {
            apmStateListener.onPreUploadFile(files);
        }

        // 上传文件（预上传）
        FileUploader fileUploader = new FileUploader(files, mApm.getUploadKey());
        call.callStart(fileUploader); // 将上传动作纳入到 call 的管理范围内
        // 判断 call 是否被取消，避免开始上传后不进行判断，之后的代码执行无意义内容
        if (call.isCanceled()) {
            mResponse = ErrorResponseFactory.callCanceled();
            if (apmStateListener != null) {
                apmStateListener.onComplete(false, mResponse);
            }
            CompressUtil.deleteCompressedFiles(uploadCompressedFiles);
            return;
        }
        // Blocks until every file reports or the uploader is cancelled. The result may be null
        // when nothing was collected or the Wi-Fi check stopped the loop, and it is stored as is.
        ArrayList<JSONObject> result = fileUploader.startUpload(mApm.mUploadResultCache, mApm.mOnlyUploadFileInWifi, call.getExceptionsList());

        // fileUploader 已完成上传文件任务，由 call 结束掉 fileUploader 的管理
        call.callFinish();

        mResponse = new ApmResponse();
        // Code 1000 is set even when some files failed; those failures are in the exception list
        // the uploader filled.
        mResponse.setCode(1000);
        mResponse.setFileUploadResult(result);
        mResponse.setExceptionsList(call.getExceptionsList());

        if (apmStateListener != null) {
            apmStateListener.onComplete(true, mResponse);
        }

        // On this path compressed copies are deleted after onComplete.
        CompressUtil.deleteCompressedFiles(uploadCompressedFiles);
    }
}
