package app.account.widget.date;

import android.app.Dialog;
import android.view.View;

/** Closes the date dialog without an answer to the page. */
public class DateCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DateCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
