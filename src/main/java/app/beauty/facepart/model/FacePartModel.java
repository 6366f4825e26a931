/*
 * Loads the face-shaping parts, groups them into tabs and folders, and tracks which part and
 * sub-part are selected. The part list comes from FacePartDBHelper, gains any default parts it
 * lacks, drops some types on lower texture levels and gets starting slider values before it is
 * cached in allFaceParts. getTabList then copies that cache and lets distributeToFolders move each
 * folder's child parts into the four static folders. What is left is grouped into tabs by
 * FacePartManager.getPartGroup. Both caches are built at most once while they stay non-empty. The
 * selection methods write changed selections back to the database.
 */
package app.beauty.facepart.model;

import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartDBHelper;
import com.renvozo.library.medical.common.bean.FacePartFolderInfo;
import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.util.Debug.Debug;

import app.cache.config.CacheConfig;
import app.device.util.TextureLevelUtil;
import camera.sdk.device.PictureUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FacePartModel {

    /**
     * Shared instance; the static lists and folders below are shared state that its methods fill
     * and read.
     */
    public static final FacePartModel instance = new FacePartModel();

    /**
     * 所有美型部位数据
     */
    public static final List<FacePartBean> allFaceParts = new ArrayList<>();

    /**
     * Tabs built by getTabList; while non-empty, getTabList returns this list without rebuilding
     * it.
     */
    public static List<FacePartTabBean> tabList = new ArrayList<>();
    /**
     * Set by getTabList to the tab that holds the default type, or the first tab if none does; the
     * selection methods do nothing while it is null.
     */
    public static FacePartTabBean currentTab;

    public static Integer selectedType;
    /**
     * Each folder is built with the type of its head part. distributeToFolders links the head part
     * to it and adds that head's child types: 2 to 6 for 1, 22 to 25 for 21, 45 and 46 for 44, and
     * 72 to 76 for 71.
     */
    public static FacePartFolderInfo typeOneFolder = new FacePartFolderInfo(1);
    public static FacePartFolderInfo typeTwentyOneFolder = new FacePartFolderInfo(21);
    public static FacePartFolderInfo typeFortyFourFolder = new FacePartFolderInfo(44);
    public static FacePartFolderInfo typeSeventyOneFolder = new FacePartFolderInfo(71);
    /**
     * In-memory default type, checked before both stored preferences; a null or non-positive value
     * counts as unset.
     */
    public static Integer userDefaultType;

    /**
     * True only for types 2 to 6, the children of typeOneFolder; children of the other folders
     * give false.
     */
    public final boolean isFolderType(int type) {
        return type == 2 || type == 3 || type == 4 || type == 5 ||
                type == 6;
    }

    /**
     * A child type counts as selected only when its folder's current selection has that same type.
     * Every type outside the four child ranges, including the folder heads, gives true. For
     * example, type 23 with typeTwentyOneFolder holding type 22 gives false.
     */
    public final boolean isTypeSelected(int type) {
        switch (type) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                FacePartBean facePartBean = typeOneFolder.getSelect();
                if (facePartBean != null && facePartBean.getType() == type) {
                    return true;
                }
                break;
            }
            case 22:
            case 23:
            case 24:
            case 25: {
                FacePartBean facePartBean = typeTwentyOneFolder.getSelect();
                if (facePartBean != null && facePartBean.getType() == type) {
                    return true;
                }
                break;
            }
            case 45:
            case 46: {
                FacePartBean facePartBean = typeFortyFourFolder.getSelect();
                if (facePartBean != null && facePartBean.getType() == type) {
                    return true;
                }
                break;
            }
            case 72:
            case 73:
            case 74:
            case 75:
            case 76: {
                FacePartBean facePartBean = typeSeventyOneFolder.getSelect();
                if (facePartBean != null && facePartBean.getType() == type) {
                    return true;
                }
                break;
            }
            default:
                return true;
        }
        return false;
    }

    /**
     * Takes the first positive value from userDefaultType, the user preference and the default
     * preference (which falls back to 1), and returns 1 if none is positive. For example, with
     * userDefaultType null and no user preference stored, the -1 fallback leads on to
     * KEY_DEFALT_TYPE.
     */
    public final int getDefaultType() {
        int defType;
        if (userDefaultType != null) {
            defType = userDefaultType;
        } else {
            defType = -1;
        }
        if (defType <= 0) {
            defType = PictureUtils.getIntPref("MEICAL_BEAUTY", "KEY_USER_DEFALT_TYPE", -1);
        }
        // 没有用户选择的type时，读取默认type
        if (defType <= 0) {
            defType = PictureUtils.getIntPref("MEICAL_BEAUTY", "KEY_DEFALT_TYPE", 1);
        }
        if (defType <= 0) {
            defType = 1;
        }
        return defType;
    }

    /**
     * Linear scan that returns the first bean of the given type, or null when none matches.
     */
    public final FacePartBean findFacePartByType(int type, List<FacePartBean> list) {
        for (FacePartBean item : list) {
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the first tab with a matching tab type, or null, which getTabList uses as the cue to
     * create the tab.
     */
    public final FacePartTabBean findTabByType(int tabType, List<FacePartTabBean> list) {
        for (FacePartTabBean item : list) {
            if (item.getTabType() == tabType) {
                return item;
            }
        }
        return null;
    }

    /**
     * 找不到对应tab时返回0
     */
    public final int getTabIndex(int tabType, List<FacePartTabBean> tabList) {
        // Falls back to 0, so a missing tab type and a type held by the first tab give the same
        // index.
        int index = 0;
        for (FacePartTabBean item : tabList) {
            if (item.getTabType() == tabType) {
                return index;
            }
            index++;
        }
        return 0;
    }

    public final synchronized List<FacePartBean> getAllFaceParts(boolean tabAddFlag) {
        // Fast path: once filled, the cache is returned without querying or merging again.
        if (!allFaceParts.isEmpty()) {
            return allFaceParts;
        }
        synchronized (FacePartModel.this) {
            if (allFaceParts.isEmpty()) {
                List<FacePartBean> mergeList = FacePartDBHelper.INSTANCE.getAllBeautyFacePartBean();

                // 数据库中缺少默认部位时需要合并
                boolean containsAllDefault = true;
                // Stops at the first default part whose type has no row in the database result; a
                // single gap triggers the merge below.
                for (FacePartBean defaultBean : FacePartManager.INSTANCE.getDefaultParts()) {
                    boolean found = false;
                    for (FacePartBean dbBean : mergeList) {
                        if (dbBean.getType() == defaultBean.getType()) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        containsAllDefault = false;
                        break;
                    }
                }

                // 更新数据库
                if (!containsAllDefault) {
                    // The merged list replaces the database result and is saved, so the next load
                    // finds every default type present.
                    mergeList = FacePartManager.INSTANCE.mergeWithDb(mergeList);
                    FacePartDBHelper.INSTANCE.updateFacePartBeanList(mergeList);
                }

                // On devices with none of texture levels 2, 3 or 4+, types 39, 40, 41 and 52 are
                // removed from the list before it is cached.
                if (!TextureLevelUtil.isLevel2() && !TextureLevelUtil.isLevel3() && !TextureLevelUtil.isLevel4Plus()) {
                    List<FacePartBean> faceList3Dis = new ArrayList<>();
                    for (FacePartBean facePartBean : mergeList) {
                        switch (facePartBean.getType()) {
                            case 39:
                            case 40:
                            case 41:
                            case 52:
                                faceList3Dis.add(facePartBean);
                                break;
                            default:
                                continue;

                        }
                    }
                    mergeList.removeAll(faceList3Dis);
                }

                //合并的列表中存在一些需要修改的值
                for (FacePartBean item : mergeList) {
                    // A current value of -1 means unset and is filled from the default. On a
                    // two-sided slider, the value is measured from the slider origin: a default of
                    // 50 with an origin of 50 gives a current value of 0.
                    if (item.getCurValue() == -1) {
                        if (item.isSeekBarTwoSide()) {
                            item.setCurValue(item.getDefValue() - item.getCoordinateOriginalValue());
                        } else {
                            item.setCurValue(item.getDefValue());
                        }
                    }
                }
                allFaceParts.addAll(mergeList);
                // Tabs are built only when asked. getTabList passes false, so it is not re-entered
                // while it is still building.
                if (tabAddFlag) {
                    getTabList();
                }
            }

            return allFaceParts;
        }
    }

    public final List<FacePartTabBean> getTabList() {
        if (!tabList.isEmpty()) {
            return tabList;
        }
        synchronized (FacePartModel.this) {
            // Checked again under the lock so that two threads cannot build the tab list twice.
            if (!tabList.isEmpty()) {
                return tabList;
            }
            List<FacePartTabBean> allTabBeans = FacePartDBHelper.INSTANCE.getAllBeautyFaceTabPartBean();
            boolean modifyDB = false;
            // A copy is used because distributeToFolders removes folder children from the list it
            // gets, and that must not shrink allFaceParts.
            List<FacePartBean> list = new ArrayList<>();
            if (allFaceParts.isEmpty()) {
                FacePartModel.instance.getAllFaceParts(false);
            }
            list.addAll(allFaceParts);
            // 归类
            FacePartModel.instance.distributeToFolders(list);
            // Only parts still in the list after folder distribution are placed into tabs, and
            // parts whose group is -1 are left out of every tab.
            for (FacePartBean item : list) {
                int group = FacePartManager.INSTANCE.getPartGroup(item.getType());
                if (group != -1) {
                    FacePartTabBean facePartTabBean = findTabByType(group, allTabBeans);
                    if (facePartTabBean == null) {
                        facePartTabBean = new FacePartTabBean(group);
                        allTabBeans.add(facePartTabBean);
                        // New tabs are collected and saved in one database write after the loop,
                        // not once per part.
                        modifyDB = true;
                    }
                    facePartTabBean.addFacePartBean(item);
                }
            }
            if (modifyDB) {
                FacePartDBHelper.INSTANCE.updateFacePartTabBeanList(allTabBeans);
            }
            // Same fallback chain as getDefaultType. It picks the tab to open first, and the tab's
            // type is compared with the part type.
            int defType;
            if (userDefaultType != null) {
                defType = userDefaultType;
            } else {
                defType = -1;
            }
            if (defType <= 0) {
                defType = PictureUtils.getIntPref("MEICAL_BEAUTY", "KEY_USER_DEFALT_TYPE", -1);
            }
            // 没有用户选择的type时，读取默认type
            if (defType <= 0) {
                defType = PictureUtils.getIntPref("MEICAL_BEAUTY", "KEY_DEFALT_TYPE", 1);
            }
            if (defType <= 0) {
                defType = 1;
            }
            int index = getTabIndex(defType, allTabBeans);

            // Requires at least one tab, because the index falls back to 0 when the default type
            // has no tab.
            currentTab = allTabBeans.get(index);
            tabList = allTabBeans;
        }
        return tabList;
    }

    /**
     * @param facePartBean
     */
    public final void selectSubTypeForCurrentTab(FacePartBean facePartBean) {
        // Finds the part whose type equals the current tab's selected type and records the given
        // bean as that part's sub-type. Nothing happens if there is no current tab or no such
        // part.
        FacePartTabBean facePartTabBeanInternal = currentTab;
        if (facePartTabBeanInternal != null) {
            List<FacePartBean> faceParts = FacePartModel.instance.getAllFaceParts(false);
            FacePartBean facePartBeanInternal =
                    findFacePartByType(facePartTabBeanInternal.getSelectType(), faceParts);

            FacePartModel.instance.selectSubType(facePartBean, facePartBeanInternal);
        }
    }

    /**
     * @param secondFacePartBean 对应的二级
     * @param firstTypeFacePart  对应的一级
     */
    public final void selectSubType(FacePartBean secondFacePartBean, FacePartBean firstTypeFacePart) {
        // Skipping a missing parent or an unchanged selection avoids a needless database write.
        // When the parent is present, secondFacePartBean must be non-null.
        if (firstTypeFacePart == null || firstTypeFacePart.getSelectType() == secondFacePartBean.getType()) {
            return;
        }
        firstTypeFacePart.setSelectType(secondFacePartBean.getType());
        FacePartDBHelper.INSTANCE.updateFacePartBean(firstTypeFacePart);
        if (CacheConfig.isDebugMode()) {
            Debug.d("FacePartModel", "selectSubType:" + firstTypeFacePart.getType() + "   SecondFacePartType:" + secondFacePartBean.getType(), null);
        }
    }


    /**
     * 保存FacePartTabBean
     *
     * @param facePartBean
     */
    public final void setCurrentTabSelectType(FacePartBean facePartBean) {
        // Saves the tab's new selected type only when it differs from the stored one.
        FacePartTabBean facePartTabBean = currentTab;
        if (facePartTabBean != null) {
            if (facePartTabBean.getSelectType() == facePartBean.getType()) {
                return;
            }
            facePartTabBean.setSelectType(facePartBean.getType());
            FacePartDBHelper.INSTANCE.updateFacePartTabBean(facePartTabBean);
            if (CacheConfig.isDebugMode()) {
                Debug.d("FacePartModel", "tabType:" + facePartTabBean.getTabType() + "   SecondFacePartType:" + facePartBean.getType(), null);
            }
        }
    }

    /**
     * 按文件夹归类部位
     *
     * @param facePartBeanList
     */
    public final void distributeToFolders(List<FacePartBean> facePartBeanList) {
        // Child types go into their folder's list. A head type (1, 21, 44 or 71) is linked to its
        // folder, passes on its stored sub-type selection and gets a placeholder bean of type -1
        // put at the front of the folder's list. Any other type is left in place.
        for (Iterator iterator = facePartBeanList.iterator(); iterator.hasNext(); ) {
            FacePartBean facePartBean = (FacePartBean) iterator.next();
            int type = facePartBean.getType();
            switch (type) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    typeOneFolder.addFacePartBean(facePartBean);
                    break;
                }
                case 1: {
                    facePartBean.setFolderInfo(typeOneFolder);
                    typeOneFolder.setInitSelectType(facePartBean.getSelectType());
                    FacePartFolderInfo folderType = facePartBean.getFolderInfo();
                    if (folderType != null) {
                        FacePartBean folderIcon = new FacePartBean();
                        folderIcon.setType(-1);
                        folderType.addFacePartBeanInStart(folderIcon);
                    }
                    break;
                }
                case 22:
                case 23:
                case 24:
                case 25: {
                    typeTwentyOneFolder.addFacePartBean(facePartBean);
                    break;
                }
                case 21: {
                    facePartBean.setFolderInfo(typeTwentyOneFolder);
                    typeTwentyOneFolder.setInitSelectType(facePartBean.getSelectType());
                    FacePartFolderInfo folderType = facePartBean.getFolderInfo();
                    if (folderType != null) {
                        FacePartBean folderIcon = new FacePartBean();
                        folderIcon.setType(-1);
                        folderType.addFacePartBeanInStart(folderIcon);
                    }
                    break;
                }
                case 45:
                case 46: {
                    typeFortyFourFolder.addFacePartBean(facePartBean);
                    break;
                }
                case 44: {
                    facePartBean.setFolderInfo(typeFortyFourFolder);
                    typeFortyFourFolder.setInitSelectType(facePartBean.getSelectType());
                    FacePartFolderInfo folderType = facePartBean.getFolderInfo();
                    if (folderType != null) {
                        FacePartBean folderIcon = new FacePartBean();
                        folderIcon.setType(-1);
                        folderType.addFacePartBeanInStart(folderIcon);
                    }
                    break;
                }
                case 71: {
                    facePartBean.setFolderInfo(typeSeventyOneFolder);
                    typeSeventyOneFolder.setInitSelectType(facePartBean.getSelectType());
                    FacePartFolderInfo folderType = facePartBean.getFolderInfo();
                    if (folderType != null) {
                        FacePartBean folderIcon = new FacePartBean();
                        folderIcon.setType(-1);
                        folderType.addFacePartBeanInStart(folderIcon);
                    }
                    break;
                }
                case 72:
                case 73:
                case 74:
                case 75:
                case 76: {
                    typeSeventyOneFolder.addFacePartBean(facePartBean);
                    break;
                }
            }
        }


        // initSelect runs after every bean has been placed, so each folder has both its children
        // and its head's selection when it picks its selection.
        typeOneFolder.initSelect();
        typeTwentyOneFolder.initSelect();
        typeFortyFourFolder.initSelect();
        typeSeventyOneFolder.initSelect();
        // 把二级文件夹的bean从总列表中删除掉
        facePartBeanList.removeAll(typeOneFolder.getFacePartList());
        facePartBeanList.removeAll(typeTwentyOneFolder.getFacePartList());
        facePartBeanList.removeAll(typeFortyFourFolder.getFacePartList());
        facePartBeanList.removeAll(typeSeventyOneFolder.getFacePartList());
    }
}
