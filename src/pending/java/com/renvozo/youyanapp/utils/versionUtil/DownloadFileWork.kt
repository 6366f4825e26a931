package com.renvozo.youyanapp.utils.versionUtil

import android.text.TextUtils
import app.common.DownloadCallback
import app.common.DownloadListener
import com.blankj.utilcode.util.LogUtils
import java.io.IOException
import m1.d0
import m1.e0
import m1.f0
import m1.h0
import m1.j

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
        val task = viewModel.downloadTask
        if (task != null) {
            val url = viewModel.version!!.server_url
            val file = viewModel.version!!.apkFile
            val listener =
                object : DownloadListener {
                    override fun onProgress(
                        call: j?,
                        response: h0?,
                        currentOffset: Int
                    ) {
                        LogUtils.d("download apk onResponse currentOffset = $currentOffset")
                        viewModel.downloadProgress.j(currentOffset)
                    }

                    override fun onFailure(call: j?, exception: IOException?) {
                        LogUtils.d("download apk failed = $exception")
                        viewModel.downloadProgress.j(-1)
                    }
                }
            task.url = url
            task.file = file
            task.listener = listener
            task.downloadedBytes = 0
            val request = f0.a()
                .f(task.url)
                .b()
                .a()
            val client = d0(d0.b())
            // Remove any earlier download before starting a new one
            val oldFile = task.file
            if (oldFile != null && oldFile.exists()) {
                oldFile.delete()
            }
            val call = client.b(request)
            task.call = call
            (call as e0).f(DownloadCallback(task))
        }
    }

}
