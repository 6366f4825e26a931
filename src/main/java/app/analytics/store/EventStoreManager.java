/*
 * Reads and writes analytics event data through a ContentResolver. The URIs are built on the
 * authority formed from the app package name. insertEvent turns an EventInfo into ContentValues,
 * which also carry the shared static permission, log-level and Wi-Fi state, and reads the new row
 * id back from the returned URI. updateEventParam writes a parameter either into an in-process
 * cache or through the eventsparams URI. Provider failures are caught, so callers see -1, 0 or no
 * effect instead of an exception.
 */
package app.analytics.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import app.analytics.event.EventInfo;
import app.core2.TeemoContext;
import app.log.LogFacade;
import com.renvozo.library.analytics.sdk.content.PrivacyControl;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;
import device.info.ProcessUtils;

import java.util.List;

/**
 * 通过 ContentProvider 与事件数据库交互的类
 *
 */
public final class EventStoreManager {

	/**
	 * Shared static state that toContentValues reads on every insert; it is written as
	 * "permission_state" only when non-empty.
	 */
	public static String permissionState = null;

	/**
	 * When non-empty, stored in each inserted event under the key "switch_state".
	 */
	public static String logLevel = null;

	/**
	 * Stored in each inserted event under the key "bssid"; with the default, every row gets
	 * "no_wifi" until this field is reassigned.
	 */
	public static String wifiState = "no_wifi";

	public static int deleteEvents(final Context context, String selection, String[] selectionArgs) {
		final ContentResolver contentResolver = context.getContentResolver();
		int count = 0;
		try {
			// Returns the number of rows the provider reports as deleted; any exception is logged
			// and the method returns 0.
			count = contentResolver.delete(EventStoreManager.getEventsUri(context), selection, selectionArgs);
		} catch (Exception e) {
			LogFacade.error("EventStoreManager", e.toString());
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 获取appglobalparams的URI
	 *
	 * @param context 上下文
	 * @return Uri对象
	 */
	public static Uri getAppGlobalParamsUri(Context context) {
		String authority = context.getPackageName() + ".analytics.EventDbProvider";
		return Uri.parse("content://" + authority + "/appglobalparams");
	}

	/**
	 * 获取events的URI
	 *
	 * @param context 上下文
	 * @return Uri对象
	 */
	public static Uri getEventsUri(Context context) {
		String authority = context.getPackageName() + ".analytics.EventDbProvider";
		return Uri.parse("content://" + authority + "/events");
	}

	/**
	 * 获取sessions的URI
	 *
	 * @param context 上下文
	 * @return Uri对象
	 */
	public static Uri getSessionsUri(Context context) {
		String authority = context.getPackageName() + ".analytics.EventDbProvider";
		return Uri.parse("content://" + authority + "/sessions");
	}

	/**
	 * 获取eventsparams的URI
	 *
	 * @param context 上下文
	 * @return Uri对象
	 */
	public static Uri getEventsParamsUri(Context context) {
		String authority = context.getPackageName() + ".analytics.EventDbProvider";
		return Uri.parse("content://" + authority + "/eventsparams");
	}

	/**
	 * 插入一条事件
	 *
	 * @return 新插入行的 id，失败时为 -1
	 */
	public static long insertEvent(final Context context, EventInfo eventInfo) {
		final ContentResolver contentResolver = context.getContentResolver();
		long rowId;
		Uri uri;
		try {
			final ContentValues contentValues = toContentValues(eventInfo);
			// 以开机后的纳秒时间作为 event_log_id
			contentValues.put("event_log_id", SystemClock.elapsedRealtimeNanos());
			uri = contentResolver.insert(EventStoreManager.getEventsUri(context), contentValues);

			if (uri == null) {
				rowId = -1;
			} else {
				List<String> segments = uri.getPathSegments();
				String rowIdStr = segments.get(1);
				if (TextUtils.isEmpty(rowIdStr)) {
					rowId = -1;
				} else {
					rowId = Long.parseLong(rowIdStr);
				}
			}
		} catch (Exception e) {
			LogFacade.error("EventStoreManager", e.toString());
			e.printStackTrace();
			return -1;
		}

		return rowId;
	}

	/**
	 * 将{@link EventInfo}包装成{@link ContentValues}
	 */
	public static ContentValues toContentValues(EventInfo eventInfo) {
		final ContentValues contentValues = new ContentValues();
		// The event id must be non-null: it is skipped here when empty, but equals is called on it
		// below, so a null id throws (insertEvent then returns -1).
		putIfNotEmpty(contentValues, "event_id", eventInfo.eventId);
		contentValues.put("event_type", eventInfo.eventType);
		contentValues.put("event_source", eventInfo.eventSource);
		contentValues.put("time", eventInfo.time);
		contentValues.put("duration", eventInfo.duration);
		putIfNotEmpty(contentValues, "params", eventInfo.params);
		putIfNotEmpty(contentValues, "device_info", eventInfo.deviceInfo);
		// 事件优先级字段, 将 AppStart 和 AppEnd 认定为优先级较高的事件
		int eventPriority = (eventInfo.eventId.equals("app_start")
				|| eventInfo.eventId.equals("app_end")) ? 1 : 0;
		contentValues.put("event_priority", eventPriority);
		// 设置持久化事件的标志
		int eventPersistent = (eventInfo.eventId.equals("app_start")
				|| eventInfo.eventId.equals("app_end")) ? 1 : 0;
		contentValues.put("event_persistent", eventPersistent);

		if (logLevel != null) {
			putIfNotEmpty(contentValues, "switch_state", logLevel);
		}
		if (permissionState != null) {
			putIfNotEmpty(contentValues, "permission_state", permissionState);
		}

		if (wifiState != null && wifiState.length() > 0) {
			putIfNotEmpty(contentValues, "bssid", wifiState);
		}

		return contentValues;
	}

	/**
	 * 更新一个参数值
	 */
	public static void updateEventParam(final Context context, String key, String value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}

		TeemoContext tc = TeemoContext.getInstance();
		if (tc != null) {
			boolean isAllowRunningAppProcess = tc.isPrivacyAllowed(PrivacyControl.C_RUNNING_APP_PROCESS);
			// Short-circuit evaluation means the process check runs only when the
			// running-app-process privacy control is allowed.
			boolean isMainProcess = isAllowRunningAppProcess && ProcessUtils.isMainProcess(context, true);
			if (isAllowRunningAppProcess && isMainProcess) {
				boolean contentInjected = false;
				// The cache path is taken only in the main process with a provider instance
				// already set; the write is guarded by the provider's class lock, and the method
				// returns without touching the resolver.
				if (EventContentProvider.instance != null) {
					synchronized (EventContentProvider.class) {
						EventDeviceInfoHelper.putCacheValue(key, value);
					}
					contentInjected = true;
				}

				if (contentInjected) {
					return;
				}
			}
		}

		final ContentValues contentValues = new ContentValues(1);
		// In the resolver path a null value is stored as the empty string, so the key is always
		// sent; failures are only printed.
		if (value == null) {
			value = "";
		}
		contentValues.put(key, value);
		final ContentResolver contentResolver = context.getContentResolver();
		try {
			contentResolver.update(EventStoreManager.getEventsParamsUri(context), contentValues, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 值为空时不写入 contentValues
	 */
	public static void putIfNotEmpty(final ContentValues contentValues, String key, String value) {
		// Both null and "" are skipped, so a missing column is left out rather than written as an
		// empty value.
		if (TextUtils.isEmpty(value)) {
			return;
		}
		contentValues.put(key, value);
	}

}
