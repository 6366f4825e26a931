/*
 * EventUploader collects event-type notices through onProgress and decides on each idle pass of
 * the main message queue whether to start a background upload. queueIdle checks the privacy gates
 * first. It then uploads at once for types 101 and 102 or for forced events; otherwise it uploads
 * by time elapsed since the last upload or by how many non-persistent rows are waiting.
 * UploadThread runs uploadEvents, which loops over building, encoding and posting batches.
 * postData picks the endpoint and turns the HTTP response into a result string kept in lastResult.
 * The next idle decision reads lastResult, and a non-null uploadThread stops a second upload from
 * starting.
 */
package com.renvozo.library.analytics.consumer;

import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.MessageQueue;

import com.renvozo.library.analytics.sdk.content.PrivacyControl;

import analytics.api.MainClient;
import app.core2.TeemoContext;
import app.analytics.store.EventDbHelper;
import app.http.HttpClient;
import app.http.HttpClientProvider;
import device.info.SafeJsonObject;
import app.event3.ProgressListener;
import app.log.LogFacade;
import i.a.c.d.u.permission.PermissionChecker;
import app.analytics.core.collector.RemoteConfig;
import i.a.c.d.u.storage.PrefsWriter;
import i.a.c.d.u.storage.StorageManager;
import app.task.TaskExecutor;
import analytics.api.payload.EventDataAssembler;
import analytics.api.payload.EventMarker;
import analytics.api.payload.PayloadEncoder;

/**
 * 事件上传者
 *
 */
public class EventUploader implements ProgressListener, MessageQueue.IdleHandler {

	/**
	 * -1 means no event since the last idle pass; queueIdle resets it to -1 at the end of every
	 * pass.
	 */
	public int lastEvent = -1;
	//是否强制上报（eventType = 103）
	public boolean forceUpload = false;
	/**
	 * "5XX_OR_RW_TIMEOUT" here switches queueIdle to its slower retry schedule.
	 */
	public volatile String lastResult = "T";
	/**
	 * It starts at 0, so the first idle pass that passes the gates sees a huge elapsed time and
	 * uploads.
	 */
	public volatile long lastUploadTime;
	public final EventMarker callback;
	/**
	 * Non-null while an upload runs; queueIdle starts no new upload until it is cleared.
	 */
	public volatile Thread uploadThread;

	public EventUploader(EventMarker eventMarker) {
		this.callback = eventMarker;
		// queueIdle returns true, so this handler stays registered for every later idle pass.
		TaskExecutor.addIdleHandler(this);
	}

	@Override
	public void onProgress(int eventType) {
		// Once 101 or 102 is recorded, later events in the same idle window cannot replace it.
		if (lastEvent == 101 || lastEvent == 102) {
			return;
		}

		// It only ever turns on here; only queueIdle turns it off.
		forceUpload = forceUpload || eventType == 103;
		lastEvent = eventType;
	}

