/*
 * A dialog button listener that passes its stored text to the debug activity's copyData helper for
 * that activity. The pressed button index is ignored.
 */
package app.debug.menu;

import android.content.DialogInterface;

import com.renvozo.rensarix.mainpage.ui.debug.view.DebugActivity;

public final class ShowTextClickListener implements DialogInterface.OnClickListener {
    public final DebugActivity activity;
    public final String text;

    public ShowTextClickListener(DebugActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DebugActivity.Companion.copyData(activity, text);
    }
}
