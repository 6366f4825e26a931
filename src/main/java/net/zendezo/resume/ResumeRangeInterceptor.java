/*
 * Rewrites downloads registered for resuming into ranged requests. A request is matched to a
 * pending task by URL. If it carries a non-empty RFBP header and no Range header, the task's
 * stored record and partial file decide the resume offset, and the request goes on with RFBP
 * removed and Range set. Every other case forwards the request unchanged. A matched task is
 * removed from the map before the request proceeds, so each registration rewrites at most one
 * request.
 */
package net.zendezo.resume;

import android.text.TextUtils;

import app.http2.HttpRequest;
import app.download.DownloadDatabase;
import app.download.DownloadLog;
import app.download.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import org.json.JSONObject;

public class ResumeRangeInterceptor implements Interceptor {

	/**
	 * Tasks waiting to be resumed, each keyed by its request and mapped to the path of its partial
	 * file. Callers add entries directly, while the reads and removals here lock on this
	 * interceptor.
	 */
	public LinkedHashMap<HttpRequest, String> pendingTasks = new LinkedHashMap<>();

	public ResumeRangeInterceptor() {
	}

	@Override
	public Response intercept(Chain chain) throws IOException {

		RealInterceptorChain realChain = (RealInterceptorChain) chain;

		Request request = realChain.request();

		HttpRequest task = null;
		synchronized (this) {
			// Matches on the full URL string. When several tasks share one URL, the earliest
			// inserted wins because LinkedHashMap iterates in insertion order.
			for (Map.Entry<HttpRequest, String> entry : pendingTasks.entrySet()) {
				HttpRequest t = entry.getKey();
				if (request.url().toString().equals(t.url)) {
					task = t;
					break;
				}
			}
		}

		if (task == null) {
			DownloadLog.logger.d("b", DownloadLog.threadTag() + "Chain no task in map: " + request.url());
			Response response = realChain.proceed(request);
			return response;
		}
		// Only requests marked with RFBP are rewritten; an unmarked request still uses up its
		// task.
		String header = request.header("RFBP");
		if (TextUtils.isEmpty(header)) {
			DownloadLog.logger.d("b", DownloadLog.threadTag() + "Chain arrive a NO-RFBP request : " + request.url());
			removeTask(task);
			Response response = realChain.proceed(request);
			return response;
		}

		// A Range header the caller already set is kept rather than replaced.
		header = request.header("Range");
		if (!TextUtils.isEmpty(header)) {
			DownloadLog.logger.d("b", DownloadLog.threadTag() + "Chain arrive a RFBP request but Range has value :" + request.url() + "  Range:" + request.header("Range"));
			removeTask(task);
			Response response = realChain.proceed(request);
			return response;
		}
		String filePathString = null;
		synchronized (this) {
			filePathString = pendingTasks.get(task);
		}

		// Resume only when the stored record and the partial file agree on the bytes written
		header = "";
		if (TextUtils.isEmpty(task.url) || TextUtils.isEmpty(filePathString)) {
			DownloadLog.logger.d("b", DownloadLog.threadTag() + "tryModifyRequestRangeHeader no helper request is not breakpoint resume");
		} else {
			DownloadDatabase downloadDatabase = new DownloadDatabase(task.context);

			JSONObject json = downloadDatabase.queryRecord(task.url);
			boolean error = false;
			// Without both counts in the record, the partial file is deleted and no Range is
			// added, so the download starts from zero.
			if (json == null || !json.has("filesize") || !json.has("write")) {
				FileUtils.deleteFile(filePathString);
				DownloadLog.logger.d("b", DownloadLog.threadTag() + "tryModifyRequestRangeHeader no record request is not breakpoint resume");
			} else {
				long filesize = json.optLong("filesize", 0);
				long write = json.optLong("write", 0);
				DownloadLog.logger.d("b", DownloadLog.threadTag() + "tryModifyRequestRangeHeader query in record [FileSize/Write][" + filesize + "/" + write + "]");
				// Example: filesize 1000, write 400 and a 400-byte file give Range bytes=400-. A
				// 399-byte file, or write 1000, sets error, and both the record and the file are
				// deleted.
				if (filesize > write && filesize > 0) {

					long fileLength = -1;
					File file;
					if (FileUtils.fileExists(filePathString) && (file = new File(filePathString)).isFile()) {
						DownloadLog.logger.d("a", "length : " + filePathString + "/" + file.length());
						fileLength = file.length();
					} else {
						DownloadLog.logger.d("a", "length : " + filePathString + "/ -1");
					}
					if (fileLength == write) {
						header = "bytes=" + String.valueOf(write) + "-";
						DownloadLog.logger.d("b", DownloadLog.threadTag() + "tryModifyRequestRangeHeader url : " + task.url + " the header is : " + header);
					} else {
						error = true;
					}
				} else {
					error = true;
				}
				if (error) {
					downloadDatabase.deleteRecord(task.url);
					FileUtils.deleteFile(filePathString);
					DownloadLog.logger.w("b", DownloadLog.threadTag() + "tryModifyRequestRangeHeader find the record error or file error, delete it : " + task.url);
				}
			}
		}

		// No offset was found, so the original request is sent, still carrying RFBP.
		if (TextUtils.isEmpty(header)) {
			DownloadLog.logger.d("b", DownloadLog.threadTag() + "Chain arrive a RFBP request but Range modify nothing :" + request.url());
			removeTask(task);
			Response response = realChain.proceed(request);
			return response;
		}
		Request.Builder newBuilder = request.newBuilder();
		// RFBP is a local marker, so it is stripped from the request passed on, and Range carries
		// the offset instead.
		newBuilder.removeHeader("RFBP");
		newBuilder.addHeader("Range", header);

		removeTask(task);

		DownloadLog.logger.d("b", DownloadLog.threadTag() + "Chain a RFBP request success : " + request.url());
		Response response = realChain.proceed(newBuilder.build());
		return response;

	}

	public final synchronized void removeTask(HttpRequest task) {

		pendingTasks.remove(task);
	}

}
