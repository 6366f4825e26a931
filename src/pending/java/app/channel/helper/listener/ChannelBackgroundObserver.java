/*
 * LiveData observer that, for each non-null channel background entity, loads two images into the
 * helper's views: the background image into ivBg and the channel image into ivChannel. Each image
 * uses its own request tied to the helper's activity. A null value leaves both views as they were.
 */
package app.channel.helper.listener;

import android.app.Activity;

import com.bumptech.glide.Priority;
import com.renvozo.rensarix.common.data.mirror.MirrorChannelBackgroundEntity;
import com.renvozo.youyanvirtualmirror.ui.channel.helper.ChannelHelper;

import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;

import androidx.lifecycle.Observer;

public final class ChannelBackgroundObserver<T> implements Observer {

  public final ChannelHelper channelHelper;


  public ChannelBackgroundObserver(ChannelHelper channelHelper) {
    this.channelHelper = channelHelper;
  }

  @Override
  public void onChanged(Object t) {
    MirrorChannelBackgroundEntity it = (MirrorChannelBackgroundEntity) t;
    if ((it) != null) {
      ImageLoadRequest backgroundRequest = ImageLoadFactory.createRequest(channelHelper.mActivity);
      backgroundRequest.url = it.getBackImg();
      Priority backgroundPriority = Priority.NORMAL;
      backgroundRequest.load(channelHelper.ivBg);
      Activity activity = channelHelper.mActivity;
      // The second request is built with its constructor rather than through ImageLoadFactory, but
      // it is tied to the same activity.
      ImageLoadRequest channelRequest = new ImageLoadRequest(activity);
      channelRequest.url = it.getChannelImg();
      Priority channelPriority = Priority.NORMAL;
      channelRequest.load(channelHelper.ivChannel);
    }
  }

}
