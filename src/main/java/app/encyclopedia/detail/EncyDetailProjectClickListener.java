/*
 * Opens the web view activity for a project on tap. The address is the entity's url and project id
 * joined with nothing between them.
 */
package app.encyclopedia.detail;

import android.view.View;

import com.renvozo.rensarix.common.data.EncyDetailProjectEntity;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;

/**
 * des: 百科项目详情跳转webview监听
 */
public final class EncyDetailProjectClickListener implements View.OnClickListener {
    public final EncyDetailProjectBinder binder;
    public final EncyDetailProjectEntity entity;


    public EncyDetailProjectClickListener(EncyDetailProjectBinder binder, EncyDetailProjectEntity entity) {
        this.binder = binder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // Both values are read at click time, and Java concatenation turns a null url or id into
        // the text null.
        WebViewActivity.launch(v.getContext(), entity.getUrl() + "" + entity.getProject_id());
    }
}
