/*
 * Sub-menu fragment for tab type 3 (default selection 36) with two levels: a first list fed by
 * faceTabs and a folder-level second list fed by tertiaryPartLiveData. refreshMenu decides which
 * level is active after each first-level change or click. Selection 44 shows the second list and
 * asks the view model to select that part, and any other selection keeps the seek bar and progress
 * panel.
 */
package app.medical.beauty.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartFolderInfo;
import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.medical.fragment.MedicalBeautySubMenuFragment;

import app.res.strings.LayoutRes;

import androidx.lifecycle.Observer;

public final class ThirdSubMenuFragment extends MedicalBeautySubMenuFragment {
    /**
     * Static wrapper around refreshMenu, called from the faceTabs observer.
     */
    public static final void refreshMenuOf(ThirdSubMenuFragment fragment, boolean flag) {
        fragment.refreshMenu();
    }

    @Override
    public void initData() {
    }

    @Override
    public int getDefaultType() {
        return 36;
    }

    @Override
    public int getTabType() {
        return 3;
    }

    public final void refreshMenu() {
        // Example: a selectedType of 36, the value getDefaultType returns, takes this branch. Only
        // 44 continues to the second list.
        if (this.selectedType != 44) {
            registerSeekBarListener();
            showProgressPanel();
            return;
        }
        // The second list is shown before the part is selected in the view model, the reverse of
        // FourthSubMenuFragment.
        showSecondList();
        getFacePartViewModel().selectPartByType(this.tabType, this.selectedType);
    }

    @Override
    public void onItemClick(FacePartBean facePartBean, int position) {
        // refreshMenu follows the base click handling, so each first-level click decides again
        // between the panel and the second list.
        super.onItemClick(facePartBean, position);
        refreshMenu();
    }

    @Override
    public void onSecondItemClick(FacePartBean facePartBean, int position) {
        super.onSecondItemClick(facePartBean, position);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false so that the fragment manager adds the view to the container
        // itself.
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
        // The seek bar and panel are not set up unconditionally here. refreshMenu chooses between
        // them and the second list, and it runs before refreshDescText.
        getFacePartViewModel().faceTabs.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o1) {
                FacePartTabBean facePartTabBean = (FacePartTabBean) o1;
                MedicalBeautySubMenuFragment medicalBeautySubMenuFragment = ThirdSubMenuFragment.this;
                medicalBeautySubMenuFragment.bindItems(facePartTabBean.getSelectType(), facePartTabBean.getFacePartBeanList());
                ThirdSubMenuFragment.this.updateSubItems(facePartTabBean.getFacePartBeanList());
                ThirdSubMenuFragment.this.scrollSubToSelected();
                ThirdSubMenuFragment.refreshMenuOf(ThirdSubMenuFragment.this, true);
                ThirdSubMenuFragment.this.refreshDescText(facePartTabBean.getFacePartBeanList());
            }
        });
        getFacePartViewModel().tertiaryPartLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o1) {
                // The bean is dereferenced directly, so emissions must be non-null. A bean without
                // folder info changes nothing.
                FacePartBean facePartBean = (FacePartBean) o1;
                FacePartFolderInfo folderInfo = facePartBean.getFolderInfo();
                if (folderInfo != null) {
                    // Folder info is bound before the adapter receives the folder's part list. The
                    // scroll to the selected item runs only after the data is in place.
                    ThirdSubMenuFragment.this.bindFolderInfo(facePartBean.getSelectType(), folderInfo);
                    ThirdSubMenuFragment.this.getSecondAdapter().updateData(facePartBean.getSelectType(), folderInfo.getFacePartList());
                    ThirdSubMenuFragment.this.scrollSecondToSelected();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
