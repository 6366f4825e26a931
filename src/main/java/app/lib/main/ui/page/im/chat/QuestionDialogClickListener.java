package app.lib.main.ui.page.im.chat;

import app.callback.ItemClickListener;
import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.common.data.im.Question;
import com.renvozo.rensarix.im.api.ui.YmyyIMMessageListView;
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;

import app.im.activity.listener.QuestionDialog;

/**
 * The clicks of the question dialog that the chat shows on back: a question is sent to the chat
 * as text and the dialog closes; "next page" asks for other questions (they replace the rows);
 * "back" closes the dialog and leaves the chat.
 */
public final class QuestionDialogClickListener implements ItemClickListener {
    private final IMActivity activity;

    public QuestionDialogClickListener(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemClicked(int position, Object data) {
        if (data instanceof Question) {
            YmyyIMMessageListView messageList = activity.findViewById(ViewIds.mJGMsg);
            messageList.sendTxtMessage(((Question) data).getContent(), 0);
            QuestionDialog dialog = activity.getQuestionDialog();
            if (dialog != null) {
                dialog.dismissAndReport(false);
            }
        }
    }

    public void onNextPage() {
        activity.getViewModel().requireEveryoneWantAskQuestionList(true);
    }

    public void onBack() {
        QuestionDialog dialog = activity.getQuestionDialog();
        if (dialog != null) {
            dialog.dismissAndReport(true);
        }
        activity.finish();
    }
}
