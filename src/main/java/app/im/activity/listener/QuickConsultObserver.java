/*
 * Keeps the bottom quick consult bar in step with the quick reply list. A null entity or an empty
 * list hides the bar; otherwise the bar is shown and its items are replaced by the new list.
 */
package app.im.activity.listener;

import android.view.View;
import com.blankj.utilcode.util.LogUtils;
import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.common.data.im.ImQuickConsultEntity;
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;
import com.renvozo.rensarix.mainpage.widget.ImQuickConsultView;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * 底部快捷按钮
 */
public final class QuickConsultObserver<T> implements Observer<T> {
    public final IMActivity activity;

    public QuickConsultObserver(IMActivity iMActivity) {
        this.activity = iMActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ImQuickConsultEntity imQuickConsultEntity = (ImQuickConsultEntity) obj;
        if (imQuickConsultEntity == null || imQuickConsultEntity.getQuick_replay_list().isEmpty()) {
            ((ImQuickConsultView) this.activity.findViewCached(ViewIds.mImQuickConsultView)).setVisibility(View.GONE);
            return;
        }
        ((ImQuickConsultView) this.activity.findViewCached(ViewIds.mImQuickConsultView)).setVisibility(View.VISIBLE);
        ImQuickConsultView imQuickConsultView3 = (ImQuickConsultView) this.activity.findViewCached(ViewIds.mImQuickConsultView);
        List quickReplayList = imQuickConsultEntity.getQuick_replay_list();
        LogUtils.d("updateData.size = " + quickReplayList.size());
        // Clearing before addAll replaces the items instead of appending, so items from earlier
        // updates are not duplicated; notifyDataSetChanged then redraws the whole adapter.
        imQuickConsultView3.getConsultItems().clear();
        imQuickConsultView3.getConsultItems().addAll(quickReplayList);
        imQuickConsultView3.getConsultAdapter().notifyDataSetChanged();
    }
}
