package app.medical.beauty.menu;

import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.medical.fragment.MedicalBeautyMenuFragment;

import app.common.util.CommonUtils;
import app.library.medical.beauty.common.indicator.builtins.navigator.adapter.TabAdapterBase;

import java.util.List;

/**
 * Supplies the tabs in tabList to the navigator. The list is kept by reference, so later changes
 * to it show up here.
 */
public final class TabNavigatorAdapter extends TabAdapterBase {
    public final MedicalBeautyMenuFragment fragment;
    public final List<FacePartTabBean> tabList;
    /**
     * Converted from dp to pixels once, at construction. For example, 50 dp is 150 px at density
     * 3.
     */
    public float itemWidth = CommonUtils.dpToPixelInt(50.0f);
    public int padding = CommonUtils.dpToPixelInt(3.0f);

    public TabNavigatorAdapter(MedicalBeautyMenuFragment medicalBeautyMenuFragment, List<FacePartTabBean> list) {
        this.fragment = medicalBeautyMenuFragment;
        this.tabList = list;
    }
}
