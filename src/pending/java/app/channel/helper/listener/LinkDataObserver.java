/*
 * LiveData observer that unwraps a response wrapper and hands its data, cast to a scheme entity,
 * to the detect-grade view as link data.
 */
package app.channel.helper.listener;

import com.renvozo.rensarix.common.data.MirrorSchemeEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;
import com.renvozo.youyanvirtualmirror.ui.channel.helper.ChannelHelper;

import androidx.lifecycle.Observer;

public final class LinkDataObserver<T> implements Observer {

  public final ChannelHelper channelHelper;


  public LinkDataObserver(ChannelHelper channelHelper) {
    this.channelHelper = channelHelper;
  }

  @Override
  public void onChanged(Object t) {
    // A null wrapper throws here, while a null payload is passed on as null.
    MirrorSchemeEntity linkData = (MirrorSchemeEntity) ((ResWrapperEntity) t).getData();
    channelHelper.detectGradeView.setLinkData(linkData);
  }

}
