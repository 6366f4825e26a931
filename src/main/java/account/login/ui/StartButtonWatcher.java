/*
 * Watches the verification-code input on the SMS verify fragment. After each edit it reports to
 * the start-verify button whether at least six characters are present and enables or disables the
 * button to match. Once six or more are present it submits the code automatically.
 */
package account.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.account.widget.BooleanCallback;

import kotlin.jvm.internal.Intrinsics;

public final class StartButtonWatcher implements TextWatcher {
    public final SmsVerifyFragment owner;

    public StartButtonWatcher(SmsVerifyFragment smsVerifyFragment) {
        this.owner = smsVerifyFragment;
    }

    @Override
    public void afterTextChanged(Editable sequence) {
        Intrinsics.checkParameterIsNotNull(sequence, "s");
        TextView textView = this.owner.btnStartVerify;
        // The button view is cast to BooleanCallback and told the six-character result before its
        // enabled state is set. The cast throws if the view does not implement that interface.
        if (textView != null) {
            ((BooleanCallback) textView).onResult(sequence.length() >= 6);
            textView = this.owner.btnStartVerify;
            if (textView != null) {
                textView.setEnabled(sequence.length() >= 6);
                // Every edit that leaves six or more characters submits again. For example, typing
                // a seventh character calls submitVerifyCode(false) a second time.
                if (sequence.length() >= 6) {
                    this.owner.submitVerifyCode(false);
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("btnStartVerify");
            throw null;
        }
        // A null btnStartVerify throws an uninitialized-property error instead of skipping the
        // update.
        Intrinsics.throwUninitializedPropertyAccessException("btnStartVerify");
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
