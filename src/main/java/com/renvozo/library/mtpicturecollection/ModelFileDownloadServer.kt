/*
 * Decides which algorithm models must be fetched, and finishes the downloaded ones once every
 * download ends. collectModelsToDownload adds an AlgorithmInfo to the caller's list when the model
 * is not bundled in assets and is either missing from disk or on disk with an MD5 that differs
 * from the expected one. verifyDownloadedFiles reads the shared counters totalCount and
 * downloadedCount on each call and reports progress. Once no files remain, it checks each
 * temporary file, clears isDownloading, fires the business's onComplete and releases downloadLock.
 * Callbacks are kept per Business in one concurrent map.
 */
package com.renvozo.library.mtpicturecollection

import android.content.Context
import android.text.TextUtils

import com.renvozo.library.mtpicturecollection.core.entity.AlgorithmInfo

import app.analysis.LabAnalysisUtils2
import app.common.util.PictureLog

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

import java.io.File
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicInteger

object ModelFileDownloadServer {

    private const val LOG_TAG = "LabAnalysisUtils"

    private val executorService = lazy { Executors.newSingleThreadExecutor() }
    /**
     * Coroutines dispatched here run one at a time on the single, lazily created executor thread.
     */
    val singleThreadService: ExecutorCoroutineDispatcher by lazy { executorService.value.asCoroutineDispatcher() }

    /**
     * Treated as the number of files still outstanding, since progress is computed as (total −
     * this) / total.
     */
    @JvmField
    val downloadedCount = AtomicInteger(0) // 剩余未下载完成的文件数
    @JvmField
    val totalCount = AtomicInteger(0) // 总下载文件数

    private val clientDownloadCallback = lazy { ConcurrentHashMap<Business, DownloadCallback>() }
    /**
     * Holds one permit, which is released at the end of verifyDownloadedFiles once nothing is
     * outstanding.
     */
    @JvmField
    val downloadLock = Semaphore(1)

    @Volatile
    @JvmField
    var isDownloading: Boolean = false

    @JvmStatic
    fun notifyComplete(business: Business) {
        clientDownloadCallback.value[business]?.onComplete()
    }

    /**
     * 记录需要下载的模型
     */
    fun collectModelsToDownload(context: Context,
                                assetDir: String,
                                modelName: String,
                                items: List<AlgorithmInfo>,
                                algorithmInfos: ArrayList<AlgorithmInfo>) {
        val info = LabAnalysisUtils2.findAlgorithm(modelName, items)
        var modelShouldDownload = false
        if (LabAnalysisUtils2.isModelInAssets(context, assetDir, modelName).not()) {
            PictureLog.debug(LOG_TAG, "---没有自带模型文件:${modelName}---")
            if (LabAnalysisUtils2.isModelOnDisk(modelName).not()) {
                modelShouldDownload = true
                PictureLog.debug(LOG_TAG, "---SD卡中没有模型文件:${modelName}---")
            } else {
                val fileMd5 = LabAnalysisUtils2.computeMd5(File(LabAnalysisUtils2.getModelDir() + modelName))
                // Unknown info or an empty computed MD5 keeps the disk copy, so only a real
                // mismatch queues a re-download.
                if (info != null && TextUtils.isEmpty(fileMd5).not() && fileMd5 != info.md5) {
                    modelShouldDownload = true
                    PictureLog.debug(LOG_TAG, "---SD卡中有模型文件,md5不同，模型更新---")
                } else {
                    PictureLog.debug(LOG_TAG, "---SD卡中有模型文件---")
                }
            }
        } else {
            PictureLog.debug(LOG_TAG, "---自带模型文件:${modelName}---")
        }
        if (modelShouldDownload) {
            // Only entries with an expected MD5 are queued, because verifyDownloadedFiles can only
            // check files against a non-empty MD5.
            if (info != null && TextUtils.isEmpty(info.md5).not()) {
                algorithmInfos.add(info)
            }
        }
    }

    @JvmStatic
    fun verifyDownloadedFiles(business: Business, downloadedFiles: List<AlgorithmInfo>) {
        PictureLog.error(LOG_TAG, "downloading... ${downloadedCount.get()} , totalCount:${totalCount.get()} ")
        if (totalCount.get() > 0) {
            // Example: a totalCount of 4 and a downloadedCount of 1 give a progress of 0.75.
            val progress = (totalCount.get() - downloadedCount.get()).toFloat() / totalCount.get()
            clientDownloadCallback.value[business]?.onProgress(progress)
        }

        // Finalization runs only after every file has been counted down to zero.
        if (downloadedCount.get() > 0) {
            return
        }

        downloadedFiles.forEach { algorithmInfo: AlgorithmInfo ->
            val modelName = algorithmInfo.name
            val suffix = algorithmInfo.fileType
            // The temp name swaps the file type for .download, so face.bin with fileType .bin
            // becomes face.download, and replace changes every occurrence.
            val tempFileName = modelName.replace(suffix, ".download")
            val modelDownloadFile = File(LabAnalysisUtils2.getModelDir() + tempFileName)
            if (PictureLog.enabled) {
                PictureLog.debug(LOG_TAG, "ModelFileDownloadServer 成功下载模型($modelName): 文件长度:${modelDownloadFile.length()}, ${modelDownloadFile.absolutePath}")
            }

            if (modelDownloadFile.isFile && modelDownloadFile.exists()) {
                val fileMd5 = LabAnalysisUtils2.computeMd5(modelDownloadFile)
                // If either MD5 is empty, the temp file is neither renamed nor deleted.
                if (TextUtils.isEmpty(fileMd5).not() && TextUtils.isEmpty(algorithmInfo.md5).not()) {
                    if (algorithmInfo.md5 != fileMd5) {
                        if (PictureLog.enabled) {
                            PictureLog.warn(LOG_TAG, "--- ModelFileDownloadServer Md5不匹配删除算法模型！！！algorithmInfo.md5 is ${algorithmInfo.md5} , fileMd5: $fileMd5")
                        }
                        modelDownloadFile.delete()
                    } else {
                        val modelName = modelDownloadFile.name.replace(".download", suffix)
                        val modelFile = File(LabAnalysisUtils2.getModelDir() + modelName)
                        // The rename result is only logged, so a failed rename still leads to
                        // completion.
                        val flag = modelDownloadFile.renameTo(modelFile)
                        if (PictureLog.enabled) {
                            PictureLog.info(LOG_TAG,
                                    "ModelFileDownloadServer ${modelDownloadFile.absolutePath}[exists:${modelDownloadFile.exists()}] renameTo ${modelFile.absolutePath} [exists:${modelFile.exists()}]$flag")
                        }
                    }
                }
            } else if (PictureLog.enabled) {
                PictureLog.warn(LOG_TAG, "ModelFileDownloadServer ${modelDownloadFile.absolutePath} 文件不存在")
            }
        }
        // This runs even when files failed their checks, so onComplete does not mean every model
        // is valid.
        isDownloading = false
        notifyComplete(business)
        downloadLock.release()
    }

    fun getCallbackMap() = clientDownloadCallback.value

    interface DownloadCallback {
        fun onError(errorCode: Int)
        fun onProgress(progress: Float)
        fun onComplete()
    }

}
