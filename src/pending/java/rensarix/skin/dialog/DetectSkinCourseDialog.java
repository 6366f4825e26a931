package rensarix.skin.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import g1.b.k.o;

import app.animres.LayoutRes;
import rensarix.Styles;
import app.animres.ViewIds;
import app.common.util.CommonUtils;

import app.prefs.DialogManager;

/**
 * One-button tutorial dialog. The commit button only dismisses it and reports nothing back.
 */
public final class DetectSkinCourseDialog extends o  implements View.OnClickListener {

    public TextView tvCommit;

    public DetectSkinCourseDialog(Context context) {
        super(context, Styles.ymyy_FullScreenDialog);
        View rootView = LayoutInflater.from(context).inflate(
                LayoutRes.ymyy_dialog_detect_skin_courese, null);
        a().k(rootView);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            i1.r.b.o.b(window, "window");
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.8f;
            // Width 276 is passed to dpToPixelInt, slightly narrower than the 280 used by the
            // other dialogs here.
            lp.width = CommonUtils.dpToPixelInt(276);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);
        }
        View findViewById = rootView.findViewById(ViewIds.tv_commit);
        i1.r.b.o.b(findViewById, "rootView.findViewById(R.id.tv_commit)");
        tvCommit = (TextView) findViewById;
        TextView textView = tvCommit;
        if (textView != null) {
            textView.setOnClickListener(this);
        } else {
            i1.r.b.o.n("tvCommit");
            throw null;
        }
        // The flag is written as soon as the dialog is constructed, before any show(), so building
        // it without showing still stores sp_mirror_course as true. apply() writes asynchronously
        // and does not block construction.
        DialogManager.getInstance("ymyy_sp").preferences.edit().putBoolean("sp_mirror_course", true).apply();
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.tvCommit;
        if (textView != null) {
            if (i1.r.b.o.a(view, textView)) {
                dismiss();
                return;
            }
            return;
        }
        i1.r.b.o.n("tvCommit");
        throw null;
    }
}
