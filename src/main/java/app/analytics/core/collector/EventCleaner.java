/*
 * Trims the local events table when it grows past a cap, deleting only non-persistent rows, then
 * records how many rows were removed as a log_delete event.
 */
package app.analytics.core.collector;

import android.content.Context;
import android.text.TextUtils;

import app.core2.TeemoContext;
import app.analytics.event.EventInfo;
import app.log.LogFacade;
import app.event3.StringEventListener;
import app.event3.TimedValue;
import app.analytics.store.EventStoreManager;
import device.info.SafeJsonObject;
import app.sdk.helper.SdkHelper;

import org.json.JSONObject;

public class EventCleaner implements StringEventListener {

  @Override public void onEvent(TimedValue<String> value) {
    // Both checks must pass, because the context supplies the Android Context used for the delete
    // and the insert.
    if(!SdkHelper.checkTeemoContext("EventCleaner", "onProcessStart")) {
      return;
    }
    TeemoContext ctx = TeemoContext.getInstance();
    if (ctx == null) {
      return;
    }

    Context context = ctx.context;

    // 本地事件表最大数据量
    int MAX_SIZE = 2000;

    TeemoContext instance = TeemoContext.getInstance();
    // In test mode the cap drops from 2000 to 30.
    if (instance != null && instance.config.testMode) {
      MAX_SIZE = 30;
    }

    // 事件数超过上限时，删除按 _id 倒序排在总数 4/5 之后的非持久化事件
    String where = MAX_SIZE
        + " < ("
        + "   SELECT COUNT(_id) FROM events"
        + ") "
        + "AND _id IN ("
        + "SELECT _id FROM events WHERE event_persistent=0 ORDER BY _id DESC " +
        " LIMIT -1 OFFSET ((SELECT COUNT(_id) FROM events) * 4 / 5))";
    LogFacade.debug("EventStoreManager", where);
    // Example with cap 2000 and 2500 rows, 2200 of them non-persistent: the offset is 2500*4/5 =
    // 2000, so the 200 oldest non-persistent rows (the ones after the first 2000 in descending _id
    // order) are deleted.
    int ret = EventStoreManager.deleteEvents(context, where, null);
    // When nothing is deleted, no log_delete event is written.
    if (ret < 1) {
      return;
    }

    long now = System.currentTimeMillis();
    SafeJsonObject json = new SafeJsonObject(new JSONObject());
    json.putString("cnt", String.valueOf(ret));
    String data = null;
    if (TextUtils.isEmpty(data) && json != null) {
      data = json.getJson().toString();
    }
    // The data is {"cnt":"N"} with type 3 and source 1; this new row counts toward the cap on the
    // next run.
    EventInfo cleanEvent = new EventInfo("log_delete", 3, 1, now, 0, 0, 0, data, null, null);
    EventStoreManager.insertEvent(ctx.context, cleanEvent);
    LogFacade.info("EventCleaner", "Clear event size:" + ret);
  }
}
