/*
 * Handles session taps in HistoryChatListActivity. Each tap is tracked as a click event and then
 * opens a chat through IMStartManager. Whether the session's org id is in the app config's
 * cs_org_id list decides the org id, the two int arguments and the trailing flag passed to the
 * launch.
 */
package app.im.activity.listener;

import com.renvozo.rensarix.common.data.AppConfigEntity;
import com.renvozo.rensarix.common.data.OrgConfigEntity;
import com.renvozo.rensarix.im.api.entity.IMSession;
import com.renvozo.rensarix.im.api.listener.YmyyIMSessionListener;
import com.renvozo.rensarix.mainpage.ui.im.IMStartManager;
import com.renvozo.rensarix.mainpage.ui.im.view.HistoryChatListActivity;

import app.common.util2.CommonUtils;
import app.config2.MirrorConfigHolder;
import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HistoryChatListListener implements YmyyIMSessionListener {
    public final HistoryChatListActivity activity;

    public HistoryChatListListener(HistoryChatListActivity historyChatListActivity) {
        this.activity = historyChatListActivity;
    }

    @Override
    public void onClickSession(IMSession iMSession) {
        // A null session throws here, before the click is tracked.
        Intrinsics.checkNotNullParameter(iMSession, "entity");
        // Tracking comes before the config lookup and the launch, so the click is recorded even if
        // a later step throws.
        CommonUtils.trackEventWithParam("yy_message_list_p_chat_click", "会话ID", iMSession.getMMtUid());
        MirrorConfigHolder configHolder = MirrorConfigHolder.INSTANCE;
        AppConfigEntity appConfigEntity = MirrorConfigHolder.appConfig;
        List list = null;
        OrgConfigEntity org_config = appConfigEntity != null ? appConfigEntity.getOrg_config() : null;
        if (org_config != null) {
            list = org_config.getCs_org_id();
        }
        boolean serviceOrg = false;
        // A null or empty id list leaves serviceOrg false; otherwise the session's org id must
        // equal one of the entries.
        if (!(list == null || list.isEmpty())) {
            LogUtils.d("ServiceOrgIds: " + list);
            if (list.contains(iMSession.getMOrgId())) {
                serviceOrg = true;
            }
        }

        // For a listed org, the org id is sent as an empty string, 12 replaces -1 and the last
        // flag is false; otherwise the session's own org id, -1 and true are passed.
        IMStartManager.INSTANCE.startIMActivity(this.activity, iMSession.getMMtUid(), iMSession.getName(), iMSession.getMHeadUrl(), serviceOrg ? "" : iMSession.getMOrgId(), serviceOrg ? 12 : -1, "", "", 3, -1, !serviceOrg);
    }

    @Override
    public void updateCompleted(int count) {
    }
}
