/*
 * Handles the option-list response. It first stores the default position, the global-advice and
 * report flags and the advice URL in the MEICAL_BEAUTY preferences. It then gives each tab and
 * face part the index of its position in the server's lists and copies the server descriptions
 * onto the parts. Tabs are re-sorted and saved only when a tab index changed. Parts are re-sorted
 * and saved only when an index or description changed or a child description was written. API
 * errors and failures are only logged, and only in debug mode.
 */
package beauty.rensarix;

import android.text.TextUtils;

import app.cache.config.CacheConfig;
import app.beauty.facepart.model.FacePartManager;
import app.beauty.facepart.model.FacePartModel;
import app.net.request.AbsNewRequestListener;
import camera.sdk.device.PictureUtils;

import com.renvozo.library.medical.common.api.APIException;
import com.renvozo.library.medical.common.bean.ChildFeatureBean;
import com.renvozo.library.medical.common.bean.ErrorBean;
import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartDBHelper;
import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.common.bean.FeatureBean;
import com.renvozo.library.medical.common.bean.OptionBean;
import com.renvozo.library.medical.common.bean.OptionListBean;
import com.renvozo.library.medical.common.bean.OptionResponseBean;
import com.renvozo.library.util.Debug.Debug;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import unnamed.FacePartComparator;

