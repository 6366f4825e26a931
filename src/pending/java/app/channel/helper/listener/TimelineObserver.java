/*
 * LiveData observer for the calendar timeline that handles two things on each change: a possible
 * no-detect prompt, and which of the calendar, grade view and banner are visible. When the prompt
 * is needed, it is built, shown and tracked, and a coroutine on the view model's scope runs the
 * dialog logic. The helper's job field keeps only the latest of these coroutines. Non-empty data
 * is pushed to the calendar and grade views, which are shown while the banner is hidden; otherwise
 * the banner is shown instead.
 */
package app.channel.helper.listener;

import com.renvozo.rensarix.common.data.mirror.TimelineListInfo;
import com.renvozo.youyanvirtualmirror.ui.channel.helper.ChannelHelper;
import com.renvozo.youyanvirtualmirror.ui.channel.helper.ProcessNoDetectDialogLogicKt;

import app.channel.calendar.NoDetectDialog;
import app.common.util2.CommonUtils;

import androidx.lifecycle.Observer;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

public final class TimelineObserver<T> implements Observer {

  public final ChannelHelper channelHelper;


  public TimelineObserver(ChannelHelper channelHelper) {
    this.channelHelper = channelHelper;
  }

  @Override
  public void onChanged(Object t) {
    // The dialog appears only while resumed, when the view model asks for it (a forced reload,
    // as after a login), and when the timeline is null or empty.
    if (!channelHelper.resumed || !channelHelper.viewModel.getForceRefresh()
        || (t != null && !((TimelineListInfo) t).isDataEmpty())) {
    } else {
    
      NoDetectDialog dialog = new NoDetectDialog(channelHelper.mActivity);
      dialog.clickListener = new NoDetectDialogClickListener(channelHelper, dialog);
      
      // The previous job is cancelled first so that an earlier dialog coroutine does not run
      // alongside the new one.
      if (channelHelper.job != null) {
        channelHelper.job.cancel(null);
      }
      
      channelHelper.job = kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(channelHelper.viewModel), Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ProcessNoDetectDialogLogicKt.processNoDetectDialogLogic(channelHelper, dialog, continuation));
      dialog.show();
      CommonUtils.trackEvent("calendar_test_popup_impression");
    }
    if ((t != null) && !((TimelineListInfo) t).isDataEmpty()) {
      channelHelper.calendarContainer.setTimelineListInfo((TimelineListInfo)t);
      channelHelper.detectGradeView.setTimelineListInfo((TimelineListInfo)t);
      // The grade view starts at the timeline's last data index.
      channelHelper.detectGradeView.setData(((TimelineListInfo)t).getLastDataIndex());
      // Visibility values are View constants: 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE.
      // INVISIBLE keeps the space of the calendar and grade views while they are hidden.
      channelHelper.calendarContainer.setVisibility(0);
      channelHelper.detectGradeView.setVisibility(0);
      channelHelper.bannerView.setVisibility(8);
    } else {
      channelHelper.bannerView.setVisibility(0);
      channelHelper.calendarContainer.setVisibility(4);
      channelHelper.detectGradeView.setVisibility(4);
    }
  }

}
