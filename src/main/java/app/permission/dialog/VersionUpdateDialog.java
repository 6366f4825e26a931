/*
 * Holds one update dialog's views, its Android Dialog, the version shown and two listeners, and
 * exposes them through PriorityDialog so a queue can attach handlers and show it.
 * VersionInfoObserver fills in the fields before the dialog is queued.
 */
package app.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.youyanapp.utils.versionUtil.Version;

import app.dialog.queue.DismissHandler;
import app.dialog.queue.OnDismissListener;
import app.dialog.queue.PriorityDialog;

import kotlin.jvm.internal.Intrinsics;

import app.log.Logger;

public final class VersionUpdateDialog implements PriorityDialog {

    public TextView descView;

    public TextView titleView;

    public TextView cancelButton;

    public TextView confirmButton;

    public View buttonBox;

    public View progressBox;

    public TextView downloadText;

    public ProgressBar progressBar;

    public Dialog dialog;

    public Context context;

    public Version version;

    public OnDismissListener dismissListener;

    public VersionUpdateListener listener;

    public int downloadState;

    public VersionUpdateDialog(Context context) {
        this.context = context;
        // This is also the reported priority, so a new dialog reports -998 until downloadState
        // changes.
        this.downloadState = -998;
    }

    @Override
    public int getPriority() {
        return this.downloadState;
    }

    @Override
    public void setDismissHandler(DismissHandler dismissHandler) {
        // Takes effect only once the dialog exists, so it must come after the Dialog is built.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setOnShowListener(new DialogShowListener(dismissHandler));
        }
    }

    @Override
    public void setOnDismissListener2(OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
    }

    @Override
    public void show() {
        // A missing dialog, or any failure in show, is logged rather than thrown.
        try {
            if (dialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            dialog.show();
        } catch (Exception e) {
            Logger.error("xyz e = " + e);
        }

    }
}
