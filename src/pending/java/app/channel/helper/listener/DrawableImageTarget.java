package app.channel.helper.listener;

import com.renvozo.youyanvirtualmirror.ui.channel.helper.ChannelHelper;

import kotlin.jvm.internal.Intrinsics;

import i.h.a.l.s.g.c;
import i.h.a.p.g.h;
import i.h.a.p.h.d;

public final class DrawableImageTarget extends h {

  public final ChannelHelper channelHelper;


  public DrawableImageTarget(ChannelHelper channelHelper) {
    this.channelHelper = channelHelper;
  }


  @Override
  public void b(Object resource, d transition) {
    // The cast assumes every delivered resource is of type c. Any other type throws
    // ClassCastException before the view is touched.
    c drawable = (c) resource;
    Intrinsics.checkNotNullParameter(drawable, "resource");
    channelHelper.ivRobot.setImageDrawable(drawable);
    drawable.g = 1;
    drawable.start();
  }

}
