/*
 * Base for the account dialogs. It fixes the content width at 288 dp and lets a single dismiss be
 * followed by resetting the dialog's showing flag.
 */
package app.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.common.util.CommonUtils;

import java.lang.reflect.Field;

public class BaseDialog extends Dialog {
    /**
     * One-shot flag: the next dismiss clears it and then sets Dialog's private mShowing field back
     * to true by reflection, so isShowing reports true after that dismiss. A failure during the
     * reflection is only printed.
     */
    public boolean keepShowing;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable e) {
        }
        if (keepShowing) {
            keepShowing = false;
            try {
                // 通过反射把 mShowing 置回 true
                Class c = this.getClass().getClassLoader().loadClass(Dialog.class.getName());
                Field field = c.getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(this, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setContentView(View view) {
        // The width is 288 dp converted to pixels and the height wraps the content, for every view
        // set through this method.
        super.setContentView(view, new ViewGroup.LayoutParams(CommonUtils.dpToPixelInt(288.0f), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
