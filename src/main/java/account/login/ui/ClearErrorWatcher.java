package account.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the last-login tip on the first edit after it was shown. Every edit, whether or not a tip
 * was hidden, ends by refreshing the SMS button.
 */
public final class ClearErrorWatcher implements TextWatcher {
    public final PhoneLoginFragment owner;

    public ClearErrorWatcher(PhoneLoginFragment phoneLoginFragment) {
        this.owner = phoneLoginFragment;
    }

    @Override
    public void afterTextChanged(Editable sequence) {
        Intrinsics.checkParameterIsNotNull(sequence, "s");
        TextView textView = this.owner.tvLastLoginTip;
        // 0 is View.VISIBLE. A missing or already hidden tip skips straight to the button refresh.
        if (textView == null || textView.getVisibility() != 0) {
            this.owner.updateGetSmsButton();
            return;
        }
        TextView textView2 = this.owner.tvLastLoginTip;
        if (textView2 != null) {
            // 8 is View.GONE.
            textView2.setVisibility(8);
            this.owner.updateGetSmsButton();
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkParameterIsNotNull(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkParameterIsNotNull(charSequence, "s");
    }
}
