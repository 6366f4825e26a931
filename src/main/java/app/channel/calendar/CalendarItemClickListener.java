/*
 * Click handler bound to one calendar cell: each click asks the owning container view to refresh
 * at the stored position, passing true.
 */
package app.channel.calendar;

import android.view.View;

import com.renvozo.youyanvirtualmirror.ui.channel.item.CalendarContainerView;

public final class CalendarItemClickListener implements View.OnClickListener {

  public final CalendarContainerView view;
  public final int position;


  public CalendarItemClickListener(CalendarContainerView view, int position) {
    this.view = view;
    this.position = position;
  }

  @Override
  public final void onClick(View it) {
    view.refresh(position, true);
  }

}
