/*
 * Shows a centered, dimmed course dialog with a single commit button that closes it. Building the
 * dialog also records in shared preferences, under the key sp_mirror_course, that the course has
 * been shown. The flag is therefore set as soon as an instance is constructed, whether or not show
 * is ever called.
 */
package rensarix.skin.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import kotlin.jvm.internal.Intrinsics;

import app.animres.LayoutRes;
import rensarix.Styles;
import app.animres.ViewIds;
import app.common.util.CommonUtils;

import app.util.DialogManager;

public final class DetectSkinCourseDialog extends AppCompatDialog implements View.OnClickListener {

    public TextView tvCommit;

    public DetectSkinCourseDialog(Context context) {
        super(context, Styles.ymyy_FullScreenDialog);
        View rootView = LayoutInflater.from(context).inflate(
                LayoutRes.ymyy_dialog_detect_skin_courese, null);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            Intrinsics.checkNotNullExpressionValue(window, "window");
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.8f;
            // Width is 276 dp converted to pixels by CommonUtils, rather than a dimension
            // resource.
            lp.width = CommonUtils.dpToPixelInt(276);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);
        }
        View findViewById = rootView.findViewById(ViewIds.tv_commit);
        Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.tv_commit)");
        tvCommit = (TextView) findViewById;
        TextView textView = tvCommit;
        if (textView != null) {
            textView.setOnClickListener(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvCommit");
            throw null;
        }
        // apply writes asynchronously; the preference is true from construction, before show or
        // any click.
        DialogManager.getInstance().sharedPreferences.edit().putBoolean("sp_mirror_course", true).apply();
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.tvCommit;
        if (textView != null) {
            // Only the commit button dismisses; clicks from any other view are ignored.
            if (Intrinsics.areEqual(view, textView)) {
                dismiss();
                return;
            }
            return;
        }
        // Reached only when tvCommit is null, which throws.
        Intrinsics.throwUninitializedPropertyAccessException("tvCommit");
        throw null;
    }
}
