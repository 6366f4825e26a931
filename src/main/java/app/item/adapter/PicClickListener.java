/*
 * Reports a tap on a thumbnail to the PicAdapter's listener with event code 1109, the holder's
 * position at click time and the path bound to that cell. A null listener makes the tap do
 * nothing.
 */
package app.item.adapter;

import android.view.View;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

public final class PicClickListener implements View.OnClickListener {
  public final PicAdapter adapter;
  public final PicAdapter.PicHolder holder;
  public final String path;
  
  @Override
  public final void onClick(View view) {
    BaseItemMultiClickListener listener = adapter.listener;
    if (listener != null) {
      listener.onBaseItemMultiClick(1109,
              holder.getAdapterPosition(), this.path);
    }
  }
  
  public PicClickListener(PicAdapter adapter, PicAdapter.PicHolder holder, String path) {
    this.adapter = adapter;
    this.holder = holder;
    this.path = path;
  }
}
