/*
 * Builds the RensaRixParam. The param's key is getCspKey of the current tab's type, and each tab
 * item is named by getCspKey of its own type and labeled by a string chosen from its type. Each
 * beauty item carries the part's type name, display text, description, the name of its selected
 * option and a none-flag.
 */
package beauty.rensarix;

import app.beauty.facepart.model.FacePartManager;
import app.lib.medical.beauty.feature.R;
import app.beauty.stats.FacePartStrings;
import app.common.util.CommonUtils;

import com.renvozo.library.medical.common.bean.BeautyItem;
import com.renvozo.library.medical.common.bean.BeautyTabItem;
import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartFolderInfo;
import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.common.bean.RensaRixParam;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the RensaRix parameter from the face-part tabs: one tab item per tab bean and one beauty
 * item per face part, both in list order.
 */
public final class RensaRixParamFactory {
    /**
     * Both arguments must be non-null. currentTabBean need not be one of tabBeans, since only its
     * type is read.
     */
    public static RensaRixParam buildRensaRixParam(List<FacePartTabBean> tabBeans, FacePartTabBean currentTabBean) {
        Intrinsics.checkNotNullParameter(tabBeans, "tabBeans");
        Intrinsics.checkNotNullParameter(currentTabBean, "currentTabBean");
        RensaRixParam param = new RensaRixParam(new ArrayList(), FacePartManager.INSTANCE.getCspKey(currentTabBean.getTabType()));
        for (FacePartTabBean facePartTabBean : tabBeans) {
            String tabName = FacePartManager.INSTANCE.getCspKey(facePartTabBean.getTabType());
            String tabText = null;
            // Types 1 to 7 pick their own label; any other type falls back to the brow label, so
            // type 9 is shown as brow.
            switch (facePartTabBean.getTabType()) {
                case 1:
                    tabText = CommonUtils.getString2(R.string.medical_face_part_brow);
                    Intrinsics.checkNotNullExpressionValue(tabText, "CommonUtils.getString2…g.medical_face_part_brow)");
                    break;
                case 2:
                    tabText = CommonUtils.getString2(R.string.medical_face_part_eye);
                    Intrinsics.checkNotNullExpressionValue(tabText, "CommonUtils.getString2…ng.medical_face_part_eye)");
                    break;
                case 3:
                    tabText = CommonUtils.getString2(R.string.medical_face_part_outline);
                    Intrinsics.checkNotNullExpressionValue(tabText, "CommonUtils.getString2…edical_face_part_outline)");
                    break;
                case 4:
                    tabText = CommonUtils.getString2(R.string.medical_face_part_nose);
                    Intrinsics.checkNotNullExpressionValue(tabText, "CommonUtils.getString2…g.medical_face_part_nose)");
                    break;
                case 5:
                    tabText = CommonUtils.getString2(R.string.medical_face_part_skin);
                    Intrinsics.checkNotNullExpressionValue(tabText, "CommonUtils.getString2…g.medical_face_part_skin)");
                    break;
                case 6:
                    tabText = CommonUtils.getString2(R.string.medical_face_part_mouth);
                    Intrinsics.checkNotNullExpressionValue(tabText, "CommonUtils.getString2….medical_face_part_mouth)");
                    break;
                case 7:
                    tabText = CommonUtils.getString2(R.string.medical_face_part_hair);
                    Intrinsics.checkNotNullExpressionValue(tabText, "CommonUtils.getString2…g.medical_face_part_hair)");
                    break;
                default:
                    tabText = CommonUtils.getString2(R.string.medical_face_part_brow);
                    Intrinsics.checkNotNullExpressionValue(tabText, "CommonUtils.getString2…g.medical_face_part_brow)");
                    break;
            }
            List list = new ArrayList();
            BeautyTabItem beautyTabItem = new BeautyTabItem(tabName, tabText, list);
            List<FacePartBean> facePartBeanList = facePartTabBean.getFacePartBeanList();
            Intrinsics.checkNotNullExpressionValue(facePartBeanList, "facePartTabBean.getFacePartBeanList()");
            for (FacePartBean facePartBean : facePartBeanList) {
                Intrinsics.checkNotNullExpressionValue(facePartBean, "facePartBean");
                // "empty" stays when the part has no folder or the folder has no selection;
                // otherwise getTypeName of the selected sub type replaces it.
                String string = "empty";
                boolean z = false;
                if (facePartBean.getFolderInfo() != null) {
                    FacePartFolderInfo folderInfo = facePartBean.getFolderInfo();
                    if (folderInfo != null) {
                        FacePartBean select = folderInfo.getSelect();
                        if (select != null) {
                            string = FacePartManager.INSTANCE.getTypeName(select.getType());
                        }
                    }
                    // For folder parts the none-flag is true when the option name equals "empty",
                    // as with a folder that has nothing selected. For plain parts it comes from
                    // isNoneEffect.
                    z = Intrinsics.areEqual("empty", string);
                } else {
                    z = facePartBean.isNoneEffect();
                }
                beautyTabItem.getList().add(new BeautyItem(FacePartManager.INSTANCE.getTypeName(Integer.valueOf(facePartBean.getType())), FacePartStrings.getFacePartText(Integer.valueOf(facePartBean.getType())), facePartBean.getDesc(), string, z));
            }
            // The tab item is added after all of its parts, in the order tabBeans iterates.
            param.getTabList().add(beautyTabItem);
        }
        return param;
    }
}
