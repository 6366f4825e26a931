/*
 * Click handler bound to one service clause that opens the clause's link in the web view activity,
 * launched from the agreement screen.
 */
package app.setting;

import android.text.TextUtils;
import android.view.View;

import com.renvozo.rensarix.common.data.ServiceClause;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;
import com.renvozo.youyanapp.ui.setting.view.AppAgreementActivity;

public final class ServiceLinkClickListener implements View.OnClickListener {
    public final ServiceClause clause;
    public final AppAgreementActivity activity;

    @Override
    public final void onClick(View view) {
        // TextUtils.isEmpty treats both null and "" as empty, so a clause without a link makes the
        // click do nothing.
        if (!TextUtils.isEmpty(clause.getLink())) {
            // The link is read a second time here, and an empty map of extras is passed along with
            // it.
            WebViewActivity.Companion.launch(activity, clause.getLink(), kotlin.collections.MapsKt.emptyMap(), -1);
        }

    }

 public ServiceLinkClickListener(ServiceClause serviceClause,AppAgreementActivity appAgreementActivity){

    clause=serviceClause ;
    activity=appAgreementActivity ;

}
    }
