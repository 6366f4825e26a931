/*
 * Sub-menu fragment for tab type 6 whose default selection type is 83. It inflates the shared
 * sub-menu layout and rebinds its single list whenever mouthTabs emits. Most lifecycle overrides
 * only delegate to the base class, so the behaviour specific to this tab lives in
 * observeViewModels.
 */
package app.medical.beauty.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.medical.fragment.MedicalBeautySubMenuFragment;

import app.res.strings.LayoutRes;

import androidx.lifecycle.Observer;

public final class FirstSubMenuFragment extends MedicalBeautySubMenuFragment {
    @Override
    public void initData() {
    }

    @Override
    public int getDefaultType() {
        return 83;
    }

    @Override
    public int getTabType() {
        return 6;
    }

    @Override
    public void onItemClick(FacePartBean facePartBean, int position) {
        super.onItemClick(facePartBean, position);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(LayoutRes.fragment_medical_beauty_sub_menu, viewGroup, false);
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
    public void observeViewModels() {
        super.observeViewModels();
        // Observing with the view lifecycle owner scopes the subscription to the current view, so
        // no callback reaches a destroyed view.
        getFacePartViewModel().mouthTabs.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o1) {
                // Each emission is cast and dereferenced directly, so the LiveData must not carry
                // null.
                FacePartTabBean facePartTabBean = (FacePartTabBean) o1;
                MedicalBeautySubMenuFragment medicalBeautySubMenuFragment = FirstSubMenuFragment.this;
                // Binding comes first so that updateSubItems, the scroll to the selection and the
                // description text all see the new items and selected type. The seek bar listener
                // and progress panel are set up last, on every emission.
                medicalBeautySubMenuFragment.bindItems(facePartTabBean.getSelectType(), facePartTabBean.getFacePartBeanList());
                FirstSubMenuFragment.this.updateSubItems(facePartTabBean.getFacePartBeanList());
                FirstSubMenuFragment.this.scrollSubToSelected();
                FirstSubMenuFragment.this.refreshDescText(facePartTabBean.getFacePartBeanList());
                FirstSubMenuFragment.this.registerSeekBarListener();
                FirstSubMenuFragment.this.showProgressPanel();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
