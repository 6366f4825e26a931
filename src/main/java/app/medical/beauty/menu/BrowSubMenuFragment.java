/*
 * Drives the brow tab of the medical-beauty sub menu. The main-tab observer rebinds the item list
 * and caches the tab plus the parts of type 11 and type 1 from it. refreshSubMenu then picks
 * between the folder list and the intensity slider by selectedType. The primary-part observer
 * fills the folder list from a part's folder info. Folder clicks and slider moves keep the two
 * cached parts in step: choosing apply type 2 to 6 seeds a zero intensity with 35, and moving the
 * slider while the type-11 part is selected moves the folder to its entry at index 1.
 */
package app.medical.beauty.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cache.config.CacheConfig;
import app.beauty.facepart.model.FacePartModel;
import app.lib.medical.beauty.feature.R;
import app.beauty.camera.BeautyCameraViewModel;
import beauty.controller.BeautyController;
import beauty.controller.BeautyControllerHelper;

import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartDBHelper;
import com.renvozo.library.medical.common.bean.FacePartFolderInfo;
import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.medical.fragment.MedicalBeautySubMenuFragment;
import com.renvozo.library.util.Debug.Debug;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Brow tab, type 1, the brow label in RensaRixParamFactory. Selected type 1 opens the shape folder,
 * and any other type shows the intensity slider.
 */
public final class BrowSubMenuFragment extends MedicalBeautySubMenuFragment {

    /**
     * Replaced by the main-tab observer on each emission and null before the first one.
     */
    public FacePartTabBean currentTabBean;
    /**
     * Part of type 11 from the current tab's list, or null when that list has none. It is the part
     * seeded to 35 on folder clicks and compared with selectedBean on slider moves.
     */
    public FacePartBean primaryFaceBean;
    /**
     * Part of type 1 from the current tab's list, or null when absent. Its folder info is the one
     * moved to index 1 when the slider moves.
     */
    public FacePartBean secondaryFaceBean;

    @Override
    public int getTabType() {
        // Tab type 1 is case 1 in RensaRixParamFactory, which labels it with the brow string.
        return 1;
    }

