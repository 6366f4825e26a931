/*
 * Reacts to the message list's session view. A tap on a session is tracked and opens the chat
 * screen. Each finished update sets the More entry, the red point tip and the loading, empty or
 * error state of the owning fragment. Whether the session's org id appears in the cached config's
 * cs_org_id list decides how the chat is opened. Every view is fetched through the fragment's view
 * cache, so these callbacks need the fragment's view to exist.
 */
package app.category;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.common.util2.CommonUtils;
import app.config2.MirrorConfigHolder;
import app.ids.ViewIds;
import app.res.DrawableRes;

import com.renvozo.rensarix.common.data.AppConfigEntity;
import com.renvozo.rensarix.common.data.OrgConfigEntity;
import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.widget.view.CustomErrorView;
import com.renvozo.rensarix.im.api.YmyyIM;
import com.renvozo.rensarix.im.api.entity.IMSession;
import com.renvozo.rensarix.im.api.listener.YmyyIMSessionListener;
import com.renvozo.rensarix.im.api.ui.YmyyIMSessionView;
import com.renvozo.rensarix.mainpage.ui.im.IMStartManager;

import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ImSessionListener implements YmyyIMSessionListener {
    public final MessageListFragment fragment;

    @Override
    public void onClickSession(IMSession entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        CommonUtils.trackEventWithParam("yy_im_list_p_chat_click", "会话ID", entity.getMMtUid());
        // The app config may not be loaded yet. A null config, a null org config or a null list
        // all leave csOrgId null, and the session then opens as a normal chat.
        AppConfigEntity appConfig = MirrorConfigHolder.appConfig;
        List<String> csOrgId = null;
        if (appConfig != null) {
            OrgConfigEntity orgConfig = appConfig.getOrg_config();
            if (orgConfig != null) {
                csOrgId = orgConfig.getCs_org_id();
            }
        }

        boolean isAiServer = false;
        // isAiServer is true only when a non-empty csOrgId contains the session's org id; with the
        // list [a, b], org b gives true and org c gives false.
        if (csOrgId != null && !csOrgId.isEmpty()) {
            isAiServer = csOrgId.contains(entity.getMOrgId());
        }

        IMStartManager manager = IMStartManager.INSTANCE;
        Context context = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // When isAiServer holds, an empty org id, 12 and a final false are passed. Otherwise the
        // session's org id, -1 and true are passed, and the other arguments are the same in both
        // cases.
        manager.startIMActivity(context, entity.getMMtUid(), entity.getName(), entity.getMHeadUrl(), isAiServer ? "" : entity.getMOrgId(), isAiServer ? 12 : -1, "", "", 3, -1, !isAiServer);
    }

    @Override
    public void updateCompleted(int allUnreadCount) {
        // Builds a debug line from the total unread count and the session view's normal-chat
        // state, and it is logged before any view is changed.
        String message = "allUnreadCount = " + allUnreadCount + ", hasNormalChat = " + ((YmyyIMSessionView) this.fragment.findCachedViewById(ViewIds.mSessionView)).hasNormalChat() + ", normalChatUnreadCount = " + ((YmyyIMSessionView) this.fragment.findCachedViewById(ViewIds.mSessionView)).getNormalChatUnreadCount();
        Object[] logArgs = new Object[1];
        logArgs[0] = message;
        LogUtils.d(logArgs);
        TextView moreView = (TextView) this.fragment.findCachedViewById(ViewIds.mRlMore);
        Intrinsics.checkNotNullExpressionValue(moreView, "mRlMore");
        // The More entry shows only while a normal chat exists, and only then is its impression
        // tracked.
        moreView.setVisibility(((YmyyIMSessionView) this.fragment.findCachedViewById(ViewIds.mSessionView)).hasNormalChat() ? View.VISIBLE : View.GONE);
        if (((YmyyIMSessionView) this.fragment.findCachedViewById(ViewIds.mSessionView)).hasNormalChat()) {
            CommonUtils.trackEvent("yy_im_list_p_more_impression");
        }

        TextView redPointView = (TextView) this.fragment.findCachedViewById(ViewIds.mRlRedPointTips);
        Intrinsics.checkNotNullExpressionValue(redPointView, "mRlRedPointTips");
        // The red point shows whenever normal chats have unread messages: 3 unread shows it, and 0
        // hides it.
        boolean noUnread = ((YmyyIMSessionView) this.fragment.findCachedViewById(ViewIds.mSessionView)).getNormalChatUnreadCount() == 0;
        byte visibility;
        if (noUnread) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        redPointView.setVisibility(visibility);

        BaseFragment host;
        // When chat items exist, both the loading and error views are hidden. With none, a
        // connected IM shows the empty state and a disconnected one shows the load-failure state.
        if (((YmyyIMSessionView) this.fragment.findCachedViewById(ViewIds.mSessionView)).hasChatItem()) {
            fragment.hideLoading();
            fragment.hideErrorView();
        } else if (YmyyIM.INSTANCE.isConnected()) {
            host = this.fragment;
            host.hideLoading();
            if (host.errorView != null) {
                CustomErrorView errorView = host.errorView;
                if (errorView != null) {
                    errorView.showEmpty("暂时没有新数据~", DrawableRes.ymyy_ic_empty, 11);
                }
            }
        } else {
            host = this.fragment;
            host.hideLoading();
            if (host.errorView != null) {
                CustomErrorView errorView = host.errorView;
                if (errorView != null) {
                    errorView.showError("哎呀，加载失败啦~", DrawableRes.ymyy_ic_net_error, 11);
                }
            }
        }

    }

    public ImSessionListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }
}
