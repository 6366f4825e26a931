/*
 * Tracks a folder of face-shape effects as an ordered list plus a selected position. getSelect
 * turns that position into an entity, and getApplyType, getRealApplyType and needReset derive
 * their answers from it. The usual sequence is to fill the list, call setInitSelectType and then
 * initSelect so the position points at the preferred type. resetSelect goes back to position 0.
 */
package com.renvozo.library.medical.common.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 伸缩美型信息（维护伸缩列表中的美型以及选中的下标）
 */
public final class FacePartFolderInfo implements FolderBean {
    /**
     * 伸缩类型
     */
    public final int folderType;

    public final List<FacePartBean> facePartBeanList;

    /**
     * Index into facePartBeanList; 0 is the reset state, and values outside the list make
     * getSelect return null.
     */
    private int select = 0;

    /**
     * 初始选中的美型类型
     */
    public int initSelectType;

    public FacePartFolderInfo(int type) {
        this.folderType = type;
        this.facePartBeanList = new ArrayList<>();
    }

    public final void addFacePartBean(FacePartBean facePartBean) {
        // FacePartBean does not override equals, so only the same instance counts as a duplicate.
        if (!this.facePartBeanList.contains(facePartBean)) {
            this.facePartBeanList.add(facePartBean);
        }
    }

    /**
     * Inserting at the front shifts every existing entry, so an already stored select index will
     * then point one entry later.
     */
    public final void addFacePartBeanInStart(FacePartBean facePartBean) {
        if (!this.facePartBeanList.contains(facePartBean)) {
            this.facePartBeanList.add(0, facePartBean);
        }
    }

    public final List<FacePartBean> getFacePartList() {
        return this.facePartBeanList;
    }


    @Override
    public int getFolderType() {
        return folderType;
    }


    public final int getApplyType() {
        FacePartBean select = getSelect();
        // Falls back to the folder's own type when nothing is selected or the selected entry's
        // type is -1.
        if (select != null && select.getType() != -1) {
            return select.getType();
        }
        return this.folderType;
    }

    /**
     * 返回当前选中美型的type，没有选中的美型时为 -1
     */
    public final int getRealApplyType() {
        FacePartBean select = getSelect();
        if (select != null) {
            return select.getType();
        }
        return -1;
    }

    public final boolean needReset() {
        // True whenever the folder has moved off its first entry, which is the state resetSelect
        // restores.
        return this.select != 0;
    }

    @Override
    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public void resetSelect() {
        this.select = 0;
    }

    @Override
    public FacePartBean getSelect() {
        // Guards against an empty list and out-of-range indices, so a stale index yields null
        // instead of an exception.
        if (!this.facePartBeanList.isEmpty() && this.select >= 0 && this.select < this.facePartBeanList.size()) {
            return this.facePartBeanList.get(this.select);
        }
        return null;
    }

    /**
     * 初始化选择，需要默认选择到某个位置 - 需要先setInitSelectType设置默认的选择位置
     */
    public final void initSelect() {
        int index = 0;
        Iterator<FacePartBean> iterator = facePartBeanList.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();

            FacePartBean facePartBean = (FacePartBean) item;
            // The last matching entry wins when several share a type; with no match, select keeps
            // its previous value.
            if (facePartBean.getType() == initSelectType) {
                select = index;
            }
            ++index;
        }
    }

    public final void setInitSelectType(int type) {
        initSelectType = type;
    }
}