public final class OptionListCallback
extends AbsNewRequestListener<OptionListBean> {
    @Override
    public void onApiError(ErrorBean errorBean) {
        if (CacheConfig.isDebugMode()) {
            Debug.b("getOptionList::" + errorBean);
        }
    }

    @Override
    public void onSuccess(int n, OptionListBean optionListBean) {
        // A null body or response returns before any preference or model change.
        if (optionListBean == null) {
            return;
        }
        OptionResponseBean response = optionListBean.getResponse();
        if (response == null) {
            return;
        }
        List<OptionBean> list = response.getList();
        String defaultPosition = response.getDefault_position();
        if (defaultPosition != null) {
            // Stores the index getCspIndex derives from the position name, not the name itself.
            PictureUtils.putIntPref("MEICAL_BEAUTY", "KEY_DEFALT_TYPE", FacePartManager.INSTANCE.getCspIndex(defaultPosition));
        }
        Boolean showGlobalAdvice = response.is_show_global_advice();
        // Each preference is written only when the server sent that field, so an absent field
        // keeps the previously stored value.
        if (showGlobalAdvice != null) {
            PictureUtils.getPreferences("MEICAL_BEAUTY").edit().putBoolean("KEY_IS_SHOW_GLOBAL_ADVICE", showGlobalAdvice.booleanValue()).apply();
        }
        Boolean showReport = response.is_show_report();
        if (showReport != null) {
            PictureUtils.getPreferences("MEICAL_BEAUTY").edit().putBoolean("KEY_IS_SHOW_REPORT", showReport.booleanValue()).apply();
        }
        String globalAdviceUrl = response.getGlobal_advice_url();
        if (globalAdviceUrl != null) {
            PictureUtils.getPreferences("MEICAL_BEAUTY").edit().putString("KEY_GLOBAL_ADVICE_URL", globalAdviceUrl).apply();
        }
        // A missing or empty list leaves the model untouched, although the preferences above may
        // already be saved.
        if (!(list == null || list.isEmpty())) {
            FacePartModel model = FacePartModel.instance;
            Intrinsics.checkNotNullParameter(list, "list");
            List<FacePartTabBean> tabList = model.getTabList();
            // tabChanged and partChanged act as 0/1 flags. tabIndex counts options, so the third
            // option's tab gets index 2.
            int tabChanged = 0;
            int tabIndex = 0;
            int partChanged = 0;
            for (OptionBean optionBean : list) {
                FacePartTabBean tabBean = model.findTabByType(FacePartManager.INSTANCE.getCspIndex(optionBean.getId()), tabList);
                // Options whose id maps to no tab still advance tabIndex, leaving a gap in the
                // indices.
                if (tabBean != null && tabBean.getIndex() != tabIndex) {
                    tabBean.setIndex(tabIndex);
                    tabChanged = 1;
                }
                List<FeatureBean> featureList = optionBean.getFeature_list();
                int featureChanged;
                if (featureList == null || featureList.isEmpty()) {
                    featureChanged = 0;
                } else {
                    // Looked up once per option that has features; the parent parts are found in
                    // this list.
                    List<FacePartBean> allParts = model.getAllFaceParts(true);
                    featureChanged = 0;
                    // featureIndex restarts at 0 for each option and advances even when a
                    // feature's part is not found.
                    int featureIndex = 0;
                    for (FeatureBean featureBean : featureList) {
                        int typeId = FacePartManager.INSTANCE.getTypeIdByName(featureBean.getId());
                        FacePartBean facePartBean = model.findFacePartByType(typeId, allParts);
                        List<ChildFeatureBean> childList = featureBean.getChild_list();
                        if (childList != null) {
                            FacePartModel facePartModel = FacePartModel.instance;
                            if (!childList.isEmpty()) {
                                List<FacePartBean> childParts = facePartModel.getAllFaceParts(true);
                                Iterator<ChildFeatureBean> iterator = childList.iterator();
                                while (iterator.hasNext()) {
                                    ChildFeatureBean childFeatureBean = iterator.next();
                                    int childTypeId = FacePartManager.INSTANCE.getTypeIdByName(childFeatureBean.getId());
                                    if (childTypeId == -1) {
                                        // No own type: the text goes to the parent's empty description
                                        FacePartBean childBean = facePartModel.findFacePartByType(typeId, childParts);
                                        if (childBean == null) continue;
                                        childBean.setEmptyDesc(childFeatureBean.getDesc());
                                    } else {
                                        // A child with its own type writes that part's desc.
                                        // Children whose part is missing are skipped without
                                        // setting the flag, while any found child sets it even if
                                        // the text is unchanged.
                                        FacePartBean childBean = facePartModel.findFacePartByType(childTypeId, childParts);
                                        if (childBean == null) continue;
                                        childBean.setDesc(childFeatureBean.getDesc());
                                    }
                                    featureChanged = 1;
                                }
                            }
                        }
                        // The parent's index and desc are written only when they differ;
                        // TextUtils.equals treats two nulls as equal.
                        if (facePartBean != null) {
                            if (facePartBean.getIndex() != featureIndex) {
                                facePartBean.setIndex(featureIndex);
                                featureChanged = 1;
                            }
                            if (!TextUtils.equals(facePartBean.getDesc(), featureBean.getDesc())) {
                                facePartBean.setDesc(featureBean.getDesc());
                                featureChanged = 1;
                            }
                        }
                        ++featureIndex;
                    }
                }
                // The per-option flag folds into partChanged, which stays set across later
                // options.
                if (featureChanged != 0) {
                    partChanged = 1;
                }
                ++tabIndex;
            }
            if (tabChanged != 0) {
                // Comparator argument 1 sorts the tabs; a single tab needs no sort but is still
                // saved.
                if (tabList.size() > 1) {
                    CollectionsKt.sortWith(tabList, new FacePartComparator<FacePartTabBean>(1));
                }
                FacePartDBHelper.INSTANCE.updateFacePartTabBeanList(tabList);
            }
            if (partChanged != 0) {
                Iterator<FacePartTabBean> iterator = tabList.iterator();
                while (iterator.hasNext()) {
                    List<FacePartBean> facePartBeanList = iterator.next().getFacePartBeanList();
                    Intrinsics.checkNotNullExpressionValue(facePartBeanList, "it.facePartBeanList");
                    if (facePartBeanList.size() <= 1) continue;
                    // Comparator argument 0 sorts each tab's parts in place before the save below.
                    CollectionsKt.sortWith(facePartBeanList, new FacePartComparator<FacePartBean>(0));
                }
                // All parts from getAllFaceParts(false) are saved, not only those that changed.
                FacePartDBHelper.INSTANCE.updateFacePartBeanList(model.getAllFaceParts(false));
            }
        }
    }

    @Override
    public void onFailure(APIException aPIException) {
        // Failures, like API errors, change no state.
        if (CacheConfig.isDebugMode()) {
            Debug.b("getOptionList::" + aPIException);
        }
    }
}
