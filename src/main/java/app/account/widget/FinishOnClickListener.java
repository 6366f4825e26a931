/*
 * Click handler that dismisses the dialog and then finishes the builder's context when that
 * context is an Activity; for any other context the click only dismisses the dialog.
 */
package app.account.widget;

import android.app.Activity;
import android.view.View;

public class FinishOnClickListener implements View.OnClickListener {

    public final SimpleDialog.Builder builder;
    public final SimpleDialog dialog;

    public FinishOnClickListener(SimpleDialog.Builder builder, SimpleDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (builder.context instanceof Activity) {
            ((Activity) builder.context).finish();
        }
    }
}
