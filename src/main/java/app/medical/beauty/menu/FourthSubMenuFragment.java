/*
 * Sub-menu fragment for tab type 5 (default selection 71) with two levels: a first list fed by
 * noseTabs and a second, folder-level list fed by quaternaryPartLiveData. refreshMenu switches
 * between them after the first list changes or an item is clicked. Selection 71 asks the view
 * model to select that part and shows the second list, and any other selection keeps the seek bar
 * and progress panel. The second list's contents change only when quaternaryPartLiveData emits a
 * bean that carries folder info.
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

public final class FourthSubMenuFragment extends MedicalBeautySubMenuFragment {
    /**
     * Static wrapper around refreshMenu, called from the noseTabs observer.
     */
    public static final void refreshMenuOf(FourthSubMenuFragment fragment, boolean flag) {
        fragment.refreshMenu();
    }

    @Override
    public void initData() {
    }

    @Override
    public int getDefaultType() {
        return 71;
    }

    @Override
    public int getTabType() {
        return 5;
    }

    public final void refreshMenu() {
        // Example: a selectedType of 70 keeps the seek bar panel and returns. Only 71 falls
        // through to the folder path.
        if (this.selectedType != 71) {
            registerSeekBarListener();
            showProgressPanel();
            return;
        }
        // The part is selected in the view model before the second list is shown.
        // ThirdSubMenuFragment does the same two steps in the opposite order.
        getFacePartViewModel().selectPartByType(this.tabType, this.selectedType);
        showSecondList();
    }

    @Override
    public void onItemClick(FacePartBean facePartBean, int position) {
        // Base handling runs before refreshMenu, so the panel choice is made after the base class
        // has processed the click.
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
        // refreshMenu runs before refreshDescText and decides between the seek bar panel and the
        // second list. Emissions must be non-null because the bean is dereferenced directly.
        getFacePartViewModel().noseTabs.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o1) {
                FacePartTabBean facePartTabBean = (FacePartTabBean) o1;
                MedicalBeautySubMenuFragment medicalBeautySubMenuFragment = FourthSubMenuFragment.this;
                medicalBeautySubMenuFragment.bindItems(facePartTabBean.getSelectType(), facePartTabBean.getFacePartBeanList());
                FourthSubMenuFragment.this.updateSubItems(facePartTabBean.getFacePartBeanList());
                FourthSubMenuFragment.this.scrollSubToSelected();
                FourthSubMenuFragment.refreshMenuOf(FourthSubMenuFragment.this, true);
                FourthSubMenuFragment.this.refreshDescText(facePartTabBean.getFacePartBeanList());
            }
        });
        getFacePartViewModel().quaternaryPartLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o1) {
                // The bean is cast and dereferenced directly, so emissions must be non-null. A
                // bean without folder info is ignored and leaves the second list as it was.
                FacePartBean facePartBean = (FacePartBean) o1;
                FacePartFolderInfo folderInfo = facePartBean.getFolderInfo();
                if (folderInfo != null) {
                    // Folder info is bound before the second adapter gets the folder's part list.
                    // The scroll to the selected item comes last, once the adapter holds the new
                    // data.
                    FourthSubMenuFragment.this.bindFolderInfo(facePartBean.getSelectType(), folderInfo);
                    FourthSubMenuFragment.this.getSecondAdapter().updateData(facePartBean.getSelectType(), folderInfo.getFacePartList());
                    FourthSubMenuFragment.this.scrollSecondToSelected();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
