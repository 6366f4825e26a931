/*
 * Receives a GIF loaded by Glide, shows it in the helper's robot image view and plays it. Each
 * load replaces the view's drawable, and playback starts only after the drawable is attached.
 */
package app.channel.helper.listener;

import com.renvozo.youyanvirtualmirror.ui.channel.helper.ChannelHelper;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class DrawableImageTarget extends SimpleTarget<GifDrawable> {

  public final ChannelHelper channelHelper;


  public DrawableImageTarget(ChannelHelper channelHelper) {
    this.channelHelper = channelHelper;
  }


  @Override
  public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
    GifDrawable drawable = resource;
    Intrinsics.checkNotNullParameter(drawable, "resource");
    channelHelper.ivRobot.setImageDrawable(drawable);
    // Set before start so the first playback runs one loop instead of repeating.
    drawable.setLoopCount(1);
    drawable.start();
  }

}
