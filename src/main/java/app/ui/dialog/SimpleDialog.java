/*
 * A concrete CommonDialog with no extra behaviour, which lets create and onCreate's cast produce a
 * usable dialog.
 */
package app.ui.dialog;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleDialog extends CommonDialog {
    public SimpleDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
