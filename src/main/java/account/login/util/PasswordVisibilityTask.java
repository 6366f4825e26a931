package account.login.util;

import android.graphics.Typeface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.renvozo.library.account.widget.MeltaZaClearEditText;

/**
 * Switches an edit text between hidden and visible password display when run, keeping the cursor
 * at the end and resetting the typeface.
 */
public final class PasswordVisibilityTask implements Runnable {

    public final boolean passwordVisible;
    public final MeltaZaClearEditText editText;

    public PasswordVisibilityTask(boolean passwordVisible, MeltaZaClearEditText editText) {
        this.passwordVisible = passwordVisible;
        this.editText = editText;
    }

    @Override
    public void run() {
        // When false, the text is masked with password dots; when true, it is shown in plain form.
        if (!passwordVisible) {
            editText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }

        // Puts the cursor after the last character, because changing the transformation method can
        // move the cursor.
        editText.setSelection(editText.getText().length());

        //切换显示方式后恢复默认字体
        editText.setTypeface(Typeface.DEFAULT);
    }
}
