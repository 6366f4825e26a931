/*
 * Downloads a hotfix patch in a WorkManager worker and hands it to Tinker. doWork reads patchId,
 * fileUrl, fileSize and fileHash, runs as foreground work behind an ongoing notification, and
 * announces the patch to other processes. It reuses a stored file that passes the size and hash
 * check; otherwise it downloads a temp file, checks it and renames it into place. The finally
 * block always reports the outcome code and cleans expired files.
 */
package com.renvozo.remote.hotfix.internal.work

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.hotfix.remote.TinkerUtils
import app.sdk.core.event.EventDispatcher
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.lib.util.TinkerLog
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

class DownloadWorker(context: Context, workerParams: WorkerParameters): Worker(context, workerParams) {

    override fun doWork(): Result {
        TinkerLog.d("Hotfix.Down", "开始下载: %s", inputData.toString())
        val patchId = inputData.getString("patchId")?: return Result.failure()
        val fileUrl = inputData.getString("fileUrl") ?: return Result.failure()
        // If fileSize is missing or stored as a type other than Long, it becomes -1 and the work
        // fails; for example, an Int 1024 gives failure.
        val fileSize = inputData.keyValueMap["fileSize"] as? Long ?: -1L
        if (fileSize == -1L) {
            return Result.failure()
        }
        val fileHash = inputData.getString("fileHash") ?: return Result.failure()

        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager

        // Notification channels exist only from Android O; on earlier releases the priority set on
        // the builder applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("AppUpdates", "App updates", NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(applicationContext, "AppUpdates")
                .setPriority(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) NotificationCompat.PRIORITY_MIN else NotificationCompat.PRIORITY_LOW)
                .setShowWhen(false)
                .setLocalOnly(true)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("App updating")
        builder.setAutoCancel(false)
        builder.setOngoing(true)
        val notification = builder.build()

        val setForeground = setForegroundAsync(ForegroundInfo(-11298608, notification))

        val msgData = Bundle()
        msgData.putString("patch_id", patchId)
        msgData.putString("patch_hash", fileHash)
        EventDispatcher.dispatchEventToProcess(3, msgData)
        Data.Builder().putAll(inputData)

        var patchDir = File(applicationContext.filesDir, "remote")
        patchDir = File(patchDir, "hotfix_patch_files")
        if (!patchDir.exists()) patchDir.mkdirs()

        // error codes: -1 unexpected failure, -2 invalid or unmovable download, -3 download exception, 0 success
        var errorCode = -1
        var exception: Throwable? = null
        try {
            val patchFile = File(patchDir, "${patchId}.mppk")
            // A stored file that matches fileSize and fileHash skips the download; otherwise any
            // stale copy is deleted first.
            if (!TinkerUtils.isFileValid(patchFile, fileSize, fileHash)) {
                if (patchFile.exists()) patchFile.delete()
                try {
                    val tempFile = downloadPatch(fileUrl)
                    // If the check or the rename fails, the temp file is deleted and WorkManager
                    // is asked to retry, and the finally block reports -2.
                    if (!TinkerUtils.isFileValid(tempFile, fileSize, fileHash) || !tempFile.renameTo(patchFile)) {
                        TinkerLog.e("Hotfix.Down", "下载或应用失败: %s", inputData.toString())
                        tempFile.delete()
                        errorCode = -2
                        return Result.retry()
                    }
                } catch (e: IOException) {
                    // An IOException from downloadPatch, including one for a bad HTTP status, is
                    // reported as -3 and retried.
                    errorCode = -3
                    exception = e
                    TinkerLog.printErrStackTrace("Hotfix.Down", e, "下载异常: %s", inputData.toString())
                    return Result.retry()
                }
            }
            // Reached only with a valid patch file, whose absolute path is passed to Tinker's
            // patch listener.
            Tinker.with(applicationContext).getPatchListener().onPatchReceived(patchFile.absolutePath)
            errorCode = 0
            return Result.success()
        }finally {
            // Runs on success, on retry and on any uncaught throwable, and the last of these
            // leaves errorCode at -1.
            EventDispatcher.sendPatchResult(patchId, fileHash, errorCode, exception)
            TinkerUtils.cleanExpiredFiles(patchDir)
            try {
                // Waits for the foreground request to be applied, and any failure is swallowed so
                // it cannot replace the returned result.
                setForeground.get()
            } catch (ignored: Throwable) {
            }
        }
    }

    @Throws(IOException::class)
    fun downloadPatch(url: String): File {
        // A new client is built for each download, with 15-second connect, read and write
        // timeouts.
        val client = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build()
        val request = Request.Builder().get().url(url).build()
        val response = client.newCall(request).execute()
        val body = response.body()
        // The temp file is created before the status check, so each failure path below deletes it.
        val tempFile = File.createTempFile("patch_", ".mppk", applicationContext.cacheDir)
        if (!response.isSuccessful || body == null) {
            response.close()
            tempFile.delete()
            throw IOException("补丁下载服务器响应异常. ${response.code()} ${response.message()} hasBody: ${response.body()}")
        }
        try {
            // use closes both streams even when copyTo throws, and a partial temp file is deleted
            // before the exception is rethrown.
            body.byteStream().use { `in` ->
                FileOutputStream(tempFile).use { out ->
                    `in`.copyTo(out)
                }
            }
        } catch (e: IOException) {
            tempFile.delete()
            throw e
        }
        return tempFile
    }
}