	@Override // android.os.MessageQueue.IdleHandler
	public boolean queueIdle() {
		if (lastEvent != -1) {
			TeemoContext teemoContext = TeemoContext.getInstance();
			// If any gate fails, the pending event is dropped by the reset below, not kept for a
			// later pass.
			if (!teemoContext.gdprEnabled && PermissionChecker.canRefresh(teemoContext, "EventUploader")
					&& teemoContext.isPrivacyAllowed(PrivacyControl.C_GID)) {
				int eventType = lastEvent;
				boolean upNow = forceUpload;
				if (uploadThread == null) {
					boolean hasError = "5XX_OR_RW_TIMEOUT".equals(lastResult);
					/*
					 * 上传策略：
					 * 1、任何"强制上传"类型的事件，都及时上传
					 * 2、当消息队列空闲的时候，非强制性事件，判断是否需要上传：
					 * 2.1、很久没有被上传了，到达了配置的时间间隔
					 * 2.2、缓存积压达到了配置的数目
					 * 2.3、已经确定遭遇到网络问题，我们每隔一段时间尝试进行上传，而不是任何有新事件到来就上传
					 */

					if (eventType == 101 || eventType == 102 || (upNow && !hasError)) {
						LogFacade.debugFormat("EventUploader", "Start upload with type:%s, force:%s",
								Integer.valueOf(eventType), Boolean.valueOf(upNow));
						// Events 101 and 102 upload even after a 5xx or timeout; a forced 103 does
						// not.
						upNow = true;
					} else {
						upNow = false;
						TeemoContext mainTeemoContext = TeemoContext.getInstance();
						// delay is in milliseconds. On error it is a fixed 60000. Otherwise it is
						// "up_time" seconds times 1000, whose default works out to
						// (int)(60000/1000.0F)=60, giving 60000.
						RemoteConfig remoteConfig = (RemoteConfig) mainTeemoContext.configSource;
						//间隔时间
						int delay = hasError ? 60 * 1000
								: ((SafeJsonObject) remoteConfig.getConfig()).getInt("up_time", (int) (60 * 1000 / 1000.0F))
										* 1000;
						long now = System.currentTimeMillis();
						long left = now - lastUploadTime;
						long up_size;
						if (left > delay) {
							upNow = true;
							LogFacade.debugFormat("EventUploader", "Start upload with time:[%s, %s]", Long.valueOf(left),
									Integer.valueOf(delay));
						} else {
							//积压大小
							int size = ((SafeJsonObject) remoteConfig.getConfig()).getInt("up_number", 20);
							// The count covers rows in "events" with event_persistent=0. The
							// database is opened and closed on each check.
							SQLiteDatabase readableDatabase = EventDbHelper.getInstance(mainTeemoContext.context)
									.openHelper.getReadableDatabase();
							try {
								up_size = DatabaseUtils.queryNumEntries(readableDatabase, "events",
										"event_persistent=0", null);
							} finally {
								readableDatabase.close();
							}
							// In error mode only counts divisible by 10 trigger. For example, with
							// up_number 20, counts 20, 30 and 40 upload, but 21 to 29 wait.
							if (up_size >= size) {
								if (!hasError) {
									upNow = true;
									LogFacade.debugFormat("EventUploader", "Start upload with size:[%s, %s]",
											Long.valueOf(up_size), Integer.valueOf(size));
								} else if (up_size % 10 == 0) {
									upNow = true;
									LogFacade.debugFormat("EventUploader",
											"Start upload for 5xx strategy with size:[%s, %s]", Long.valueOf(up_size),
											Integer.valueOf(size));
								}
							}
						}
					}
					if (upNow) {
						startUploadThread();
					}
				}
			}
		}
		// These resets run on every path, including when an upload thread is already running.
		lastEvent = -1;
		forceUpload = false;
		return true;
	}

	//提交上传
	public final void startUploadThread() {
		// The UploadThread constructor already sets uploadThread; if start() throws, the field is
		// cleared so a later idle pass can retry.
		uploadThread = new UploadThread(System.currentTimeMillis());
		try {
			uploadThread.start();
		} catch (Exception e) {
			e.printStackTrace();
			uploadThread = null;
		}
	}

	public enum POST_RESULT {
		SUCCEEDED,
		FAILED,
		FAILED_AND_TRASH,
	}

	private static final String TAG = "EventUploader";

	/**
	 * 上传数据
	 *
	 */
	public static void uploadEvents(EventUploader uploader, long startTime) {
		TeemoContext teemoContext = TeemoContext.getInstance();
		PayloadEncoder payloadEncoder = new PayloadEncoder(teemoContext);
		EventDataAssembler assembler = new EventDataAssembler(startTime, teemoContext);
		// Each pass sends one batch. The loop ends when no data is left, when encoding fails or
		// gives nothing, or on FAILED.
		while (true) {
			byte[] buffer = assembler.buildOnceData();
			if (buffer == null || buffer.length <= 0) {
				return;
			}

			LogFacade.info(TAG, "Teemo want upload data len:" + buffer.length);
			byte[] postBuffer;
			try {
				postBuffer = payloadEncoder.encode(buffer);
			} catch (Throwable th) {
				th.printStackTrace();
				postBuffer = null;
			}
			if (postBuffer == null || postBuffer.length == 0) {
				return;
			}

			POST_RESULT result;
			String postResult = uploader.postData(teemoContext, postBuffer);
			// "T" succeeds. "P", "F" and "H" are each posted once more, and a second "P" means
			// trash. Any other string, such as "CONNECTION_TIMEOUT", fails without a retry.
			if ("T".equals(postResult)) {
				uploader.lastResult = "T";
				result = POST_RESULT.SUCCEEDED;
			} else if ("P".equals(postResult)) {
				String reSendResult = uploader.postData(teemoContext, postBuffer);
				if ("T".equals(reSendResult)) {
					uploader.lastResult = "T";
					result = POST_RESULT.SUCCEEDED;
				} else if ("P".equals(reSendResult)) {
					uploader.lastResult = "P";
					result = POST_RESULT.FAILED_AND_TRASH;
				} else {
					uploader.lastResult = reSendResult;
					result = POST_RESULT.FAILED;
				}
			} else if ("F".equals(postResult) || "H".equals(postResult)) {
				String reSendResult = uploader.postData(teemoContext, postBuffer);
				if ("T".equals(reSendResult)) {
					uploader.lastResult = "T";
					result = POST_RESULT.SUCCEEDED;
				} else if ("P".equals(reSendResult)) {
					uploader.lastResult = "P";
					result = POST_RESULT.FAILED_AND_TRASH;
				} else {
					uploader.lastResult = reSendResult;
					result = POST_RESULT.FAILED;
				}
			} else {
				uploader.lastResult = postResult;
				result = POST_RESULT.FAILED;
			}

			if (result == POST_RESULT.FAILED) {
				return;
			}
			//失败且需丢弃的数据
			else if (result == POST_RESULT.FAILED_AND_TRASH) {
				// The batch is discarded and the loop goes on to the next one.
				assembler.deletePendingEvents();
			}
		}
	}


