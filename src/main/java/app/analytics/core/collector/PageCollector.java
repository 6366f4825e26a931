/*
 * Records page views as paired page_start and page_end events. PageStartTask stores the page's
 * creation and elapsed times in two maps keyed by page id and writes a page_start row.
 * PageStopTask looks up and removes those entries, computes wall-clock and elapsed durations, and
 * writes a page_end row. A stop only produces an event when a start for the same id has already
 * run, and both tasks notify the single subscribed listener with progress 0. The maps are plain
 * HashMaps shared by whichever threads run the tasks.
 */
package app.analytics.core.collector;

import app.core2.TeemoContext;
import app.analytics.core.library.sdk.api.PageTrackable;
import app.analytics.event.EventInfo;
import app.log.LogFacade;
import app.event3.ObservableSource;
import app.event3.ObserverDispatcher;
import app.event3.ProgressListener;
import app.event3.Subscriber;
import app.event3.TimedValue;
import i.a.c.d.u.n.intent.RouteInfo;
import app.analytics.store.EventStoreManager;

import java.util.HashMap;
import java.util.Map;

public class PageCollector implements PageTrackable, ObservableSource<ProgressListener> {
  /**
   * Both maps are keyed by page id; an entry exists only between a page's start and its stop.
   */
  public final Map<String, Long> pageStartTimes = new HashMap<>();
  public final Map<String, Long> pageUsingTimes = new HashMap<>();

  public Subscriber<ProgressListener> listener;

  @Override public void subscribe(Subscriber<ProgressListener> s) {
    this.listener = s;
  }

  public class PageStartTask implements Runnable {
    public final TimedValue<String> pageInfo;
    public final RouteInfo.RouteParam[] extras;

    /**
     * The TimedValue is created here, so the recorded times belong to construction of the task,
     * not to when it runs.
     */
    public PageStartTask(String page, RouteInfo.RouteParam... params) {
      this.pageInfo = new TimedValue<>(page);
      this.extras = params;
    }

    @Override
    public void run() {
      TimedValue<String> page = pageInfo;
      String pageId = page.value;
      long time = page.createdAt;
      long using = page.elapsedAt;

      // A second start for the same id overwrites the first, so the next stop measures from the
      // latest start.
      pageStartTimes.put(pageId, time);
      pageUsingTimes.put(pageId, using);

      EventInfo.Builder event = new EventInfo.Builder();
      event.eventId = "page_start";
      event.time = time;
      event.usingTime = using;
      event.eventType = 4;
      event.eventSource = 1;
      RouteInfo.RouteParam[] extras = this.extras;
      if (extras != null) {
        event.putParams(extras);
      }
      // The page id, data type "1" and current elapsed time are added after any caller extras.
      event.putParam("page_id", pageId);
      event.putParam("data_type", "1");
      event.putParam("using_time", Long.toString(using));

      EventInfo ev = event.build();

      TeemoContext ctx = TeemoContext.getInstance();
      long ret = EventStoreManager.insertEvent(ctx.context, ev);
      LogFacade.debug("PageCollector", "Track start page:" + pageId);

      Subscriber<ProgressListener> listener = PageCollector.this.listener;
      // Listeners are told only when the insert returned a positive result.
      if (ret > 0 && listener != null && ((ObserverDispatcher<ProgressListener>) listener).size() > 0) {
        ((ObserverDispatcher<ProgressListener>) listener).getProxy().onProgress(0);
      }
    }
  }

  public class PageStopTask implements Runnable {
    public final TimedValue<String> pageInfo;
    public final RouteInfo.RouteParam[] extras;

    public PageStopTask(String page, RouteInfo.RouteParam... extras) {
      this.pageInfo = new TimedValue<>(page);
      this.extras = extras;
    }

    @Override
    public void run() {
      TimedValue<String> page = pageInfo;
      String pageId = page.value;
      long time = page.createdAt;
      long using = page.elapsedAt;

      Long beforeTime = pageStartTimes.get(pageId);
      Long beforeUsing = pageUsingTimes.get(pageId);
      // A stop with no matching start logs a warning and writes nothing.
      if (beforeTime == null || beforeUsing == null) {
        LogFacade.warn("PageCollector", "Track page stop warring, before time is null");
        return;
      }
      // Removing the entries means a repeated stop for the same page is ignored.
      pageStartTimes.remove(pageId);
      pageUsingTimes.remove(pageId);

      EventInfo.Builder event = new EventInfo.Builder();
      event.eventId = "page_end";
      event.time = time;
      event.usingTime = using;
      event.eventType = 4;
      event.eventSource = 1;
      // Example: a start at createdAt 10000 and a stop at 13500 give a duration of 3500;
      // usingDuration is computed the same way from elapsedAt.
      event.duration = time - beforeTime;
      event.usingDuration = using - beforeUsing;
      RouteInfo.RouteParam[] extras = this.extras;
      if (extras != null) {
        event.putParams(extras);
      }
      event.putParam("page_id", pageId);
      event.putParam("data_type", "1");
      event.putParam("using_time", Long.toString(using));
      // The using duration is stored both on the builder and as a string parameter.
      event.putParam("using_duration", Long.toString(using - beforeUsing));

      EventInfo ev = event.build();
      TeemoContext ctx = TeemoContext.getInstance();
      long ret = EventStoreManager.insertEvent(ctx.context, ev);
      LogFacade.debug("PageCollector", "Track stop page:" + pageId);

      Subscriber<ProgressListener> listener = PageCollector.this.listener;
      if (ret > 0 && listener != null && ((ObserverDispatcher<ProgressListener>) listener).size() > 0) {
        ((ObserverDispatcher<ProgressListener>) listener).getProxy().onProgress(0);
      }
    }
  }
}
