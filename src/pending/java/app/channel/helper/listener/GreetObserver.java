/*
 * LiveData observer that applies a non-null mirror config to the helper. The greeting always goes
 * to the camera view, and banner images are set only when the config has a non-empty skin_greet
 * collection.
 */
package app.channel.helper.listener;

import com.renvozo.rensarix.common.data.MirrorConfigEntity;
import com.renvozo.youyanvirtualmirror.ui.channel.helper.ChannelHelper;

import androidx.lifecycle.Observer;

import java.util.Collection;

public final class GreetObserver<T> implements Observer {

  public final ChannelHelper channelHelper;


  public GreetObserver(ChannelHelper channelHelper) {
    this.channelHelper = channelHelper;
  }

  @Override
  public void onChanged(Object t) {
    MirrorConfigEntity it = (MirrorConfigEntity) t;
    if ((it) != null) {
      channelHelper.cameraView.setGreet(it);
      Collection skin_greet = it.getSkin_greet();
      if (skin_greet != null && !skin_greet.isEmpty()) {
        channelHelper.bannerView.setImageData(it.getBannerImages());
      }
    }
  }

}
