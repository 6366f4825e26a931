/*
 * Handles session events from the conversation list in ConversationListActivity. When a session is
 * tapped, a chat screen opens through IMStartManager and a click event is tracked. When the list
 * finishes updating, the header widgets and the empty-state handling are refreshed. On the click
 * path, the code first checks whether the session's org id is in the cs_org_id list from the
 * global app config, and that result decides the arguments for the chat launch. Both paths read
 * and change views on the held activity, so they must run on the UI thread.
 */
package app.im.activity.listener;

import android.view.View;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.AppConfigEntity;
import com.renvozo.rensarix.common.data.OrgConfigEntity;
import com.renvozo.rensarix.core.ui.BaseActivity;
import com.renvozo.rensarix.im.api.YmyyIM;
import com.renvozo.rensarix.im.api.entity.IMSession;
import com.renvozo.rensarix.im.api.listener.YmyyIMSessionListener;
import com.renvozo.rensarix.im.api.ui.YmyyIMSessionView;
import com.renvozo.rensarix.mainpage.ui.im.IMStartManager;
import com.renvozo.rensarix.mainpage.ui.im.view.ConversationListActivity;

import app.common.util2.CommonUtils;
import app.config2.MirrorConfigHolder;
import app.ids.drawable.ViewIds;
import app.res.DrawableRes;
import app.ui.common.PopupHost;
import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ConversationListListener implements YmyyIMSessionListener {
    /**
     * The activity that owns the views read in updateCompleted; it is also the context from which
     * chats are launched.
     */
    public final ConversationListActivity activity;

    public ConversationListListener(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickSession(IMSession iMSession) {
        // serviceOrg becomes true only when the app config has a non-empty cs_org_id list that contains
        // this session's org id. With no config, serviceOrg stays false.
        boolean serviceOrg = false;
        // A null session throws here, before any config is read.
        Intrinsics.checkNotNullParameter(iMSession, "entity");
        MirrorConfigHolder configHolder = MirrorConfigHolder.INSTANCE;
        // appConfig is a static field that may be null; each step of the chain is null-checked, so
        // in that case list stays null and the code falls through.
        AppConfigEntity appConfigEntity = MirrorConfigHolder.appConfig;
        List list = null;
        OrgConfigEntity org_config = appConfigEntity != null ? appConfigEntity.getOrg_config() : null;
        if (org_config != null) {
            list = org_config.getCs_org_id();
        }
        if (!(list == null || list.isEmpty())) {
            LogUtils.d("ServiceOrgIds: " + list);
            // contains compares with equals, so the org id must equal an entry in both type and
            // value.
            if (list.contains(iMSession.getMOrgId())) {
                serviceOrg = true;
            }
        }

        // When serviceOrg is set, the org id is replaced by "" and 12 goes in place of -1, and the flag is
        // false. 960 is passed unchanged either way.
        IMStartManager.INSTANCE.startIMActivity(this.activity, iMSession.getMMtUid(), iMSession.getName(), iMSession.getMHeadUrl(), serviceOrg ? "" : iMSession.getMOrgId(), serviceOrg ? 12 : -1, "", "", 3, -1, !serviceOrg);
        // The click event is tracked after the launch call, under the 会话ID parameter with the
        // session uid as its value.
        CommonUtils.trackEventWithParam("yy_im_list_p_chat_click", "会话ID", iMSession.getMMtUid());
    }

    @Override
    public void updateCompleted(int allUnreadCount) {
        LogUtils.d("allUnreadCount = " + allUnreadCount + ", hasNormalChat = " + ((YmyyIMSessionView) this.activity.findViewCached(ViewIds.mSessionView)).hasNormalChat() + ", normalChatUnreadCount = " + ((YmyyIMSessionView) this.activity.findViewCached(ViewIds.mSessionView)).getNormalChatUnreadCount());

        // The more entry is visible only while the session view reports a normal chat; GONE rather
        // than INVISIBLE also frees its layout space.
        TextView textView = (TextView) this.activity.findViewCached(ViewIds.mRlMore);
        Intrinsics.checkNotNullExpressionValue(textView, "mRlMore");
        textView.setVisibility(((YmyyIMSessionView) this.activity.findViewCached(ViewIds.mSessionView)).hasNormalChat() ? View.VISIBLE : View.GONE);
        // The impression event fires on every update while a normal chat exists, not only the
        // first time the entry appears.
        if (((YmyyIMSessionView) this.activity.findViewCached(ViewIds.mSessionView)).hasNormalChat()) {
            CommonUtils.trackEvent("yy_im_list_p_more_impression");
        }

        TextView textView2 = (TextView) this.activity.findViewCached(ViewIds.mRlRedPointTips);
        Intrinsics.checkNotNullExpressionValue(textView2, "mRlRedPointTips");
        // Any non-zero unread count, including a negative one, shows the red point tip.
        textView2.setVisibility(((YmyyIMSessionView) this.activity.findViewCached(ViewIds.mSessionView)).getNormalChatUnreadCount() == 0 ? View.GONE : View.VISIBLE);

        // With at least one chat item, the status view is hidden and nothing else runs; if the
        // activity has no status view, the method just returns.
        if (((YmyyIMSessionView) this.activity.findViewCached(ViewIds.mSessionView)).hasChatItem()) {
            PopupHost popupHost = this.activity.getStatusView();
            if (popupHost != null) {
                popupHost.hide();
                return;
            }
            return;
        }
        // Reached only when the list has no chat items. With a live IM connection only a toast
        // appears; without one, loading is cleared and an error view with the network error icon
        // is shown.
        if (YmyyIM.INSTANCE.isConnected()) {
            this.activity.showToast("哎呀，加载失败啦~");
        } else {
            BaseActivity baseActivity = this.activity;
            int netErrorIcon = DrawableRes.ymyy_ic_net_error;
            baseActivity.hideLoading("");
            baseActivity.showErrorView("哎呀，加载失败啦~", netErrorIcon, false);
        }
    }
}
