/*
 * Hides the owning phone-login fragment's last-login tip on the first edit of the watched text,
 * then has the fragment refresh its get-SMS button. Only afterTextChanged does anything; the other
 * two callbacks just reject a null argument.
 */
package account.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class ClearErrorWatcher implements TextWatcher {
    public final PhoneLoginFragment owner;

    public ClearErrorWatcher(PhoneLoginFragment phoneLoginFragment) {
        this.owner = phoneLoginFragment;
    }

    @Override
    public void afterTextChanged(Editable sequence) {
        Intrinsics.checkParameterIsNotNull(sequence, "s");
        TextView textView = this.owner.tvLastLoginTip;
        // A missing or already hidden tip skips straight to the button refresh.
        if (textView == null || textView.getVisibility() != View.VISIBLE) {
            this.owner.updateGetSmsButton();
            return;
        }
        // The field is read a second time. If it became null between the two reads, the method
        // throws instead of refreshing the button.
        TextView textView2 = this.owner.tvLastLoginTip;
        if (textView2 != null) {
            // GONE rather than INVISIBLE, so the tip also stops taking up layout space. Later
            // edits then take the early branch above.
            textView2.setVisibility(View.GONE);
            this.owner.updateGetSmsButton();
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.checkParameterIsNotNull(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkParameterIsNotNull(charSequence, "s");
    }
}
