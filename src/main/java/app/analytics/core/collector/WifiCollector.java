/*
 * Watches Wi-Fi network state broadcasts and records each newly joined access point as a wifi_info
 * event. registerReceiver attaches wifiStateReceiver to NETWORK_STATE_CHANGED_ACTION. It is called
 * from onEvent at process start and from onSwitchesChanged while the WIFI switch is on, and
 * onSwitchesChanged detaches it when the switch turns off. Each broadcast must pass enabled,
 * privacy, permission and connection checks before a WifiEntity is built, remembered in lastWifi,
 * published to EventStoreManager.wifiState and handed to a WifiInfoTask on TaskExecutor. start2
 * and stop only flip enabled, which the receiver checks first, so the registration itself stays in
 * place.
 */
package app.analytics.core.collector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.sdk.helper.SdkHelper;
import app.task.TaskExecutor;
import app.core2.ControlManager;
import app.core2.TeemoContext;
import app.analytics.event.WifiEntity;
import app.event3.ForegroundListener;
import app.event3.StringEventListener;
import app.event3.TimedValue;
import app.log.LogFacade;
import i.a.c.d.u.permission.PermissionChecker;
import app.analytics.store.EventStoreManager;

import com.renvozo.library.analytics.sdk.content.PrivacyControl;
import com.renvozo.library.analytics.sdk.content.SensitiveData;
import com.renvozo.library.analytics.sdk.content.SensitiveDataControl;
import com.renvozo.library.analytics.sdk.content.Switcher;

/**
 * Wifi Collector.
 */
public class WifiCollector implements ControlManager.SwitcherListener, StringEventListener, ForegroundListener {

    private static final String TAG = "WifiCollector";

    /**
     * Read and written under this object's lock in registerReceiver and onSwitchesChanged, so the
     * receiver is never registered twice or unregistered when absent.
     */
    public boolean registered = false;
    public Context context;
    public boolean enabled = true;

    /**
     * The last reported entity. A broadcast for the same access point as the previous report is
     * dropped, but moving A to B and back to A reports A twice.
     */
    public WifiEntity lastWifi;
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Context c = context.getApplicationContext();
            // After stop() clears enabled, broadcasts are dropped here while the receiver stays
            // registered.
            if (!enabled) {
                return;
            }

            TeemoContext tc = TeemoContext.getInstance();
            // The C_BSSID privacy flag and the permission are checked on every broadcast, not just
            // once at registration.
            if (tc == null || !tc.isPrivacyAllowed(PrivacyControl.C_BSSID)) {
                return;
            }
            if (!PermissionChecker.hasPermission(c, "android.permission.ACCESS_WIFI_STATE")) {
                return;
            }

            WifiInfo wifiInfo = null;
            if (c != null && c.getApplicationContext() != null) {
                TeemoContext current = TeemoContext.getInstance();
                // The context is fetched again here, and its config.enabledFlag must be true
                // before the WifiManager is queried.
                if (current != null && current.config.enabledFlag) {
                    Object service = c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (service != null && service instanceof WifiManager) {
                        WifiManager wifiManager = (WifiManager) service;
                        // Connection info is read only while the radio reports WIFI_STATE_ENABLED.
                        // A failing getConnectionInfo leaves wifiInfo null, which ends the handler
                        // below.
                        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                            try {
                                wifiInfo = wifiManager.getConnectionInfo();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            if (wifiInfo == null) {
                return;
            }
            if (wifiInfo.getSupplicantState() == null) {
                return;
            }
            // Only a COMPLETED supplicant state, meaning association has finished, counts as
            // connected. Broadcasts sent in intermediate states are ignored.
            if (wifiInfo.getSupplicantState() != SupplicantState.COMPLETED) {
                return;
            }

            // Without a usable BSSID and a non-empty SSID nothing is recorded and lastWifi stays
            // as it was.
            String bssid = wifiInfo.getBSSID();
            if (TextUtils.isEmpty(bssid) || bssid.equalsIgnoreCase("00:00:00:00:00:00")) {
                return;
            }

            String name = wifiInfo.getSSID();
            if (TextUtils.isEmpty(name)) {
                return;
            }

            SensitiveDataControl control = tc.getSensitiveControl(SensitiveData.BSSID);
            // The duplicate check compares in the same form that is stored: the MD5 hex when the
            // BSSID control is MD5, the raw value otherwise. This keeps hashing from defeating the
            // check.
            String storedBssid = control == SensitiveDataControl.MD5 ? SdkHelper.md5Hex(bssid) : bssid;
            if (lastWifi != null && TextUtils.equals(lastWifi.bssid, storedBssid)) {
                return;
            }

            WifiEntity entity = new WifiEntity();
            entity.time = System.currentTimeMillis();
            if (control == SensitiveDataControl.MD5) {
                entity.bssid = SdkHelper.md5Hex(bssid);
            } else {
                entity.bssid = bssid;
            }
            entity.name = name;
            // lastWifi is set before the task runs, so a second broadcast for the same network
            // that arrives while the insert is pending is already dropped.
            lastWifi = entity;

            // wifiState takes the stored BSSID form; the no_wifi branch applies only if
            // entity.bssid ends up empty.
            if (TextUtils.isEmpty(entity.bssid)) {
                EventStoreManager.wifiState = "no_wifi";
            } else {
                EventStoreManager.wifiState = entity.bssid;
            }

            // The database insert runs on TaskExecutor instead of the receiver's thread.
            TaskExecutor.INSTANCE.execute(new WifiInfoTask(WifiCollector.this, entity, c));
        }
    };

    public WifiCollector(Context context) {
        // Only the application context is kept, so the registered receiver is not tied to a
        // shorter-lived context.
        this.context = context.getApplicationContext();
    }

    /**
     * Idempotent under the object lock. If registration throws, registered stays false and a later
     * call tries again. The debug line is logged in both cases.
     */
    public final synchronized void registerReceiver() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        try {
            context.registerReceiver(wifiStateReceiver, filter);
            registered = true;
        } catch (Exception e) {
            LogFacade.warn(TAG, "unable to register network-state-changed receiver");
            e.printStackTrace();
        }

        LogFacade.debug(TAG, "Start get wifi info.");
    }

    /**
     * Called when the process starts.
     *
     * @param timedString content
     */
    @Override
    public void onEvent(TimedValue<String> timedString) {
        // Runs when InitTask dispatches the process-start value. The receiver is not registered
        // under GDPR or while the WIFI switch is off.
        if (!SdkHelper.checkTeemoContext(TAG, "onProcessStart")) {
            return;
        }
        if (TeemoContext.getInstance().gdprEnabled) {
            return;
        }
        if (TeemoContext.getInstance().isSwitchOn(Switcher.WIFI)) {
            registerReceiver();
        }
    }

    @Override
    public void onSwitchesChanged(Switcher... switchers) {
        // The switchers argument is not consulted; the WIFI switch is re-read through isSwitchOn
        // on every change.
        if (TeemoContext.getInstance().isSwitchOn(Switcher.WIFI)) {
            registerReceiver();
        } else {
            // This uses the same lock as registerReceiver, so a register and an unregister running
            // at once cannot both act on a stale registered flag.
            synchronized (this) {
                if (registered) {
                    context.unregisterReceiver(wifiStateReceiver);
                    registered = false;
                    LogFacade.debug(TAG, "Stop get wifi info.");
                }
            }
        }
    }

    @Override
    public void start2() {
        // Resumes broadcast handling but does not register the receiver.
        enabled = true;
    }

    @Override
    public void stop() {
        enabled = false;
    }
}
