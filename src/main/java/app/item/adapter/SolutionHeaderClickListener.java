/*
 * Passes the string value captured for one header entry to the SolutionHeaderView's item listener
 * when that entry is tapped. The listener is fetched from the header at click time, and the tap is
 * ignored while it is null.
 */
package app.item.adapter;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.product.item.SolutionHeaderView;

import app.callback.ResultCallback;

public final class SolutionHeaderClickListener implements View.OnClickListener {
  public final SolutionHeaderView header;
  public final String value;
  
  @Override
  public final void onClick(View view) {
    ResultCallback<String> itemListener = header.getItemListener();
    if (itemListener != null) {
      itemListener.onResult(this.value);
    }
  }
  
  public SolutionHeaderClickListener(SolutionHeaderView header,
                                     String value) {
    this.header = header;
    this.value = value;
  }
}
