/*
 * Runs the one-time start-up steps of a TeemoContext. In order, it notifies the builder's
 * startListener, points the control manager at the switch dispatcher, and registers the A/B
 * testing local broadcast receiver in the main process. Last, if any lifecycle listener is
 * subscribed, it sends them the process id as a TimedValue string; WifiCollector.onEvent is one
 * such listener.
 */
package app.core2;

import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvozo.library.abtesting.ABTestingManager;
import com.renvozo.library.abtesting.broadcast.ABTestingBroadcastReceiver;

import app.event3.ObserverDispatcher;
import app.event3.StringEventListener;
import app.event3.TimedValue;

public final class InitTask implements Runnable {

    public final TeemoContext teemoContext;
    public final TeemoContext.TeemoBuilder config;

    public InitTask(TeemoContext.TeemoBuilder config, TeemoContext context) {
        this.config = config;
        this.teemoContext = context;
    }

    @Override
    public void run() {
        if (config.startListener != null) {
            config.startListener.onStart(teemoContext);
        }

        // 初始化开关监听
        TeemoContext.Listeners listeners = teemoContext.getListeners();
        // The field is assigned directly instead of through subscribe; later switch changes reach
        // SwitcherListeners through this dispatcher.
        teemoContext.controlManager.listeners = listeners.switchListeners;

        // A/B testing code requests arrive as local broadcasts (gid change, privacy consent).
        if (teemoContext.mainProcess) {
            IntentFilter abFilter = new IntentFilter();
            abFilter.addAction("com.renvozo.library.abtesting.ACTION_GET_ABTESTING_CODE");
            abFilter.addAction("com.renvozo.library.abtesting.ACTION_REQUEST_ABTESTING_CODE");
            LocalBroadcastManager.getInstance(teemoContext.context).registerReceiver(new ABTestingBroadcastReceiver(), abFilter);
            // the A/B SDK is started with the engine: its codes are read from here on
            ABTestingManager.initialized = true;
        }

        // 初始化广播回调
        if (((ObserverDispatcher) listeners.lifecycleListeners).size() > 0) {
            // The casts hold because Listeners creates lifecycleListeners as an
            // ObserverDispatcher. The process id string is the payload, so pid 4321 becomes
            // "4321".
            int pid = android.os.Process.myPid();
            TimedValue<String> timedString = new TimedValue<>(String.valueOf(pid));
            ((StringEventListener) ((ObserverDispatcher) listeners.lifecycleListeners).getProxy()).onEvent(timedString);
        }
    }
}