    @Override
    public int getDefaultType() {
        // The default type is the same value 1 that refreshSubMenu treats as the folder-list case.
        return 1;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Same sub-menu layout as the other tabs; attachToRoot is false because the fragment's
        // view is attached by the fragment manager, not by the inflater.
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
        // Each emission replaces the cached tab and both cached parts from the list just bound.
        // When the new list lacks type 11, the folder click skips seeding. When it lacks type 1,
        // the slider handler does nothing extra.
        getFacePartViewModel().mainTabs.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                FacePartTabBean it = (FacePartTabBean) value;
                List<FacePartBean> facePartBeanList = it.getFacePartBeanList();
                bindItems(it.getSelectType(), facePartBeanList);
                updateSubItems(it.getFacePartBeanList());
                scrollSubToSelected();
                currentTabBean = it;
                primaryFaceBean = FacePartModel.instance.findFacePartByType(11, facePartBeanList);
                secondaryFaceBean = FacePartModel.instance.findFacePartByType(1, facePartBeanList);
                refreshSubMenu();
                refreshDescText(facePartBeanList);
            }
        });
        // Parts without folder info leave the folder list as it was. The adapter keeps the base
        // class's selectedSecondType as its selection, while the eye tab passes the part's own
        // select type.
        getFacePartViewModel().primaryPartLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                FacePartBean it = (FacePartBean) value;
                FacePartFolderInfo folderInfo = it.getFolderInfo();
                if (folderInfo != null) {
                    bindFolderInfo(it.getSelectType(), folderInfo);
                    getSecondAdapter().updateData(selectedSecondType, folderInfo.getFacePartList());
                    scrollSecondToSelected();
                }
            }
        });
    }


    /**
     * For example, selectedType 1 shows the folder list and asks the view model to select that
     * part. Type 11 or any other value registers the slider listener before showing the progress
     * panel.
     */
    public final void refreshSubMenu() {
        if (selectedType == 1) {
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
        // Runs after the base click handling, so every item click re-chooses between folder list
        // and slider.
        refreshSubMenu();
    }

    @Override
    public void onSecondItemClick(FacePartBean facePartBean, int position) {
        Intrinsics.checkNotNullParameter(facePartBean, "facePartBean");
        super.onSecondItemClick(facePartBean, position);
        // Uses the base class's current folder info. When it is null the click gets only the base
        // handling.
        FacePartFolderInfo folderInfo = this.folderInfo;
        if (folderInfo != null) {
            int applyType = folderInfo.getApplyType();
            boolean isShapeType;
            // Apply types 1 to 6 count as shapes. Combined with the != 1 test below, only 2 to 6
            // reach the seeding block: 4 seeds, while 1 or 7 do not.
            switch (applyType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    isShapeType = true;
                    break;
                default:
                    isShapeType = false;
                    break;
            }
            // A shape other than 1 was picked: give the brow intensity a default if it is still zero
            if (isShapeType && applyType != 1) {
                FacePartBean bean = primaryFaceBean;
                if (bean != null && bean.getCurValue() == 0) {
                    // The value is set, saved to the database, reselected in the list and pushed
                    // to the camera in that order, so the stored value, list selection and
                    // rendered effect agree before the controller is notified.
                    bean.setCurValue(35);
                    FacePartDBHelper.INSTANCE.updateFacePartBean(bean);
                    refreshSelection(bean, bean.getType());
                    BeautyCameraViewModel.applyParam$default(getCameraViewModel(), bean.getType(), bean.getCoordinateCurFloatValue(), false, 4);
                    // getActivity may be neither a controller nor a service locator. In that case
                    // the helper returns null and the notification is skipped.
                    BeautyController controller = BeautyControllerHelper.asBeautyController(getActivity());
                    if (controller != null) {
                        controller.onBeautyApplied();
                    }
                    if (CacheConfig.isDebugMode()) {
                        Debug.d("MedicalBeautyBrowFragment",
                                "\u70b9\u51fb\u7f8e\u578b\u65f6\uff0c\u5982\u679c\u6ca1\u6709\u6d53\u6de1\uff0c\u8bbe\u7f6e\u9ed8\u8ba4\u503c",
                                null);
                    }
                }
            }
        }
    }

    @Override
    public void onProgressChanged(boolean fromUser, int value, float coordinateValue) {
        super.onProgressChanged(fromUser, value, coordinateValue);
        // Moving the intensity bar while shape 1 is applied selects the first real shape
        if (Intrinsics.areEqual(selectedBean, primaryFaceBean)) {
            FacePartBean bean = secondaryFaceBean;
            if (bean != null) {
                FacePartFolderInfo folderInfo = bean.getFolderInfo();
                // The folder is moved only while it still sits on apply type 1, and get(1) needs
                // at least two entries in its part list.
                if (folderInfo != null && folderInfo.getApplyType() == 1) {
                    folderInfo.setSelect(1);
                    FacePartModel.instance.selectSubType(folderInfo.getFacePartList().get(1), secondaryFaceBean);
                    refreshSelection(secondaryFaceBean, folderInfo.getFolderType());
                    // getApplyType is read again after setSelect and selectSubType, so the adapter
                    // and camera get whatever type those calls leave on the folder, applied with
                    // value 0.
                    getSecondAdapter().setSelectedType(folderInfo.getApplyType());
                    getCameraViewModel().applyParam(folderInfo.getApplyType(), 0.0F, true);
                    if (CacheConfig.isDebugMode()) {
                        Debug.d("MedicalBeautyBrowFragment",
                                "\u5982\u679c\u8c03\u6574\u6d53\u6de1\u6ed1\u6746\uff0c\u5f53\u524d\u9009\u4e2d\u7f8e\u578b\u65e0\uff0c\u9ed8\u8ba4\u9009\u4e2d\u7f8e\u578b\u7b2c\u4e00\u4e2a",
                                null);
                    }
                }
            }
        }
    }
}
