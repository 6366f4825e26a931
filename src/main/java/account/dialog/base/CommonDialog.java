/*
 * Dialog that passes its context and theme resource on to BaseDialog, plus a Builder that holds a
 * context and two flags, cancelable and canceled-on-touch-outside, both starting true.
 */
package account.dialog.base;

import android.content.Context;

import app.account.widget.BaseDialog;

public class CommonDialog extends BaseDialog {
    public CommonDialog(Context context, int themId) {
        super(context, themId);
    }

    public static class Builder {
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
