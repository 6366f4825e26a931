/*
 * Reacts to the skin-test history response. If the wrapped data collection is null or empty, a
 * toast says no history was found and suggests a first test. Otherwise it opens the detection
 * report activity from the fragment's activity with argument 0.
 */
package app.mirror.camera;

import com.renvozo.rensarix.core.net.ResWrapperEntity;
import com.renvozo.youyanvirtualmirror.ui.detect.view.MirrorDetectSkinFragment;
import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity;

import app.common.util2.CommonUtils;

import androidx.lifecycle.Observer;

import java.util.Collection;

public final class ReportObserver<T> implements Observer {
    public final MirrorDetectSkinFragment fragment;

    public ReportObserver(MirrorDetectSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Collection it = (Collection) ((ResWrapperEntity) o).getData();
        if (it == null || it.isEmpty()) {
            CommonUtils.showToast("未查询到测肤历史记录，现在测一下吧");
        } else {
            DetectReportActivity.start(fragment.requireActivity(), 0);
        }
    }
}
