/*
 * Drives the eye tab of the medical-beauty sub menu. The sub-tab observer rebinds items and
 * descriptions, then calls refreshSubMenu, which shows the folder list only for selectedType 21
 * and the slider otherwise. The secondary-part observer fills the folder list using each part's
 * own select type. Folder clicks get only the base handling, with no default intensity logic.
 */
package app.medical.beauty.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.lib.medical.beauty.feature.R;

import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartFolderInfo;
import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.medical.fragment.MedicalBeautySubMenuFragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class EyeSubMenuFragment extends MedicalBeautySubMenuFragment {

    // Static entry used by the tab observer; the flag is not read
    public static final void refreshSubMenuOf(EyeSubMenuFragment fragment, boolean flag) {
        fragment.refreshSubMenu();
    }

    @Override
    public int getTabType() {
        // Tab type 2 is case 2 in RensaRixParamFactory, which gives it the eye label.
        return 2;
    }

    @Override
    public int getDefaultType() {
        // The default type 31 is not the folder-list type 21 checked by refreshSubMenu.
        return 31;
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
        // Listens on subTabs, whereas the brow tab uses mainTabs. Descriptions are refreshed
        // before refreshSubMenu runs as the last step of each emission.
        getFacePartViewModel().subTabs.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                FacePartTabBean it = (FacePartTabBean) value;
                bindItems(it.getSelectType(), it.getFacePartBeanList());
                updateSubItems(it.getFacePartBeanList());
                scrollSubToSelected();
                refreshDescText(it.getFacePartBeanList());
                refreshSubMenuOf(EyeSubMenuFragment.this, true);
            }
        });
        // Parts with null folder info are ignored. The adapter takes the part's select type as its
        // selection, so the highlighted entry follows each emission.
        getFacePartViewModel().secondaryPartLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                FacePartBean it = (FacePartBean) value;
                FacePartFolderInfo folderInfo = it.getFolderInfo();
                if (folderInfo != null) {
                    bindFolderInfo(it.getSelectType(), folderInfo);
                    getSecondAdapter().updateData(it.getSelectType(), folderInfo.getFacePartList());
                    scrollSecondToSelected();
                }
            }
        });
    }

    /**
     * For example, selectedType 21 opens the folder list and asks the view model to select that
     * part. Type 31 or any other value registers the slider listener and shows the progress panel.
     */
    public final void refreshSubMenu() {
        if (selectedType == 21) {
            showSecondList();
            getFacePartViewModel().selectPartByType(tabType, selectedType);
        } else {
            registerSeekBarListener();
            showProgressPanel();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(FacePartBean facePartBean, int position) {
        Intrinsics.checkNotNullParameter(facePartBean, "facePartBean");
        super.onItemClick(facePartBean, position);
        // After the base handling, every item click re-chooses between the folder list and the
        // slider.
        refreshSubMenu();
    }

    @Override
    public void onSecondItemClick(FacePartBean facePartBean, int position) {
        Intrinsics.checkNotNullParameter(facePartBean, "facePartBean");
        super.onSecondItemClick(facePartBean, position);
    }
}
