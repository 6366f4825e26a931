/*
 * Represents one tab of face-shape effects, holding its display type, position and selection
 * state. It keeps only the effects whose part group, as reported by FacePartManager, equals the
 * tab type. The DAO persists the scalar columns; __setDaoSession must attach it before refresh,
 * update or delete.
 */
package com.renvozo.library.medical.common.bean;

import com.renvozo.library.medical.common.bean.dao.DaoSession;
import com.renvozo.library.medical.common.bean.dao.FacePartTabBeanDao;

import app.beauty.facepart.model.FacePartManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class FacePartTabBean implements Serializable {

    public static final long serialVersionUID = -3307849374028369758L;

    /**
     * Filled only through addFacePartBean, which filters by tab type and skips an instance that is
     * already present.
     */
    public List<FacePartBean> facePartBeanList = new ArrayList<>();

    public Long _id;

    /**
     * 标签的枚举值,主要用于界面展示
     */
    public int tabType;

    /**
     * 在列表中的位置
     */
    public int index;

    /**
     * 当前选择的类型
     */
    public int selectType;
    /**
     * 美型标签tab是否选中
     */
    public boolean selected;


    /**
     * Sets the stored columns only, so facePartBeanList starts empty and must be filled with
     * addFacePartBean.
     */
    public FacePartTabBean(Long _id, int tabType, int index, int selectType,
            boolean selected) {
        this._id = _id;
        this.tabType = tabType;
        this.index = index;
        this.selectType = selectType;
        this.selected = selected;
    }

    public FacePartTabBean() {
    }

    public FacePartTabBean(int tabType) {
        this.tabType = tabType;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }


    /**
     * @return 返回的是该美型 tab 的美型列表
     */
    public List<FacePartBean> getFacePartBeanList() {
        return facePartBeanList;
    }

    /**
     * 过滤 满足条件的美型 放置 到 tab中
     *
     * @param facePartBean 即将添加的 新美型
     */
    public void addFacePartBean(FacePartBean facePartBean) {
        // An effect whose part group differs from this tab's type is silently ignored, so the list
        // only ever contains matching effects.
        if (FacePartManager.INSTANCE.getPartGroup(facePartBean.getType()) != tabType) {
            return;
        }
        // FacePartBean does not override equals, so this check only blocks adding the same
        // instance twice.
        if (!this.facePartBeanList.contains(facePartBean)) {
            this.facePartBeanList.add(facePartBean);
        }
    }


    public void reset() {
        // Clears only the tab's selected flag; selectType and each contained effect keep their
        // values.
        selected = false;
    }


    public transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    public transient FacePartTabBeanDao myDao;
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which makes refresh, update and delete throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getFacePartTabBeanDao() : null;
    }

    /**
     * A convenient call to
     * (xxxDao).load(this).
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // A detached tab fails here before any database call is made.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * A convenient call to
     * (xxxDao).update(this).
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * A convenient call to
     * (xxxDao).delete(this).
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
}
