/*
 * Callback that receives a chart index as an Integer and passes it to the helper's detect-grade
 * view through setData.
 */
package app.channel.helper.listener;

import app.callback.ResultCallback;

import com.renvozo.youyanvirtualmirror.ui.channel.helper.ChannelHelper;

public final class ChartDataObserver implements ResultCallback<Integer> {

  public final ChannelHelper channelHelper;


  public ChartDataObserver(ChannelHelper channelHelper) {
    this.channelHelper = channelHelper;
  }

  @Override
  public void onResult(Integer data) {
    // Unboxing throws if data is null.
    int it = ((Number) data).intValue();
    channelHelper.detectGradeView.setData(it);
  }

}
