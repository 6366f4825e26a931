/*
 * Handles the detection-history query for the rear mirror screen. An empty or missing list shows a
 * toast inviting a first skin test, otherwise the report activity opens.
 */
package app.mirror.camera;

import app.common.util2.CommonUtils;
import com.renvozo.rensarix.core.net.ResWrapperEntity;
import com.renvozo.youyanvirtualmirror.ui.detect.view.RearMirrorFragment;
import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity;

import androidx.lifecycle.Observer;

import java.util.Collection;

/**
 * 检测历史记录回调
 */
public final class RearMirrorHistoryObserver<T> implements Observer<ResWrapperEntity> {
    public final RearMirrorFragment fragment;

    public RearMirrorHistoryObserver(RearMirrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ResWrapperEntity listResWrapperEntity) {
        // The data is cast to Collection, so it must be a collection or null. Any other type
        // throws ClassCastException here.
        Collection<?> list = (Collection<?>) listResWrapperEntity.getData();
        if (list == null || list.isEmpty()) {
            CommonUtils.showToast("未查询到测肤历史记录，现在测一下吧");
        } else {
            DetectReportActivity.start(fragment.requireActivity(), 0);
        }
    }
}
