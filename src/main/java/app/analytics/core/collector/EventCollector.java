/*
 * trackEvent wraps a RouteInfo in AddEventTask and queues it on TaskExecutor. On the worker thread
 * the task filters debug events against remote config, turns the route's path, types, timeout and
 * parameters into an EventInfo and stores it through EventStoreManager. After a successful insert
 * it notifies the single subscribed progress listener.
 */
package app.analytics.core.collector;

import android.text.TextUtils;

import app.core2.TeemoContext;
import app.analytics.core.library.sdk.api.ConfigSource;
import app.analytics.core.library.sdk.api.EventDispatcher;
import app.analytics.event.EventInfo;
import app.log.LogFacade;
import app.event3.ObservableSource;
import app.event3.ProgressListener;
import app.event3.ObserverDispatcher;
import app.event3.Subscriber;
import app.event3.TimedValue;
import i.a.c.d.u.n.intent.RouteInfo;
import app.analytics.store.EventStoreManager;
import app.task.TaskExecutor;
import device.info.SafeJsonObject;

import org.json.JSONObject;

public class EventCollector implements EventDispatcher, ObservableSource<ProgressListener> {
  /**
   * Holds one subscriber; each subscribe call replaces the previous one.
   */
  public Subscriber<ProgressListener> listener;
  /** The app key that the events are reported under (the context's own when not set). */
  public String appKey;

  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  public void trackEvent(RouteInfo event) {
    TaskExecutor.INSTANCE.execute(new AddEventTask(event));
  }

  @Override
  public void subscribe(Subscriber<ProgressListener> s) {
    this.listener = s;
  }


  public class AddEventTask implements Runnable {
    public TimedValue<RouteInfo> event;

    public AddEventTask(RouteInfo event) {
      // The TimedValue is built when trackEvent is called, on the caller's thread, so createdAt
      // reflects the call rather than the moment the executor runs the task.
      this.event = new TimedValue<>(event);
    }

    @Override
    public void run() {
      TeemoContext ctx = TeemoContext.getInstance();
      RouteInfo task = event.value;
      // Events of type 2 are stored only when remote config allows them.
      if (task.versionFrom == 2) {
        // 调试事件需在云控的 sdk_debug_event 列表中才允许记录
        ConfigSource source = ctx.configSource;
        // The cast requires the context's configSource to be a RemoteConfig.
        String debugEvents = ((RemoteConfig) source).getConfig().getString("sdk_debug_event", null);
        // The path is matched with its quotes, so "pay" matches the list ["pay","login"] but not
        // ["payment"].
        if (TextUtils.isEmpty(debugEvents) || !debugEvents.contains(String.format("\"%s\"", task.path))) {
          LogFacade.infoFormat("EventCollector", "Disallow track debug event:%s", event.value.path);
          return;
        }
      }

      String eventId = event.value.path;
      long createdAt = event.createdAt;
      int type = event.value.versionFrom;
      int source1 = event.value.versionTo;
      long duration = event.value.timeout;
      String data = null;

      RouteInfo.RouteParam[] extra = event.value.params;
      SafeJsonObject json = null;
      // Parameters with a null entry, or with an empty name or value, are skipped; if none remain,
      // json stays null and the event's data is null.
      if (extra != null && extra.length > 0) {
        for (RouteInfo.RouteParam e : extra) {
          if (e == null) {
            continue;
          }
          String key = e.name;
          String value = e.value;
          if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            continue;
          }
          if (json == null) {
            json = new SafeJsonObject(new JSONObject());
          }
          json.putString(key, value);
        }
      }
      long ok = 0;
      // An exception here is only printed and leaves ok at 0, so listeners are not notified.
      try {
        if (TextUtils.isEmpty(data) && json != null) {
          data = json.getJson().toString();
        }
        EventInfo ev = new EventInfo(eventId, type, source1, createdAt, duration, 0,
            0, data, null, null);
        ok = EventStoreManager.insertEvent(ctx.context, ev);
        LogFacade.debugFormat("EventCollector", "event added: %s, ret=%d", ev.toString(), ok);
      } catch (Exception e) {
        e.printStackTrace();
      }
      Subscriber<ProgressListener> listener = EventCollector.this.listener;
      // Notification needs a positive insert result and at least one observer.
      if (ok > 0 && listener != null && ((ObserverDispatcher<ProgressListener>) listener).size() > 0) {
        int op = 0;
        // The op code is 103 when the lowest priority bit is set and 0 otherwise; for example,
        // priority 3 gives 103 and priority 2 gives 0.
        if ((event.value.priority & 1) == 1) {
          op = 103;
        }
        ((ObserverDispatcher<ProgressListener>) listener).getProxy().onProgress(op);
      }
    }
  }
}
