/*
 * Timer task that asks the helper to load the robot GIF each time it runs. Any exception is logged
 * and swallowed, so the Timer thread is not killed.
 */
package app.channel.helper.listener;

import com.renvozo.youyanvirtualmirror.ui.channel.helper.ChannelHelper;

import java.util.TimerTask;

public final class DetectTimerTask extends TimerTask {

  public final ChannelHelper channelHelper;


  public DetectTimerTask(ChannelHelper channelHelper) {
    this.channelHelper = channelHelper;
  }

  @Override
  public void run() {
    try {
      channelHelper.loadRobotGif();
    } catch (Exception e) {
      com.blankj.utilcode.util.LogUtils.e(e);
    }
  }

}
