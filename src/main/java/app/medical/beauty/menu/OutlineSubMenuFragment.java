/*
 * Drives the sub-menu tab of type 7. Each bodyTabs emission rebinds the items, scrolls to the
 * selection, then registers the slider listener and shows the progress panel. This file never
 * switches to a folder list, and item clicks get only the base handling.
 */
package app.medical.beauty.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.lib.medical.beauty.feature.R;

import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.medical.fragment.MedicalBeautySubMenuFragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class OutlineSubMenuFragment extends MedicalBeautySubMenuFragment {

    @Override
    public int getTabType() {
        // Tab type 7 is case 7 in RensaRixParamFactory's label switch.
        return 7;
    }

    @Override
    public int getDefaultType() {
        // The default type 89 is this tab's own value and is not shared with the brow or eye tabs.
        return 89;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_medical_beauty_sub_menu, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void refreshTabData() {
        super.refreshTabData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void observeViewModels() {
        super.observeViewModels();
        getFacePartViewModel().bodyTabs.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                FacePartTabBean it = (FacePartTabBean) value;
                bindItems(it.getSelectType(), it.getFacePartBeanList());
                updateSubItems(it.getFacePartBeanList());
                scrollSubToSelected();
                // The listener is attached on every emission before the panel is shown, so the
                // slider responds as soon as it appears.
                registerSeekBarListener();
                showProgressPanel();
                refreshDescText(it.getFacePartBeanList());
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(FacePartBean facePartBean, int position) {
        Intrinsics.checkNotNullParameter(facePartBean, "facePartBean");
        // Unlike the brow and eye tabs, a click does not re-choose the panel; the slider stays as
        // the observer left it.
        super.onItemClick(facePartBean, position);
    }
}
