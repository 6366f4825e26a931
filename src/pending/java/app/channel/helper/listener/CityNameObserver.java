/*
 * LiveData observer that writes the observed location's city into the helper's city label. It
 * skips null locations and null or empty city names, so the label keeps its previous text.
 */
package app.channel.helper.listener;

import android.text.TextUtils;

import com.renvozo.rensarix.core.data.LocationInfo;
import com.renvozo.youyanvirtualmirror.ui.channel.helper.ChannelHelper;

import androidx.lifecycle.Observer;

public final class CityNameObserver<T> implements Observer {

  public final ChannelHelper channelHelper;


  public CityNameObserver(ChannelHelper channelHelper) {
    this.channelHelper = channelHelper;
  }

  @Override
  public void onChanged(Object t) {
    LocationInfo location = (LocationInfo) t;
    if ((location) != null && (!TextUtils.isEmpty(location.getCity()))) {
      channelHelper.tvCity.setText(location.getCity());
    }
  }

}
