/*
 * Builds two JSON snapshots, one of switch, privacy and sensitive-data flags and one of four
 * Android permission flags, then publishes each as a string in EventStoreManager's static logLevel
 * and permissionState fields. A single syncTask does all the work. It runs synchronously in the
 * constructor and on each switch change, and is queued on TaskExecutor by start2. The two JSON
 * objects are shared across these runs, and each is locked while it is written and again while it
 * is serialized.
 */
package app.analytics.core.collector;

import com.renvozo.library.analytics.sdk.content.PrivacyControl;
import com.renvozo.library.analytics.sdk.content.SensitiveData;
import com.renvozo.library.analytics.sdk.content.Switcher;

import app.core2.ControlManager;
import app.core2.TeemoContext;
import app.event3.ForegroundListener;
import i.a.c.d.u.permission.PermissionChecker;
import app.analytics.store.EventDeviceInfoHelper;
import app.analytics.store.EventStoreManager;
import app.task.TaskExecutor;
import device.info.JsonBuilder;
import device.info.SafeJsonObject;

import org.json.JSONObject;

public class DeviceStateCollector implements ControlManager.SwitcherListener, ForegroundListener {
	/**
	 * Keys are "s_"-prefixed switch names plus the names of every PrivacyControl and SensitiveData
	 * value; values are strings.
	 */
	public final JsonBuilder switchesJson;
	public final JsonBuilder permissionsJson;
	public Runnable syncTask;
	public DeviceStateCollector()
	{
		this.switchesJson = new SafeJsonObject(new JSONObject());
		this.permissionsJson = new SafeJsonObject(new JSONObject());
		this.syncTask = new Runnable()
		{
			@Override
			public void run()
			{
				TeemoContext localTeemoContext = TeemoContext.getInstance();
				// With no context the task returns at once, so the published strings keep whatever
				// the previous run set.
				if (localTeemoContext == null) {
					return;
				}
				synchronized (DeviceStateCollector.this.switchesJson)
				{
					// Flags are stored as the strings "1" or "0", not as JSON booleans.
					DeviceStateCollector.this.switchesJson.putString("s_app_list", localTeemoContext.isSwitchOn(Switcher.APP_LIST) ? "1" : "0");
					DeviceStateCollector.this.switchesJson.putString("s_gps", localTeemoContext.isSwitchOn(Switcher.LOCATION) ? "1" : "0");
					DeviceStateCollector.this.switchesJson.putString("s_wifi", localTeemoContext.isSwitchOn(Switcher.WIFI) ? "1" : "0");
					DeviceStateCollector.this.switchesJson.putString("s_network", localTeemoContext.isSwitchOn(Switcher.NETWORK) ? "1" : "0");
					// Unlike the other s_ keys, this one comes from the context's config flag
					// rather than isSwitchOn.
					DeviceStateCollector.this.switchesJson.putString("s_auto_location", localTeemoContext.config.locationEnabled ? "1" : "0");
					PrivacyControl[] arrayOfPrivacyControl = PrivacyControl.values();
					int i = 0;
					for (;;)
					{
						if (i >= arrayOfPrivacyControl.length) {
							break;
						}
						DeviceStateCollector.this.switchesJson.putString(arrayOfPrivacyControl[i].getName(), localTeemoContext.isPrivacyAllowed(arrayOfPrivacyControl[i]) ? "1" : "0");
						i += 1;
					}
					SensitiveData[] datas = SensitiveData.values();
					for(int s_i=0;s_i< datas.length; s_i++){
						// Stores the ordinal of the control level as a string, so reordering that
						// enum changes the reported values.
						DeviceStateCollector.this.switchesJson.putString(datas[s_i].getName(), String.valueOf(localTeemoContext.getSensitiveControl(datas[s_i]).ordinal()));
					}
				}
				synchronized (DeviceStateCollector.this.permissionsJson)
				{
					// Each permission check has its own try, so one failure does not skip the
					// rest; a failed key keeps its value from an earlier run, or stays absent on
					// the first run.
					try
					{
						DeviceStateCollector.this.permissionsJson.putString("p_sdcard", PermissionChecker.hasPermission(localTeemoContext.context, "android.permission.WRITE_EXTERNAL_STORAGE") ? "1" : "0");
					}
					catch (Exception localException1)
					{
						localException1.printStackTrace();
					}
					try
					{
						DeviceStateCollector.this.permissionsJson.putString("p_imei", PermissionChecker.hasPermission(localTeemoContext.context, "android.permission.READ_PHONE_STATE") ? "1" : "0");
					}
					catch (Exception localException2)
					{
						localException2.printStackTrace();
					}
					try
					{
						DeviceStateCollector.this.permissionsJson.putString("p_wifi", PermissionChecker.hasPermission(localTeemoContext.context, "android.permission.ACCESS_WIFI_STATE") ? "1" : "0");
					}
					catch (Exception localException3)
					{
						localException3.printStackTrace();
					}
					try
					{
						DeviceStateCollector.this.permissionsJson.putString("p_location", PermissionChecker.hasPermission(localTeemoContext.context, "android.permission.ACCESS_FINE_LOCATION") ? "1" : "0");
					}
					catch (Exception localException4)
					{
						localException4.printStackTrace();
					}
				}
				String str1;
				// Serialization is done under the same lock as the writes, so toString never sees
				// a half-filled object.
				synchronized (DeviceStateCollector.this.switchesJson)
				{
					str1 = DeviceStateCollector.this.switchesJson.toString();
				}
				String str2;
				synchronized (DeviceStateCollector.this.permissionsJson)
				{
					str2 = DeviceStateCollector.this.permissionsJson.toString();
				}
				// Both static fields are replaced with fresh strings rather than edited in place.
				EventStoreManager.logLevel = str1;
				EventStoreManager.permissionState = str2;
			}
		};
		// Running here fills both static strings on the constructing thread before the object is
		// used.
		this.syncTask.run();
	}

	@Override
	public void onSwitchesChanged(Switcher... switchers)
	{
		// Runs on the caller's thread, so switch changes are published before this returns.
		this.syncTask.run();
	}
	
	@Override
	public void start2() {
		// The report flag is set before the refresh is queued, so the flag is already on when the
		// queued task runs.
		EventDeviceInfoHelper.sReportEnabled = true;
		TaskExecutor.INSTANCE.execute(this.syncTask);
	}
	
	@Override
	public void stop() {
		// Only the flag is cleared; a task already queued by start2 still runs.
		EventDeviceInfoHelper.sReportEnabled = false;
	}
}
