package app.ui.dialog;

import android.content.Context;

import i1.r.b.o;

/**
 * The only concrete CommonDialog. CommonDialog.onCreate casts this to SimpleDialog.
 */
public final class SimpleDialog extends CommonDialog {
    public SimpleDialog(Context context) {
        super(context);
        o.f(context, "context");
    }
}
