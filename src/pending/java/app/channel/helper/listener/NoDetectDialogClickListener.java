/*
 * Click handler for the no-detect dialog. It opens the mirror aggregate screen from the helper's
 * activity, records an analytics event and then dismisses the dialog it was built with.
 */
package app.channel.helper.listener;

import android.view.View;

import app.channel.calendar.NoDetectDialog;
import app.common.util2.CommonUtils;

import com.renvozo.youyanvirtualmirror.ui.channel.helper.ChannelHelper;
import com.renvozo.youyanvirtualmirror.ui.detect.view.MirrorAggregateActivity;

public final class NoDetectDialogClickListener implements View.OnClickListener {

  public final ChannelHelper channelHelper;
  public final NoDetectDialog dialog;


  public NoDetectDialogClickListener(ChannelHelper channelHelper, NoDetectDialog dialog) {
    this.channelHelper = channelHelper;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View it) {
    // The launch is requested before the dialog is dismissed.
    MirrorAggregateActivity.launch(channelHelper.mActivity, 2, "频道页测肤入口");
    CommonUtils.trackEvent("calendar_test_popup_click");
    dialog.dismiss();
  }

}
