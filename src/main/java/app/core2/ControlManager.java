/*
 * Keeps the local on/off values of the collection switches. The constructor takes the code
 * defaults in switcherMap. start loads the stored switch JSON, or builds one from those defaults
 * when none is stored, and then counts down initLatch. TeemoContext.isSwitchOn reads
 * switchesObject, cloudKeys and getSwitcherValue, and calls loadSwitches again whenever the stored
 * string differs from switchesJson. listeners holds the dispatcher that InitTask wires in.
 */
package app.core2;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.renvozo.library.analytics.sdk.content.Switcher;

import app.sdk.helper.SdkHelper;
import app.analytics.core.library.sdk.component.BaseComponent;
import app.analytics.core.library.sdk.component.Initializable;
import app.event3.ObservableSource;
import app.event3.Subscriber;
import device.info.JsonBuilder;
import device.info.SafeJsonObject;
import i.a.c.d.u.storage.PrefsKey;
import i.a.c.d.u.storage.StorageManager;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * 开关控制。
 */

public class ControlManager extends BaseComponent implements Initializable, ObservableSource<ControlManager.SwitcherListener> {

    public final StorageManager storage;

    /**
     * Switch names listed here are treated by isSwitchOn as on without consulting the JSON.
     */
    public volatile Set<String> cloudKeys = new HashSet<>();

    /**
     * The raw string last loaded. isSwitchOn compares it with storage to decide whether to reload.
     */
    public volatile String switchesJson;

    public volatile JsonBuilder switchesObject;

    public final ArrayMap<Switcher, Boolean> switcherMap;

    public Subscriber<SwitcherListener> listeners;

    /**
     * For initialization.
     *
     * @param manager StorageManager
     */
    public ControlManager(StorageManager manager, ArrayMap<Switcher, Boolean> switcherArrayMap) {
        this.storage = manager;
        // The given map is kept and written to, not copied. NETWORK defaults to on when the caller
        // did not set it.
        if (switcherArrayMap == null) {
            switcherArrayMap = new ArrayMap<>(0);
        }
        this.switcherMap = switcherArrayMap;

        if (this.switcherMap.get(Switcher.NETWORK) == null) {
            this.switcherMap.put(Switcher.NETWORK, Boolean.TRUE);
        }
    }

    @Override
    public void start() {
        loadSwitches();
        initLatch.countDown();
    }

    @Override
    public void subscribe(Subscriber<SwitcherListener> subscriber) {
        // Replaces any earlier subscriber rather than adding to it.
        listeners = subscriber;
    }

    public final boolean getSwitcherValue(Switcher switcher) {
        Boolean on = switcherMap.get(switcher);
        // A switch missing from the map counts as off.
        return on != null ? on : false;
    }

    /**
     * 本地开关配置读取
     */
    public void loadSwitches() {
        String json = storage.get(PrefsKey.switcher);
        if (!TextUtils.isEmpty(json)) {
            switchesJson = json;
            switchesObject = SdkHelper.createJsonWrapper(json);
            return;
        }

        // With no stored switches, the defaults of the four switches go into a fresh object. For
        // example, NETWORK is true from the constructor, and WIFI is false if the caller never set
        // it.
        SafeJsonObject tjo = new SafeJsonObject(new JSONObject());
        tjo.putBoolean(Switcher.NETWORK.getName(), getSwitcherValue(Switcher.NETWORK));
        tjo.putBoolean(Switcher.LOCATION.getName(), getSwitcherValue(Switcher.LOCATION));
        tjo.putBoolean(Switcher.WIFI.getName(), getSwitcherValue(Switcher.WIFI));
        tjo.putBoolean(Switcher.APP_LIST.getName(), getSwitcherValue(Switcher.APP_LIST));
        switchesJson = tjo.toString();
        switchesObject = tjo;
    }

    /**
     * 开关初始化完成标识。
     */
    @Override
    public boolean isInitialized() {
        return switchesObject != null;
    }

    /**
     * 云端和开关开关管理。
     */
    public interface SwitcherListener {

        void onSwitchesChanged(Switcher... switches);
    }
}
