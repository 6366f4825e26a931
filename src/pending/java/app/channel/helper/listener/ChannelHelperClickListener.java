/*
 * Click handler that stores a fragment, a callback and a flag when it is created. On each click it
 * passes all three to the helper's camera-permission request.
 */
package app.channel.helper.listener;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.renvozo.youyanvirtualmirror.ui.channel.helper.ChannelHelper;

import kotlin.jvm.functions.Function0;

public final class ChannelHelperClickListener implements View.OnClickListener {

  public final ChannelHelper channelHelper;
  public final Fragment fragment;
  public final a callback;
  public final boolean isEnabled;


  public ChannelHelperClickListener(ChannelHelper channelHelper, Fragment fragment, a callback,
      boolean isEnabled) {
    this.channelHelper = channelHelper;
    this.fragment = fragment;
    this.isEnabled = isEnabled;
    this.callback = callback;
  }

  @Override
  public final void onClick(View it) {
    // The clicked view is ignored, so every click repeats the same request with the same stored
    // arguments.
    channelHelper.requestCameraPermission(fragment, callback, isEnabled);
  }

}
