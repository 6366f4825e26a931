/*
 * Opens the org's selected entrance page in a web view when the view is tapped, using the entity
 * the fragment holds at click time.
 */
package app.org.info;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renvozo.rensarix.common.data.goods.QualityOrgEntity;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;

public final class OrgWebViewClickListener implements View.OnClickListener {
    public final OrgInfoFragment fragment;

    public OrgWebViewClickListener(OrgInfoFragment orgInfoFragment) {
        this.fragment = orgInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activityOf = OrgInfoFragment.activityOf(this.fragment);
        QualityOrgEntity qualityOrgEntity = this.fragment.orgEntity;
        String url;
        // A missing entity and a null entrance URL both launch the web view with an empty string.
        if (qualityOrgEntity == null || (url = qualityOrgEntity.getSelected_org_entro_enter()) == null) {
            url = "";
        }
        WebViewActivity.launch(activityOf, url);
    }
}
