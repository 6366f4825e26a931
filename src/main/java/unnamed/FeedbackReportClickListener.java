/*
 * Handles the two feedback buttons on a question report card. Each button reports the click with
 * the report point's type and content plus a fixed label, then tells the card's item listener
 * about the answer. Both modes send event code 16 and the callback entity; mode 0 adds 1 as the
 * last argument and mode 1 adds 0.
 */
package unnamed;

import android.view.View;

import app.report.card.QuestionReportTab;
import app.report.popup.LordaZoAdapter.ItemListener;

import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.youyanvirtualmirror.data.report.QuestionCallbackEntity;

public final class FeedbackReportClickListener implements View.OnClickListener {
   public final int mode;
   public final Object reportPoint;
   public final Object presenter;
   public final Object entity;

   public FeedbackReportClickListener(int mode, Object reportPoint, Object presenter, Object entity) {
      this.mode = mode;
      this.reportPoint = reportPoint;
      this.presenter = presenter;
      this.entity = entity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         ((QuestionReportTab)this.presenter).reportClick(((ReportPoint)this.reportPoint).getType(), ((ReportPoint)this.reportPoint).getContent(), "反馈符合", "");
         ItemListener matchListener = ((QuestionReportTab)this.presenter).clickListener;
         // The item listener may be unset. In that case the click is only reported and no event is
         // passed on.
         if(matchListener != null) {
            matchListener.onItemEvent(16, (QuestionCallbackEntity)this.entity, 1);
         }
         break;
      case 1:
         ((QuestionReportTab)this.presenter).reportClick(((ReportPoint)this.reportPoint).getType(), ((ReportPoint)this.reportPoint).getContent(), "反馈不符合", "");
         ItemListener mismatchListener = ((QuestionReportTab)this.presenter).clickListener;
         if(mismatchListener != null) {
            mismatchListener.onItemEvent(16, (QuestionCallbackEntity)this.entity, 0);
         }
         break;
      default:
         throw null;
      }

   }
}
