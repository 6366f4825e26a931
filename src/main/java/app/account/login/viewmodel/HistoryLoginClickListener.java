/*
 * Forwards a click on a recent-login row to the onCancelListener of the view model reached through
 * the holder. The listener must be assigned before any click; otherwise Kotlin's
 * UninitializedPropertyAccessException is thrown, naming onHistoryLoginClickListener.
 */
package app.account.login.viewmodel;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryLoginClickListener implements View.OnClickListener {
    
    public final RecentLoginViewModel.RecentLoginViewHolder holder;
    
    @Override
    public final void onClick(View view) {
        RecentLoginViewModel.OnCancelListener onHistoryLoginClickListener = this.holder.viewModel.onCancelListener;
        if (onHistoryLoginClickListener != null) {
            onHistoryLoginClickListener.onCancel();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("onHistoryLoginClickListener");
            throw null;
        }
    }
    
    public HistoryLoginClickListener(RecentLoginViewModel.RecentLoginViewHolder holder) {
        this.holder = holder;
    }
}
