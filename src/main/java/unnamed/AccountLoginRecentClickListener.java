/*
 * Routes clicks on the recent-login screen. The action code set at construction picks the
 * behaviour, and host must be a MeltaZaLoginRecentActivity because it is cast on every click. Code
 * 0 starts a login without SSO through the screen's view model, using the clicked view's context.
 * Code 1 goes back, and any other code throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.renvozo.library.account.activity.login.MeltaZaLoginRecentActivity;

import app.account.login.viewmodel.RecentLoginViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class AccountLoginRecentClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public AccountLoginRecentClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            ((MeltaZaLoginRecentActivity) this.host).onBackPressed();
            return;
        }
        RecentLoginViewModel viewModel = MeltaZaLoginRecentActivity.viewModelOf((MeltaZaLoginRecentActivity) this.host);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
        viewModel.startLoginNoSso(context, null);
    }
}
