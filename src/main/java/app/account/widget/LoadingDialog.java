/*
 * Small loading dialog. Each show from the hidden state sets its content view and places a 60 dp
 * undimmed window, centered or near the bottom depending on the login UI type. Each dismiss first
 * stops the loading view's animation.
 */
package app.account.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renvozo.library.account.widget.MeltaZaLoadingView;

import account.login.util.MeltaZaLoginUtil;
import app.common.util.CommonUtils;


public class LoadingDialog extends AlertDialog {
    /**
     * Must be set before show, because applyLayout passes it to setContentView every time the
     * dialog is shown.
     */
    public View contentView;
    /**
     * Optional; when set, dismiss stops its animation even if the dialog is not showing.
     */
    public MeltaZaLoadingView loadingview;


    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * 根据配置来决定位置
     */
    public static void applyLayout(LoadingDialog dialog) {
        dialog.setContentView(dialog.contentView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // dimAmount 0 leaves the screen behind undimmed, and the window is a square of 60 by 60 dp
        // converted to pixels.
        params.dimAmount = 0.0f;
        params.width = CommonUtils.dpToPixelInt(60.0f);
        params.height = CommonUtils.dpToPixelInt(60.0f);
        // The full-screen login (0) centers the window. The half-screen one anchors it to the
        // bottom, 400 px up from the bottom edge.
        if (MeltaZaLoginUtil.loginUiType == 0) {
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setGravity(Gravity.CENTER);
        } else {
            params.y = 400;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void dismiss() {
        // The animation is stopped before the showing check, so a dismiss on a hidden dialog still
        // stops it.
        if (loadingview != null) {
            loadingview.stopAnimation();
        }
        try {
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            if (!isShowing()) {
                super.show();
                // The layout is applied right after super.show, and only when the dialog was
                // hidden, so a repeated show does not re-apply it.
                applyLayout(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
