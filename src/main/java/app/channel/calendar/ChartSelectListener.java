/*
 * Bridges line-chart selection events to the calendar container. A selected index goes to the
 * container's optional callback, is stored as its data index and is tracked as an analytics event.
 */
package app.channel.calendar;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;

import com.renvozo.youyanvirtualmirror.ui.channel.item.CalendarContainerView;
import com.renvozo.youyanvirtualmirror.widget.YmyyChannelLineChart;

public final class ChartSelectListener implements YmyyChannelLineChart.ChannelHandler {

  public final CalendarContainerView view;


  public ChartSelectListener(CalendarContainerView view) { this.view = view; }

  @Override
  public void onItemSelected(int dataIndex) {
    ResultCallback<Integer> callback = view.getOnChartItemSelectListener();
    if (callback != null) callback.onResult(dataIndex);
    view.setDataIndex(dataIndex);
    CommonUtils.trackEvent("calendar_date_click");
  }

  @Override
  public void onNothingSelected() {
    ResultCallback<Integer> callback = view.getOnChartItemSelectListener();
    // Clearing the selection reports index 0 to the callback, but the stored data index stays as
    // it was and no event is tracked.
    if (callback != null) callback.onResult(0);
  }

}
