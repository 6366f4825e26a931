package app.lib.main.ui.page.im.chat;

import app.callback.ItemClickListener;
import app.ids.drawable.ViewIds;
import app.im.activity.listener.IMActivityItemClickListener;

import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;

/**
 * The clicks of the question dialog that the chat shows on back, handed to the chat's
 * IMActivityItemClickListener under their view ids: a question is sent to the chat as text (and
 * the dialog is not offered again for this chat), "next page" asks for other questions, "back"
 * closes the dialog and leaves the chat.
 */
public final class QuestionDialogClickListener implements ItemClickListener {
    private final IMActivityItemClickListener clicks;

    public QuestionDialogClickListener(IMActivity activity) {
        this.clicks = new IMActivityItemClickListener(activity);
    }

    @Override
    public void itemClicked(int viewId, Object data) {
        clicks.itemClicked(viewId, data);
    }

    public void onNextPage() {
        clicks.itemClicked(ViewIds.mTvNext, null);
    }

    public void onBack() {
        clicks.itemClicked(ViewIds.mTvBack, null);
    }
}
