/*
 * Handles a click on the recent login screen. It first starts a login through the recent-login
 * view model, using the clicked view's context. It then updates the screen to match the view
 * model's state after that call: it collapses and hides the recent list when few items remain,
 * enables the clear-history view only while a history bean exists, and finishes the activity when
 * no data beans are left.
 */
package app.account.login.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.activity.login.MeltaZaLoginRecentActivity;
import com.renvozo.library.account.widget.AccountMaxHeightRecyclerView;

import app.account.login.viewmodel.RecentLoginViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RecentListClickListener implements View.OnClickListener {
    public final MeltaZaLoginRecentActivity activity;
    public final AccountMaxHeightRecyclerView recyclerView;
    public final View recentView;
    public final TextView clearView;

    public RecentListClickListener(MeltaZaLoginRecentActivity meltaZaLoginRecentActivity, AccountMaxHeightRecyclerView accountMaxHeightRecyclerView, View view, TextView textView) {
        this.activity = meltaZaLoginRecentActivity;
        this.recyclerView = accountMaxHeightRecyclerView;
        this.recentView = view;
        this.clearView = textView;
    }

    @Override
    public final void onClick(View view) {
        // This goes through the static viewModelOf accessor, while the checks below use
        // getRecentViewModel.
        RecentLoginViewModel viewModel = MeltaZaLoginRecentActivity.viewModelOf(this.activity);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        viewModel.startLogin(context, null);
        // Stays false unless a history bean is present, so clear-history is disabled when there is
        // nothing to clear.
        boolean enabled = false;
        // With 3 items the list's max height drops to 0 and the recent view is hidden; with 4 or
        // more both stay as they are.
        if (this.activity.getRecentViewModel().adapter.getItemCount() <= 3) {
            this.recyclerView.setMaxHeight(0);
            View recentView = this.recentView;
            Intrinsics.checkNotNullExpressionValue(recentView, "recentView");
            recentView.setVisibility(View.GONE);
        }
        TextView textView = this.clearView;
        Intrinsics.checkNotNullExpressionValue(textView, "tvClearHistory");
        if (this.activity.getRecentViewModel().historyBean != null) {
            enabled = true;
        }
        textView.setEnabled(enabled);
        // These checks run after startLogin, so they see whatever the list holds after the login
        // attempt began.
        if (this.activity.getRecentViewModel().getDataBeans().size() == 0) {
            this.activity.finish();
        }
    }
}
