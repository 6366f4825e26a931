/*
 * LiveData observer that maps load states onto the helper's screen. Idle shows the fragment's
 * loading view. Refresh hides it and restores the normal content, and failure hides it and shows
 * the error state. Any other state is ignored.
 */
package app.channel.helper.listener;

import app.load.state.LoadState;

import com.renvozo.youyanvirtualmirror.ui.channel.helper.ChannelHelper;

import androidx.lifecycle.Observer;

public final class ViewStateObserver<T> implements Observer {

  public final ChannelHelper channelHelper;


  public ViewStateObserver(ChannelHelper channelHelper) {
    this.channelHelper = channelHelper;
  }

  @Override
  public void onChanged(Object t) {
    LoadState it = (LoadState) t;
    if (it instanceof LoadState.IdleState) {
      channelHelper.fragment.showLoadingView("");
    } else if (it instanceof LoadState.RefreshState) {
      channelHelper.fragment.hideLoading();
      channelHelper.tvErrorTip.setVisibility(8);
      channelHelper.tvRetry.setVisibility(8);
      channelHelper.tvSkin.setVisibility(0);
      // Whether the banner is shown follows the helper's cameraAllowed flag.
      channelHelper.updateBannerVisibility(channelHelper.cameraAllowed);
    } else if (it instanceof LoadState.FailureState) {
      channelHelper.fragment.hideLoading();
      channelHelper.showErrorState();
    }
  }

}
