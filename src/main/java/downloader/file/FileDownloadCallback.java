/*
 * Streams a successful HTTP response body into a local file, resuming from a per-URL progress
 * record kept in a `DownloadDatabase` table. `onSuccess` first finds the remote file's full size
 * from `Content-Length`, or from `Content-Range` when the request carried a `Range` header. It
 * then creates or checks the stored record and seeks the file to the recorded write offset. Next
 * it copies the body in chunks, updating the record after each one, and deletes the record once
 * its stored write count equals its stored size. Subclasses get positioning, progress, error and
 * completion events through the abstract hooks.
 */
package downloader.file;

import android.content.ContentValues;
import android.text.TextUtils;

import app.http2.HttpRequest;
import app.http2.HttpResponse;
import app.net.callback.RequestCallback;
import app.download.DownloadDatabase;
import app.download.DownloadLog;
import app.download.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class FileDownloadCallback extends RequestCallback {

    public String filePath = "";
    /**
     * 8 * 32 * 1024 = 262144 bytes, the size of the array allocated once per `onSuccess` and
     * reused for every read.
     */
    public int bufferSize = 8 * 32 * 1024;
    /**
     * Full size of the remote file, or -1 when the response headers do not state it.
     */
    public long fileRealLength = 0;
    /**
     * Length of this response's body as reported by OkHttp, -1 when unknown; on a resumed request
     * this is only the remaining part.
     */
    public long contentLength = 0;
    /**
     * Counts only bytes taken from the current response; the absolute file offset is this value
     * plus the recorded write offset.
     */
    public long bytesWritten = 0;

    public FileDownloadCallback(String filePath) {
        this.filePath = filePath;

        DownloadLog.logger.d("a", "fileSavePath: " + filePath);
    }

    public abstract void onDownloading(long fileRealLength, long totalBytes, long bytesWritten);

    public abstract void onFinished(long fileRealLength, long totalBytes, long bytesWritten);

    public abstract void onError(HttpRequest httpRequest, int statusCode, Exception exception);

    /**
     * Called once, after the file is positioned and before the first chunk is read.
     */
    public abstract void onSeek(long fileRealLength, long totalBytes);

    /**
     * Empty by default; reached on cancellation, including when cancellation surfaces as an
     * IOException during the copy loop.
     */
    public void onProgress(long fileRealLength, long totalBytes, long bytesWritten) {
    }

    @Override
    public void onCancelled(HttpRequest httpRequest) {
        // A cancelled download reports the progress reached so far rather than an error, leaving
        // the stored record for a later resume.
        onProgress(fileRealLength, contentLength, bytesWritten);
    }

    @Override
    public final void onError(HttpRequest httpRequest, Exception e) {
        onError(request, -1, e);
    }

    @Override
    public final void onSuccess(HttpResponse response) {
        Response okHttpResponse = response.response;

        // Non-2xx responses write nothing, so an existing record and partial file are left as they
        // were.
        if (!okHttpResponse.isSuccessful()) {
            // Close response if error
            try {
                okHttpResponse.close();
            } catch (Exception ex) {
                // Ignored
            }

            this.onError(request, okHttpResponse.code(), new Exception("statusCode is : " + okHttpResponse.code()));
            return;
        }

        // The header is read from the request OkHttp actually sent, so it tells whether this is a
        // resumed, partial download.
        String checkRangeRequest = okHttpResponse.request().header("Range");
        if (checkRangeRequest == null) {
            // No Range Request
            String headerContentLength = okHttpResponse.header("Content-Length");
            headerContentLength = headerContentLength == null ? null : headerContentLength;

            fileRealLength = headerContentLength == null ? -1 : Long.valueOf(headerContentLength);
        } else {
            // Has Range Request
            String headerContentRange = okHttpResponse.header("Content-Range");
            headerContentRange = headerContentRange == null ? null : headerContentRange;

            fileRealLength = (headerContentRange != null && headerContentRange.contains("/") && !headerContentRange.trim().endsWith("/*")) ? Long.valueOf(headerContentRange.substring(headerContentRange.indexOf("/") + 1, headerContentRange.length()).trim()) : -1;
        }

        contentLength = okHttpResponse.body().contentLength();
        DownloadLog.logger.d("a", "[mFileRealLength/mHttpContentLength][" + fileRealLength + "/" + contentLength + "]");

        long recordOfWrite = 0;
        // A record, when present, holds `filesize` and `write` (bytes already on disk) for this
        // URL.
        DownloadDatabase db = new DownloadDatabase(request.context);
        JSONObject record = db.queryRecord(response.getUrl());
        if (record == null) {
            // Replace any old record of this url with a fresh one
            String url = response.getUrl();
            long fileSize = fileRealLength;
            // The shared lock serialises the delete and insert with other users of the database.
            synchronized (DownloadDatabase.lock) {
                if (db.openDatabase()) {
                    try {
                        String[] whereArgs = {String.valueOf(url)};
                        ContentValues values = new ContentValues();
                        values.put("url", url);
                        values.put("filesize", Long.valueOf(fileSize));
                        values.put("write", Long.valueOf(0L));
                        // Deleting before inserting keeps a single row per URL, starting at write
                        // 0 with the size just learned.
                        db.database.delete("filedownloader", "url=?", whereArgs);
                        db.database.insert("filedownloader", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.closeDatabase();
                    }
                }
            }
        } else {
            long recordOfFileSize = record.optLong("filesize", 0);
            recordOfWrite = record.optLong("write", 0);
            DownloadLog.logger.d("a", "[recordOfFileSize/recordOfWrite][" + recordOfFileSize + "/" + recordOfWrite + "]");

            String errorMessage = null;
            // Resuming requires write <= stored size, a stored size equal to the size now
            // reported, and both non-negative, so a record is always rejected when the server
            // gives no total.
            if (recordOfWrite > recordOfFileSize) {
                errorMessage = "recordOfWrite is Large than recordOfFileSize";
            } else if (recordOfFileSize != fileRealLength) {
                errorMessage = "recordOfWrite is not equal httpFileSize";
            } else if (recordOfFileSize < 0) {
                errorMessage = "recordOfFileSize is invalid";
            } else if (fileRealLength < 0) {
                errorMessage = "httpFileSize is invalid";
            }

            if (!TextUtils.isEmpty(errorMessage)) {
                //
                // File Cache is invalid
                //
                db.deleteRecord(response.getUrl());
                // The record is removed, so the next attempt starts without one and truncates the
                // file.
                db.release();

                try {
                    okHttpResponse.close();
                } catch (Exception ex) {
                    // Ignored
                }

                this.onError(request, okHttpResponse.code(), new Exception(("FileCallBackException[" + errorMessage + "][mFileRealLength/mHttpContentLength/recordOfFileSize/recordOfWrite][" + fileRealLength + "/" + contentLength + "/" + recordOfFileSize + "/" + recordOfWrite + "]")));
                return;
            }
        }

        boolean isNormalFinished = true;
        byte[] buffer = new byte[bufferSize];
        RandomAccessFile raf = null;
        try {
            // 准备下载，打开文件流等
            // 检查文件是否存在，如果不存在，需要创建文件
            if (!FileUtils.fileExists(filePath)) {
                FileUtils.ensureFile(filePath);
            }

            // Open file
            raf = new RandomAccessFile(new File(filePath), "rw");
            // With no record the file is emptied, so the seek below goes to 0 and stale bytes from
            // an earlier attempt cannot remain.
            if (record == null) {
                raf.setLength(0);
            }

            //
            // 调整文件的指针位 置，相当于文件读写到哪儿的一个计数器
            //
            // Start Seek
            raf.seek(recordOfWrite);
            DownloadLog.logger.d("a", "RandomAccessFile Seek to :" + recordOfWrite);
            // After this the loop reads chunks until the source returns 0 or -1 (end of stream),
            // writing each chunk at the current offset. After each chunk it stores `bytesWritten +
            // recordOfWrite`, so an interrupted download can resume at the last written byte.
            this.onSeek(fileRealLength, contentLength);

            while (true) {
                //
                // 不断读取网络流的数据内容 ，并写到文件流中
                //
                int read = okHttpResponse.body().source().read(buffer);

                if (read <= 0) {
                    // Download Finish
                    break;
                }

                raf.write(buffer, 0, read);

                // E.g. resuming at 400 of 1000 and reading 262144-byte chunks, the stored write
                // value reaches 1000 after the last chunk.
                bytesWritten += read;

                // Update SQL
                db.updateRecord(response.getUrl(), fileRealLength, bytesWritten + recordOfWrite);

                // Notify progress
                this.onDownloading(fileRealLength, contentLength, bytesWritten);
            }
        } catch (FileNotFoundException e) {
            isNormalFinished = false;
            this.onError(request, okHttpResponse.code(), e);
        } catch (IOException e) {
            isNormalFinished = false;
            // An I/O failure on a cancelled request is reported as progress, not as an error.
            if (request != null && request.isCanceled()) {
                this.onProgress(fileRealLength, contentLength, bytesWritten);
            } else {
                this.onError(request, okHttpResponse.code(), e);
            }
        } finally {
            // Close response
            try {
                okHttpResponse.close();
            } catch (Exception ex) {
                // Ignored
            }

            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    this.onError(request, okHttpResponse.code(), e);
                    isNormalFinished = false;
                }
            }

            record = db.queryRecord(response.getUrl());
            if (record != null) {
                // The differing defaults (-1 and -2) keep a record lacking either field from
                // looking complete.
                long finalFileSize = record.optLong("filesize", -1);
                long finalWrite = record.optLong("write", -2);
                // Equal values mean the whole file is on disk, so the record is removed and a
                // later request starts fresh.
                if (finalFileSize == finalWrite) {
                    DownloadLog.logger.d("a", "File Download Finish : " + response.getUrl());
                    db.deleteRecord(response.getUrl());
                }
            }
            db.release();

            // `onFinished` runs only when no error or cancellation path cleared the flag, and
            // after the response, file and database are released.
            if (isNormalFinished) {
                //
                // Finished
                //
                this.onFinished(fileRealLength, contentLength, bytesWritten);
            }
        }
    }
}
