/*
 * Starts the apk download for the version held by the shared VersionViewModel and reports through
 * its downloadProgress LiveData. run() sets -1 and stops when there is no version or no file path.
 * Otherwise it fills the view model's existing DownloadTask with url, target file, a listener and
 * a zero byte count. It then deletes any old file at that path and enqueues an OkHttp GET with a
 * DownloadCallback built from the task.
 */
package com.renvozo.youyanapp.utils.versionUtil

import android.text.TextUtils
import app.common.DownloadCallback
import app.common.DownloadListener
import com.blankj.utilcode.util.LogUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DownloadFileWork(private val viewModel: VersionViewModel) {

    fun run() {
        val version = viewModel.version
        if (version == null) {
            viewModel.downloadProgress.value = -1
            return
        }
        if (TextUtils.isEmpty(version.filePath)) {
            viewModel.downloadProgress.value = -1
            return
        }
        // With no downloadTask set, run() returns without touching downloadProgress, so observers
        // see no failure.
        val task = viewModel.downloadTask
        if (task != null) {
            val url = viewModel.version!!.server_url
            val file = viewModel.version!!.getFile()
            val listener =
                object : DownloadListener {
                    override fun onProgress(
                        call: Call?,
                        response: Response?,
                        currentOffset: Int
                    ) {
                        LogUtils.d("download apk onResponse currentOffset = $currentOffset")
                        // postValue can be called from any thread, unlike the setValue used in
                        // run(), which must be called on the main thread.
                        viewModel.downloadProgress.postValue(currentOffset)
                    }

                    override fun onFailure(call: Call?, exception: IOException?) {
                        LogUtils.d("download apk failed = $exception")
                        viewModel.downloadProgress.postValue(-1)
                    }
                }
            task.url = url
            task.file = file
            task.listener = listener
            // A reused task starts its byte count from zero again.
            task.downloadedBytes = 0
            val request = Request.Builder()
                .url(task.url!!)
                .get()
                .build()
            val client = OkHttpClient()
            // Remove any earlier download before starting a new one
            val oldFile = task.file
            if (oldFile != null && oldFile.exists()) {
                oldFile.delete()
            }
            val call = client.newCall(request)
            task.call = call
            // The call is stored on the task before it is enqueued.
            call.enqueue(DownloadCallback(task))
        }
    }

}
