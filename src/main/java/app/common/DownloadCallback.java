/*
 * Streams an OkHttp response body into task.file in 2 KB chunks while recording byte counts on the
 * shared DownloadTask and reporting percent progress and failures to task.listener. Read or write
 * errors during the copy are caught, wrapped as IOException when needed and sent to onFailure
 * instead of being thrown. Once the output file is open, both streams are closed whether the copy
 * succeeds or fails.
 */
package app.common;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        DownloadListener listener = task.listener;
        if (listener != null) {
            listener.onFailure(call, e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");


        ResponseBody body = response.body();
        FileOutputStream fos;

        // A missing body throws NullPointerException out of onResponse, and the listener is not
        // told.
        if (body == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        task.totalBytes = body.contentLength();

        InputStream inputStream = body.byteStream();
        try {
            // If the output file cannot be opened, the input stream is closed and the IOException
            // is rethrown without notifying the listener.
            fos = new FileOutputStream(task.file);
        } catch (IOException e) {
            inputStream.close();
            throw e;
        }

        try {
            byte[] buffer = new byte[2048];//缓冲数组2kB
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                // Bytes add to whatever count the task already holds.
                task.downloadedBytes += len;
                fos.write(buffer, 0, len);
                if (task.listener != null && task.totalBytes > 0) {
                    // Percent is truncated from a float ratio, e.g. 1024 of 4096 bytes gives 25; a
                    // total of zero reports no progress at all.
                    int progress = (int) ((task.downloadedBytes / (float) task.totalBytes) * 100);
                    Logger.log("lxc process = " + progress);
                    DownloadListener listener = task.listener;
                    if (listener != null) {

                        listener.onProgress(call, response, progress);
                    } else {
                        Intrinsics.throwNpe();
                    }
                }
            }
            // Without a content length no percent is known until the end, which is 100.
            if (task.listener != null && task.totalBytes < 0) {
                task.listener.onProgress(call, response, 100);
            }
        } catch (Exception e) {
            Logger.log("lxc Get下载异常 = " + e);
            DownloadListener failListener = task.listener;
            if (failListener != null) {
                failListener.onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
            }
        } finally {
            fos.close();
            inputStream.close();
            Logger.log("lxc 流关闭");
        }


    }

    public DownloadCallback(DownloadTask task) {
        this.task = task;
    }

    /**
     * Mutated during onResponse: totalBytes is overwritten and downloadedBytes grows.
     */
    public final DownloadTask task;
}
