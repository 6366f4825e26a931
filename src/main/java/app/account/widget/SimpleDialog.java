/*
 * Bare BaseDialog subclass. Its Builder holds only a context and two cancel flags, both true by
 * default, and FinishOnClickListener reads that context.
 */
package app.account.widget;

import android.content.Context;

public class SimpleDialog extends BaseDialog {

    public static class Builder {
        public Context context;
        public boolean cancelOnTouchOutside;
        public boolean cancelable;

        public Builder(Context context) {
            cancelOnTouchOutside = true;
            cancelable = true;
            this.context = context;
        }

    }

    public SimpleDialog(Context context, int theme) {
        super(context, theme);
    }

}
