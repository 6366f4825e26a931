/*
 * Click handler that dismisses the given CommonDialog whenever the view it is set on is clicked.
 */
package account.dialog.base;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public DismissClickListener(CommonDialog.Builder builder, CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