	/**
	 * 发送上传数据
	 */
	public final String postData(TeemoContext teemoContext, byte[] buffer) {
		System.currentTimeMillis();
		LogFacade.debug(TAG, "Post: request data len:" + buffer.length);

		//判断上传环境（测试 or 正式）
		String uploadUrl;
		if (teemoContext.isDebugMode()) {
			boolean debugEnv;
			// The flag is cached on the context after the first read. It stays null while storage
			// is not ready, so it is read again next time.
			if (teemoContext.serverDebugEnv == null) {
				StorageManager storage = teemoContext.storage;
				if (storage == null || !storage.isInitialized()) {
					LogFacade.debug("TeemoContext", "storage is not ready for get debug test env info!");
					debugEnv = false;
				} else {
					PrefsWriter prefsWriter = teemoContext.storage.privatePrefs;
					String defaultValue = String.valueOf(false);
					SharedPreferences preferences = prefsWriter.prefs;
					// When the prefs are missing, Boolean.valueOf("") gives false, so the non-test
					// debug endpoint is used.
					teemoContext.serverDebugEnv = Boolean.valueOf(preferences == null ? ""
							: preferences.getString("SERVER_DEBUG_ENV_SWITCH", defaultValue));
					debugEnv = teemoContext.serverDebugEnv;
				}
			} else {
				debugEnv = teemoContext.serverDebugEnv;
			}
			uploadUrl = debugEnv ? "https://test-debug.collector.example/plain" : "https://debug.collector.example/plain";
		} else {
			uploadUrl = teemoContext.config.plainUrl;
		}
		HttpClient client = HttpClientProvider.newClient();

		//发送请求
		HttpClient.HttpResponse response = client.execute(uploadUrl, buffer);
		//中间回调，目前为空实现
		if (callback != null) {
			System.currentTimeMillis();
			MainClient mainClient = (MainClient) callback;
		}
		// On success with errorType not 3, a 5xx code (for example 503/100 == 5), errorType 4 or
		// an empty body all map to "5XX_OR_RW_TIMEOUT". Otherwise the body text becomes the
		// result.
		String hCodeString;
		//处理返回的 result msg
		if (response.success && response.errorType != 3) {
			//返回数据结果
		    if((response.code /100 == 5) || response.errorType == 4){
		        //返回网络异常，服务器异常
                LogFacade.error(TAG, "Post: 5xx or read timeout");
                hCodeString = "5XX_OR_RW_TIMEOUT";
            }else if(response.body == null || response.body.length == 0){
                //服务器返回数据异常
                LogFacade.error(TAG, "Post: http response data is null or empty. http-code:" + response.code);
                hCodeString = "5XX_OR_RW_TIMEOUT";
            }else{
				LogFacade.infoFormat(TAG, "Post: http response code:%s result:%s", response.code, new String(response.body));
                //返回 正常数据
                hCodeString = new String(response.body);
            }
		} else {
            //连接超时
			LogFacade.error(TAG, "Post: connect timeout");
			// This string does not start the 5xx retry schedule in queueIdle.
			hCodeString = "CONNECTION_TIMEOUT";
		}
		return hCodeString;
	}

	//执行上传
	public class UploadThread extends Thread {
		public long startTime;

		public UploadThread(long time) {
			uploadThread = this;
			startTime = time;
			setName("Teemo-EventUploader");
		}

		@Override
		public void run() {
			try {
				EventUploader.uploadEvents(EventUploader.this, startTime);
				// This runs whenever uploadEvents returns, even after a failed batch. An exception
				// skips it, so the time trigger can fire again.
				lastUploadTime = System.currentTimeMillis();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Clearing the field lets the next idle pass start a new upload.
				uploadThread = null;
			}
		}
	}
}
