/*
 * Sub-menu fragment for tab type 4. It inflates the shared sub-menu layout and rebinds its single
 * list whenever eyeTabs emits. Unlike the other sub-menus shown, its default selection can be
 * overridden through the base-class field initialType.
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

public final class SecondSubMenuFragment extends MedicalBeautySubMenuFragment {
    @Override
    public void initData() {
    }

    @Override
    public int getTabType() {
        return 4;
    }

    @Override
    public int getDefaultType() {
        // Example: with initialType null the default is 52, and with initialType 55 it is 55, so a
        // set initialType always wins.
        Integer num = this.initialType;
        return num != null ? num.intValue() : 52;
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
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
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
        // The view lifecycle owner scopes this subscription to the current view, so callbacks stop
        // once the view is destroyed.
        getFacePartViewModel().eyeTabs.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o1) {
                FacePartTabBean facePartTabBean = (FacePartTabBean) o1;
                MedicalBeautySubMenuFragment medicalBeautySubMenuFragment = SecondSubMenuFragment.this;
                // Items and selected type are bound first, because the sub-list update, the scroll
                // and the description text read them. The seek bar listener and progress panel are
                // set up on every emission, and this tab never shows a second list.
                medicalBeautySubMenuFragment.bindItems(facePartTabBean.getSelectType(), facePartTabBean.getFacePartBeanList());
                SecondSubMenuFragment.this.updateSubItems(facePartTabBean.getFacePartBeanList());
                SecondSubMenuFragment.this.scrollSubToSelected();
                SecondSubMenuFragment.this.refreshDescText(facePartTabBean.getFacePartBeanList());
                SecondSubMenuFragment.this.registerSeekBarListener();
                SecondSubMenuFragment.this.showProgressPanel();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
