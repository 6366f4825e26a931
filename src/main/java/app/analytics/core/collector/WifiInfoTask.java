/*
 * Runs on TaskExecutor and turns one WifiEntity into a stored wifi_info event. The SSID and the
 * BSSID, possibly hashed, go into a JSON object under wifi_name and bssid. That object's string
 * becomes the event content, and EventStoreManager.insertEvent persists the event.
 */
package app.analytics.core.collector;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.event.EventInfo;
import app.analytics.event.WifiEntity;
import device.info.SafeJsonObject;
import app.analytics.store.EventStoreManager;

import org.json.JSONObject;

public class WifiInfoTask implements Runnable {

	public final WifiEntity entity;
	public final Context context;

	public WifiInfoTask(WifiCollector wifiCollector, WifiEntity wifiEntity, Context context) {
		this.entity = wifiEntity;
		this.context = context;
	}

	@Override
	public void run() {
		// The event time is the broadcast time captured by WifiCollector, not the time this task
		// runs.
		long time = entity.time;
		String name = entity.name;
		SafeJsonObject json = new SafeJsonObject(new JSONObject());
		json.putString("wifi_name", name);
		String bssid = entity.bssid;
		if (json == null) {
			json = new SafeJsonObject(new JSONObject());
		}
		json.putString("bssid", bssid);
		String content = null;
		if (TextUtils.isEmpty(content) && json != null) {
			content = json.getJson().toString();
		}

		EventInfo info = new EventInfo("wifi_info", 3, 1, time, 0L, 0L, 0L, content, null, null);
		EventStoreManager.insertEvent(context, info);
	}
}
