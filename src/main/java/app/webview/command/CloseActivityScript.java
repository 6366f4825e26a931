/*
 * Command that finishes the hosting activity if one is attached and returns true even when none
 * is.
 */
package app.webview.command;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

public class CloseActivityScript extends BaseCommandScript {
  public CloseActivityScript(Activity activity, CommonWebView commonWebView, Uri uri) {
    super(activity, commonWebView, uri);
  }

  @Override
  public boolean execute() {
    Activity activity = this.getActivity();
    if (activity != null) {
      activity.finish();
    }

    return true;
  }

  @Override
  public boolean isNeedProcessInterval() {
    // Unlike the clear-history and network-type commands, this one asks for interval processing.
    return true;
  }
}
