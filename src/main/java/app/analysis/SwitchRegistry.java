/*
 * Looks up Switch views by type key and reports their state as 1 for checked, 0 for unchecked, or
 * -1 when no switch is registered or its view has been collected.
 */
package app.analysis;

import android.widget.Switch;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

//开关注册中心
public class SwitchRegistry {
    /**
     * Views are held weakly, so a collected view reads as -1.
     */
    public static final ConcurrentHashMap<String, WeakReference<Switch>> switches = new ConcurrentHashMap<>();

    public static int isSwitchChecked(String type) {
        WeakReference<Switch> switchRef = switches.get(type);
        if (switchRef != null) {
            Switch switchView = switchRef.get();
            if (switchView != null) {
                return switchView.isChecked() ? 1 : 0;
            }
        }
        return -1;
    }

}
