package app.im.activity.listener;

import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.common.data.im.ImQuickConsultEntity;
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;
import com.renvozo.rensarix.mainpage.widget.ImQuickConsultView;

import g1.p.y;

import java.util.List;

/**
 * 底部快捷按钮
 */
public final class QuickConsultObserver<T> implements y {
    public final IMActivity activity;

    public QuickConsultObserver(IMActivity iMActivity) {
        this.activity = iMActivity;
    }

    @Override
    public final void a(Object obj) {
        ImQuickConsultEntity imQuickConsultEntity = (ImQuickConsultEntity) obj;
        if (imQuickConsultEntity == null || imQuickConsultEntity.getQuick_replay_list().isEmpty()) {
            ImQuickConsultView imQuickConsultView = (ImQuickConsultView) this.activity.findViewCached(ViewIds.mImQuickConsultView);
            imQuickConsultView.setVisibility(8);
            return;
        }
        ImQuickConsultView imQuickConsultView2 = (ImQuickConsultView) this.activity.findViewCached(ViewIds.mImQuickConsultView);
        imQuickConsultView2.setVisibility(0);
        ImQuickConsultView imQuickConsultView3 = (ImQuickConsultView) this.activity.findViewCached(ViewIds.mImQuickConsultView);
        List quickReplayList = imQuickConsultEntity.getQuick_replay_list();
        i.g.a.a.e.a("updateData.size = " + quickReplayList.size());
        imQuickConsultView3.dataList.clear();
        imQuickConsultView3.dataList.addAll(quickReplayList);
        imQuickConsultView3.adapter.notifyDataSetChanged();
    }
}
